/*
 * Persists user-made sound effects as a single JSON file in the app's private files directory, and
 * holds the shared catalogue of adjustable DSP parameters. Nothing is cached: addEffect and
 * removeEffect each read the whole file through getAll, change the list in memory, and rewrite it
 * through save. Failures are swallowed, so a failed read yields an empty list and a failed write
 * yields false. Only the id, the name and each component's id/value pairs are stored, and the icon
 * is fixed on load.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.custom

import android.content.Context
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.DspHeaderItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

internal class CustomEffectManager(val context: Context) {

    /**
     * The file is absent until the first successful save. Until then readText throws, and getAll
     * returns an empty list.
     */
    private val file = File(context.filesDir, FILE_NAME)

    /**
     * Each save replaces the whole file with {"effects":[...]}. Any exception from building the
     * JSON or writing it is caught, and false is returned.
     */
    private fun save(effects: List<SoundEffect>): Boolean {
        try {
            val effectArr = JSONArray(effects.map { it.toJson() })
            val savedJson = JSONObject().apply {
                put("effects", effectArr)
            }

            file.writeText(savedJson.toString())
            return true
        } catch (exception: Exception) {
        }
        return false
    }

    /**
     * A missing key or a single malformed entry discards the partly filled list in the catch, so
     * the result is empty rather than partial. Because addEffect and removeEffect start from this
     * result, an unreadable file is treated as empty and is overwritten on their next save.
     */
    fun getAll(): List<SoundEffect> {
        try {
            val savedStr = file.readText()
            val json = JSONObject(savedStr)

            val effectArr = json.getJSONArray("effects")

            return ArrayList<SoundEffect>().apply {
                for (i in 0 until effectArr.length()) {
                    add(effectArr.getJSONObject(i).fromJson())
                }
            }
        } catch (exception: Exception) {
        }
        return emptyList()
    }

    fun addEffect(newEffect: SoundEffect): Boolean {
        val allEffects = getAll().toMutableList()
        // The new id is one past the highest stored id, or START_EFFECT_ID + 1 when none exist.
        // For example, an empty file gives 10001, and stored ids 10001 and 10004 give 10005.
        // Removing the highest id lets that id be handed out again. newEffect.id is assigned even
        // when save then fails.
        val lastId = allEffects.maxOfOrNull { it.id } ?: START_EFFECT_ID
        newEffect.id = lastId + 1
        allEffects.add(newEffect)
        return save(allEffects)
    }

    fun removeEffect(toBeRemoved: SoundEffect): Boolean {
        val allEffects = getAll().toMutableList()
        // Matching is by id only, so the argument just needs the right id, and every entry with
        // that id is dropped. The file is rewritten and save's result returned even when nothing
        // matched.
        allEffects.removeAll { it.id == toBeRemoved.id }
        return save(allEffects)
    }

    // region[JSON]
    private fun SoundEffect.toJson(): JSONObject {
        val componentsArr = JSONArray(dspComponents.map {
            JSONObject().apply {
                put("id", it.id)
                put("value", it.value)
            }
        })
        return JSONObject().apply {
            put("id", id)
            put("name", name)
            put("components", componentsArr)
        }
    }

    /**
     * getInt, getString and getJSONArray throw on missing or mistyped keys, and that exception
     * ends the whole getAll call.
     */
    private fun JSONObject.fromJson(): SoundEffect {
        val id = getInt("id")
        val name = getString("name")

        val effectComponents = ArrayList<EffectComponent>().apply {
            val componentsArr = getJSONArray("components")
            for (i in 0 until componentsArr.length()) {
                val componentJson = componentsArr.getJSONObject(i)
                val componentId = componentJson.getInt("id")
                // The float is stored as a JSON number, so it is read back as a double and
                // narrowed again.
                val savedValue = componentJson.getDouble("value").toFloat()
                add(EffectComponent(id = componentId, value = savedValue))
            }
        }

        // The icon is not persisted, so every loaded effect gets the same custom-effect drawable.
        return SoundEffect(id, name, R.drawable.ic_custom_effect, effectComponents)
    }
    // endregion[JSON]

    companion object {
        private const val TAG = "CustomEffectManager"
        private const val FILE_NAME = "custom_effect.json"
        /**
         * Ids of stored effects are allocated above this base.
         */
        private const val START_EFFECT_ID = 10000

        /**
         * Built once, on first access. Order carries meaning here: each DspHeaderItem owns the
         * EffectComponent entries after it, up to the next header, and that positional grouping is
         * what EffectComponentAdapter relies on. The list holds single shared objects, so changing
         * an element's value is seen by every later reader.
         */
        val effectComponents: List<EffectComponent> by lazy {
            arrayListOf(
                DspHeaderItem("General"),
                EffectComponent("Speed", 3f, .5f, 1f, 41),
                EffectComponent("Volume", 3f, 0f, 1f, 43),
                DspHeaderItem("Shift Pitch"),
                EffectComponent("Pitch", 2f, .5f, 1f, 0),
                EffectComponent("Size", 4096f, 256f, 1024f, 1),
                DspHeaderItem("High pass"),
                EffectComponent("Cutoff", 22000f, 10f, 5000f, 2),
                EffectComponent("Resonance", 10f, 1f, 1f, 3),
                DspHeaderItem("Low pass"),
                EffectComponent("Cutoff", 22000f, 10f, 5000f, 4),
                EffectComponent("Resonance", 10f, 1f, 1f, 5),
                DspHeaderItem("Echo"),
                EffectComponent("Delay", 5000f, 10f, 500f, 6),
                EffectComponent("Dry Level", 10f, -80f, 0f, 7),
                EffectComponent("Feedback", 100f, 0f, 50f, 8),
                EffectComponent("Wet Level", 10f, -80f, 0f, 9),
                DspHeaderItem("Flange"),
                EffectComponent("Depth", 1f, .01f, 1f, 10),
                EffectComponent("Mix", 100f, 0f, 50f, 11),
                EffectComponent("Feedback", 100f, 0f, 50f, 12),
                DspHeaderItem("Distortion"),
                EffectComponent("Level", 1f, 0f, .5f, 13),
                DspHeaderItem("Tremolo"),
                EffectComponent("Depth", 1f, 0f, 1f, 14),
                EffectComponent("Duty", 1f, 0f, .5f, 15),
                EffectComponent("Frequency", 20f, .1f, 5f, 16),
                EffectComponent("Phase", 1f, 0f, 0f, 17),
                EffectComponent("Shape", 1f, 0f, 0f, 18),
                EffectComponent("Skew", 1f, -1f, 0f, 19),
                EffectComponent("Spread", 1f, -1f, 0f, 20),
                EffectComponent("Square", 1f, 0f, 0f, 21),
                DspHeaderItem("Normalize"),
                EffectComponent("Fadetime", 20000f, 0f, 5000f, 22),
                EffectComponent("MaxAmp", 100000f, 1f, 1f, 23),
                EffectComponent("Threshold", 1f, 0f, .1f, 24),
                DspHeaderItem("SFX Reverb"),
                EffectComponent("Decay Time", 20000f, 100f, 1500f, 25),
                EffectComponent("Density", 100f, 0f, 100f, 26),
                EffectComponent("Diffusion", 100f, 0f, 100f, 27),
                EffectComponent("Dry Level", 20f, -80f, 0f, 28),
                EffectComponent("Early Delay", 300f, 0f, 20f, 29),
                EffectComponent("Early/Late Mix", 100f, 0f, 50f, 30),
                EffectComponent("Decay HF Ratio", 100f, 10f, 50f, 31),
                EffectComponent("HF Reference", 20000f, 20f, 5000f, 32),
                EffectComponent("High Cut", 20000f, 20f, 20000f, 33),
                EffectComponent("Reverb Delay", 100f, 0f, 40f, 34),
                EffectComponent("Low Shelf Frequency", 1000f, 20f, 250f, 35),
                EffectComponent("Low Shelf Gain", 12f, -36f, 0f, 36),
                EffectComponent("Wet Level", 20f, -80f, -6f, 37),
                DspHeaderItem("Chorus"),
                EffectComponent("Mix", 100f, 0f, 50f, 39),
                EffectComponent("Rate", 20f, 0f, .8f, 40),
                EffectComponent("Depth", 100f, 0f, 3f, 38),
                DspHeaderItem("Three EQ"),
                EffectComponent("Low Gain", 10f, -80f, 0f, 44),
                EffectComponent("Mid Gain", 10f, -80f, 0f, 45),
                EffectComponent("High Gain", 10f, -80f, 0f, 46),
                EffectComponent("Low-to-mid Crossover", 22000f, 10f, 400f, 47),
                EffectComponent("Mid-to-high Crossover", 22000f, 10f, 4000f, 48),
                EffectComponent("Crossover Slope", 2f, 0f, 1f, 49)
            )
        }
    }
}
