/*
 * Builds and caches the catalogue of preset sound effects. Each SoundEffect holds an id, a name
 * resolved from string resources, an icon resource and a list of EffectComponent entries, each a
 * numeric id with a value; most also pass a trailing hex value. getEffects is the cached entry
 * point: its first call runs loadEffects and stores the result, and every later call returns that
 * same list. loadEffects places a plain NO_ID entry first, splices in the range-checked block from
 * loadEffects4, appends a second block of presets and then removes every entry whose icon is 0.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.model

import android.content.Context

import com.lanleria.voice.changer.R

object EffectManager {

    /**
     * Id of the first entry built in loadEffects. Every other built-in entry uses a positive id
     * between 2 and 82, so -1 cannot collide with any of them. That entry passes no component list
     * and relies on SoundEffect's default for it.
     */
    const val NO_ID = -1

    /**
     * Volume factor of 1, which sits inside the range MIN_VOLUME to MAX_VOLUME (0.1 to 4) declared
     * below. None of the three volume constants is read anywhere in this object.
     */
    const val DEFAULT_VOLUME = 1f
    /**
     * Lower end of the volume range. It is above zero, so the quietest factor the range allows is
     * 0.1, one fortieth of MAX_VOLUME (0.1 × 40 = 4).
     */
    const val MIN_VOLUME = 0.1f
    /**
     * Upper end of the volume range. With DEFAULT_VOLUME at 1, the default lies 0.9 above the
     * lower bound and 3 below this one.
     */
    const val MAX_VOLUME = 4f

    /**
     * Same value as DEFAULT_VOLUME but a separate constant, so changing one does not move the
     * other. It is not read inside this object.
     */
    const val DEFAULT_BACKGROUND_VOLUME = 1f

    /**
     * No entry built in this object uses this id. The built-in ids run no higher than 82, so an
     * effect tagged 10234 cannot be mistaken for any preset returned by getEffects or the two
     * loaders.
     */
    const val CUSTOM_ID = 10234

    /**
     * Null until the first getEffects call completes. It only ever receives the already filtered
     * result of loadEffects and is never set back to null, so once filled, the list and its
     * resolved names stay fixed for the life of the process.
     */
    private var effects: List<SoundEffect>? = null
    /**
     * On the first call, builds the list with the given Context; every later call returns that
     * same instance and ignores its Context argument. A changed locale or a different Context has
     * no effect after the first build, because getString resolved the names then. Every caller
     * receives the same SoundEffect and EffectComponent instances. If loadEffects throws, the
     * field stays null and the next call runs the whole build again.
     */
    fun getEffects(context: Context): List<SoundEffect> {
        // A plain null check instead of a by lazy delegate, because the build needs the Context
        // argument of this particular call and a lazy block has no access to it.
        if (effects == null) {
            // Runs the full build, including the range check inside loadEffects4. The field is
            // assigned only after loadEffects returns normally, so a thrown RuntimeException
            // leaves the cache empty rather than half-filled.
            effects = loadEffects(context)
        }
        // The !! cannot fail on this path: the field was either non-null on entry or was just
        // given the non-null return value of loadEffects.
        return effects!!
    }

    @JvmStatic
    fun loadEffects(context: Context): List<SoundEffect> {
        // Entries keep insertion order. The filter at the end keeps the relative order of the
        // entries it does not remove, so the NO_ID entry stays at index 0 of the result.
        val list: MutableList<SoundEffect> = mutableListOf()

        // Passes only the id, name, icon and the named backgroundColor, leaving every other
        // SoundEffect parameter at its default. Its icon is a real drawable, so the final filter
        // keeps it.
        list.add(
            SoundEffect(
                NO_ID,
                context.getString(R.string.effect_normal),
                R.drawable.ic_audio_waves,
                backgroundColor = 0x327DD5F4
            )
        )


        // The entries from loadEffects4 go directly after the NO_ID entry and before id 53.
        // loadEffects4 runs its own range check first; if that check fails, the exception
        // propagates out of this call before any of the entries below are added. Its ids (2 to 51)
        // do not overlap the ids added here (53 to 82).
        list.addAll(
            loadEffects4(context)
        )

        // From here to the end, every component passes name = null with both bounds at 0 and does
        // not set editable, so these entries carry fixed values only. The range check in
        // loadEffects4 never runs over them. This entry holds only ids 0 and 1 with 2.0 and
        // 2048.0, the same pair and values found in the drunk (57) and mouse (80) entries, which
        // put id 41 in front.
        list.add(
            SoundEffect(
                53,
                context.getString(R.string.effect_helium),
                R.drawable.ic_ballon,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 2.0f,
                        id = 0
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 2048.0f,
                        id = 1
                    ),
                ), 0x32F44336
            )
        )

        // Thirteen components: the 0/1 pair, the trio 10 to 12 and the full run 14 to 21. It
        // shares the effect_hexafluoride name and ic_ballon_down icon with entry 21 in
        // loadEffects4, which holds only ids 0, 1 and 42. Both entries survive the filter, so that
        // name appears twice in the result under different ids. Its trailing hex value matches
        // entry 53's.
        list.add(
            SoundEffect(
                54,
                context.getString(R.string.effect_hexafluoride),
                R.drawable.ic_ballon_down,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.8f,
                        id = 0
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 1024.0f,
                        id = 1
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.6f,
                        id = 10
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 50.0f,
                        id = 11
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.1f,
                        id = 12
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.7f,
                        id = 14
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.0f,
                        id = 15
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 15.0f,
                        id = 16
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.0f,
                        id = 17
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 1.0f,
                        id = 18
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.0f,
                        id = 19
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.0f,
                        id = 20
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 1.0f,
                        id = 21
                    ),
                ), 0x32F44336
            )
        )

        // Holds only the eight ids 14 to 21. Values such as 0.451439 and -0.528777 are kept at
        // full float precision, and id 20 carries the only negative value. Entry 38 in
        // loadEffects4 reuses effect_fan, ic_fan and the same trailing value with the same
        // 14-to-21 run plus other ids, so the result contains two entries named from effect_fan.
        list.add(
            SoundEffect(
                55,
                context.getString(R.string.effect_fan),
                R.drawable.ic_fan,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 1f,
                        id = 14
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.451439f,
                        id = 15
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 8.25702f,
                        id = 16
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0f,
                        id = 17
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0.647482f,
                        id = 18
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0f,
                        id = 19
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = -0.528777f,
                        id = 20
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        value = 0f,
                        id = 21
                    )
                ), 0x32F7F5F5
            )
        )

        // Ids 2 to 9 plus 13. Radio (63) uses the same nine ids with the same values for 2 to 5
        // (800, 1.5, 3000, 1.5) and for 13 (0.9), but different values for 6 to 9: 550, 80, 50 and
        // 10 there versus 500, -10, 25 and -40 here. These components name id before value, while
        // the entries above name value before id. All are named arguments, so the order has no
        // effect.
        list.add(
            SoundEffect(
                56,
                context.getString(R.string.effect_megaphone),
                R.drawable.ic_megaphone,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 800f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 3000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 500f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = -10f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 25f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = -40f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 13,
                        value = 0.9f
                    ),
                ), 0x32FEE45A
            )
        )

        // Lists id 41 before the 0/1 pair, and the list keeps that order as written. Entry 12 in
        // loadEffects4 also uses effect_drunk with different values (41 at 0.75, 0 at 1.28, 1 at
        // 1024) and adds ids 43 and 42, so two entries named from effect_drunk are returned.
        list.add(
            SoundEffect(
                57,
                context.getString(R.string.effect_drunk),
                R.drawable.ic_drunk,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 0.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 2.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 2048.0f
                    ),
                ), 0x32F8B098
            )
        )

        // Uses ids 4 and 5 without 2 and 3, unlike megaphone, radio and telephone, which carry all
        // four. Entry 10 in loadEffects4 shares the effect_giant name, the ic_giant icon and the
        // trailing hex value, but sets id 0 to 0.1 and id 1 to 1024 instead of 0.5 and 2048.
        list.add(
            SoundEffect(
                59,
                context.getString(R.string.effect_giant),
                R.drawable.ic_giant,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 0.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 2048.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 3000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 2.0f
                    ),
                ), 0x32F29F7C
            )
        )

        // Ids 0 and 1 followed by 10, 11 and 12 listed in ascending order, with 11 and 12 both at
        // 50. The loadEffects4 block writes this trio as 11, 10, 12. The filtered-out entry 78
        // uses the same five ids with different values and adds 38 to 40.
        list.add(
            SoundEffect(
                61,
                context.getString(R.string.effect_underwater),
                R.drawable.ic_snorkling,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 0.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 1024.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 10,
                        value = 0.7f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 11,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 12,
                        value = 50.0f
                    ),
                ), 0x326296CA
            )
        )

        // Same three ids and order as drunk (57): id 41 first, then 0 and 1. Entry 13 in
        // loadEffects4 reuses effect_chipmunk and ic_chipmunk but holds only ids 41 (1.9) and 43
        // (1). Children (69) shares id 0 at 1.6 but uses 4096 for id 1 where this entry uses 2048.
        list.add(
            SoundEffect(
                62,
                context.getString(R.string.effect_chipmunk),
                R.drawable.ic_chipmunk,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 1.2f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 1.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 2048.0f
                    ),
                ), 0x32EB874B
            )
        )

        // At twelve components, the largest kept entry in this block: ids 2 to 9, 13 and the trio
        // 22 to 24. Only ids 6 to 9 differ from megaphone (56). The 22-to-24 trio also appears in
        // telephone (67) and the filtered entries 71, 75 and 76, each with different values.
        list.add(
            SoundEffect(
                63,
                context.getString(R.string.effect_radio),
                R.drawable.ic_radio,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 800.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 3000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 550.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = 80.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 10.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 13,
                        value = 0.9f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 22,
                        value = 5000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 23,
                        value = 1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 24,
                        value = 0.5f
                    ),
                ), 0x32F0F0F3
            )
        )

        // Carries only the four ids 6 to 9. Entry 31 in loadEffects4 also uses effect_church,
        // ic_church and the same trailing hex value, but builds on id 6 and the run 26 to 37 with
        // two editable sliders, so both church entries appear in the result.
        list.add(
            SoundEffect(
                64,
                context.getString(R.string.effect_church),
                R.drawable.ic_church,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 100.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = 5.4f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 5.5f
                    ),
                ), 0x32D77F4A
            )
        )

        // Empty name and icon 0, so the filter at the end removes it and it never appears in the
        // returned list. Like every icon-0 entry here it passes no trailing hex value and relies
        // on SoundEffect's default. Its ids 6 to 9 carry 550, -80, 50 and 0, the same four values
        // used by entry 73 and by cave (74), which is kept.
        list.add(
            SoundEffect(
                65,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 2f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 4096.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 10000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 10.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 550.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = -80.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 0.0f
                    ),
                )
            )
        )

        // A single fixed component, id 41 at 2. Entry 33 in loadEffects4 reuses effect_fast,
        // ic_fast_time and the trailing hex value but makes id 41 an editable slider from 1 to
        // 2.5, so 2 would lie inside that slider's range while staying fixed here.
        list.add(
            SoundEffect(
                66,
                context.getString(R.string.effect_fast),
                R.drawable.ic_fast_time,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 2f
                    ),
                ), 0x32F4FBFF
            )
        )

        // Ids 2 to 5, 13 and 22 to 24. Ids 2 and 4 are both 5000 and ids 3 and 5 both 1. Entry 41
        // in loadEffects4 also uses effect_telephone and ic_telephone but draws on ids 44 to 48
        // only, so the two telephone entries share no component id. The filtered entry 71 has
        // exactly this id set with other values.
        list.add(
            SoundEffect(
                67,
                context.getString(R.string.effect_telephone),
                R.drawable.ic_telephone,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 5000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 5000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 13,
                        value = 0.1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 22,
                        value = 0.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 23,
                        value = 20.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 24,
                        value = 0.1f
                    ),
                ), 0x32000000
            )
        )

        // Id 41 at 2.1 comes first, then the 0/1 pair at 0.2 and 1024. The list contains three
        // components, the same structure as the drunk, chipmunk, children and mouse entries in
        // this block.
        list.add(
            SoundEffect(
                68,
                context.getString(R.string.effect_witch),
                R.drawable.ic_witch,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 2.1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 0.2f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 1024.0f
                    ),
                ), 0x3242434D
            )
        )

        // Same three ids as chipmunk (62) and the same id 0 value of 1.6, but id 41 is 1.1 instead
        // of 1.2 and id 1 is 4096 instead of 2048.
        list.add(
            SoundEffect(
                69,
                context.getString(R.string.effect_children),
                R.drawable.ic_children,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 1.1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 1.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 4096.0f
                    ),
                ), 0x32000000
            )
        )

        // Empty name and icon 0, so the final filter drops it. It carries the same ids 6 to 9 as
        // church (64), with id 7 and id 9 set to 0 where church has 5.4 and 5.5.
        list.add(
            SoundEffect(
                70,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 100.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = 0.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 0.0f
                    ),
                )
            )
        )

        // Dropped by the final filter because its icon is 0. Its eight ids exactly match telephone
        // (67), with values 6500, 1.5, 4500 and 1.5 for ids 2 to 5, 0.6 for 13 and 100, 30, 0.2
        // for 22 to 24.
        list.add(
            SoundEffect(
                71,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 6500f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 4500f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 1.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 13,
                        value = 0.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 22,
                        value = 100.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 23,
                        value = 30.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 24,
                        value = 0.2f
                    ),
                )
            )
        )

        // Icon 0, so it is removed before return. It holds the 0/1 pair at 0.8 and 2048 plus id 13
        // at 0.3, the only entry in this block that pairs those three ids alone.
        list.add(
            SoundEffect(
                72,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 0.8f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 2048.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 13,
                        value = 0.3f
                    ),
                )
            )
        )

        // Dropped by the final filter because its icon is 0. Its components equal those of entry
        // 65 minus ids 4 and 5: the 0/1 pair at 2 and 4096 and ids 6 to 9 at 550, -80, 50 and 0.
        list.add(
            SoundEffect(
                73,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 2.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 4096.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 550.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = -80.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 0.0f
                    ),
                )
            )
        )

        // Kept, because it has a real icon. Ids 4 and 5 at 500 and 1 come first, then ids 6 to 9
        // with the same four values as entries 65 and 73. Entry 29 in loadEffects4 also uses
        // effect_cave but with the icon ic_cave_2, only ids 6 to 9, and values 70, 0, 70, 0.
        list.add(
            SoundEffect(
                74,
                context.getString(R.string.effect_cave),
                R.drawable.ic_cave,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 500f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 1.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 550f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = -80f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 50f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = 0f
                    ),
                ), 0x325B7481
            )
        )

        // Icon 0, so the filter removes it. It has twenty components: ids 2 to 5, 22 to 24 and the
        // full run 25 to 37. Id 23 at 100000 is the largest value anywhere in this object, and ids
        // 36 and 37 carry 0.258991 and -2.22302.
        list.add(
            SoundEffect(
                75,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 3615.74f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 7.58813f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 12949.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 8.94784f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 22,
                        value = 20000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 23,
                        value = 100000.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 24,
                        value = 0.1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 25,
                        value = 12380.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 26,
                        value = 100.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 27,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 28,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 29,
                        value = 20f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 30,
                        value = 50f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 31,
                        value = 85.9352f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 32,
                        value = 5000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 33,
                        value = 11447.4f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 34,
                        value = 93.4173f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 35,
                        value = 250f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 36,
                        value = 0.258991f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 37,
                        value = -2.22302f
                    ),
                )
            )
        )

        // Dropped by the final filter because its icon is 0. With 33 components it is the largest
        // entry built here, covering ids 0 to 5 and every id from 14 to 40. It omits 6 to 13 and
        // everything above 40. Values such as 954.935 and 0.821942 are stored as written.
        list.add(
            SoundEffect(
                76,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 1.61241f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 954.935f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 10f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 5474.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 7.11871f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 14,
                        value = 1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 15,
                        value = 0.5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 16,
                        value = 5f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 17,
                        value = 0.821942f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 18,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 19,
                        value = 0.694245f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 20,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 21,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 22,
                        value = 10503.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 23,
                        value = 46403.4f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 24,
                        value = 0.1f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 25,
                        value = 4220.14f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 26,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 27,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 28,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 29,
                        value = 20f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 30,
                        value = 50f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 31,
                        value = 56.7986f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 32,
                        value = 5000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 33,
                        value = 20000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 34,
                        value = 40f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 35,
                        value = 250f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 36,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 37,
                        value = -6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 38,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 39,
                        value = 30.7554f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 40,
                        value = 2.1223f
                    ),
                )
            )
        )

        // Kept entry holding only ids 38 to 40. In loadEffects4 the same trio also appears in
        // monster (23), ghost_2 (24), dark (27), party (28) and multiple (39), always listed there
        // as 39, 40, 38 or with 38 last.
        list.add(
            SoundEffect(
                77,
                context.getString(R.string.effect_vibrato),
                R.drawable.ic_tuning,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 38,
                        value = 86.2734f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 39,
                        value = 88.4892f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 40,
                        value = 2.74245f
                    ),
                ), 0x32000000
            )
        )

        // Icon 0, so it is filtered out. It combines the 0/1 pair with the 10-to-12 trio and the
        // 38-to-40 trio, the same first five ids as underwater (61). Id 40 is 0.
        list.add(
            SoundEffect(
                78,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 2f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 784.11f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 10,
                        value = 0.651007f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 11,
                        value = 50f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 12,
                        value = 71.223f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 38,
                        value = 40.4676f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 39,
                        value = 70.5036f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 40,
                        value = 0f
                    ),
                )
            )
        )

        // Removed by the final filter. It carries only the trio 10 to 12, at 0.296673, 100 and
        // 80.9352.
        list.add(
            SoundEffect(
                79,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 10,
                        value = 0.296673f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 11,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 12,
                        value = 80.9352f
                    ),
                )
            )
        )

        // Same 0/1 values as helium (53) and drunk (57), 2 and 2048, with id 41 at 2.28507 placed
        // first, the same layout as drunk.
        list.add(
            SoundEffect(
                80,
                context.getString(R.string.effect_mouse),
                R.drawable.ic_mouse,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 2.28507f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 2f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 2048.0f
                    ),
                ), 0x32AA968C
            )
        )

        // Kept. It is the only entry in this block that uses ids 2 and 3 without 4 and 5, next to
        // the 41/0/1 group and the trio 10 to 12. Entry 24 in loadEffects4 draws its name from
        // effect_ghost_2, a different string resource, and its icon from ic_ghost_2.
        list.add(
            SoundEffect(
                81,
                context.getString(R.string.effect_ghost),
                R.drawable.ic_ghost,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 0.964029f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 0.6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 3448.17f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 2,
                        value = 2666.53f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 3,
                        value = 5.53237f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 10,
                        value = 0.322518f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 11,
                        value = 39.3885f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 12,
                        value = 100f
                    ),
                ), 0x32FA470E
            )
        )

        // Last entry of the block, and dropped by the final filter because its icon is 0. It holds
        // 24 components: 0, 1, 4 to 9 and 25 to 40. Values such as 1.9011501 and 124.270996 carry
        // more digits than a Float holds exactly, so the compiler rounds them to the nearest
        // Float.
        list.add(
            SoundEffect(
                82,
                "",
                0,
                arrayListOf(
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 0,
                        value = 1.9011501f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 1,
                        value = 3252.7358f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 4,
                        value = 18659.719f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 5,
                        value = 2.6055999f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 6,
                        value = 124.270996f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 7,
                        value = 6.373001f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 8,
                        value = 60.38f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 9,
                        value = -12.149002f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 25,
                        value = 1630.31f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 26,
                        value = 100.0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 27,
                        value = 100f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 28,
                        value = -0.48999786f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 29,
                        value = 35.4f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 30,
                        value = 50.87f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 31,
                        value = 49.996f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 32,
                        value = 4999.016f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 33,
                        value = 20000f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 34,
                        value = 40f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 35,
                        value = 249.90799f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 36,
                        value = 0f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 37,
                        value = -6f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 38,
                        value = 7.78f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 39,
                        value = 50f
                    ),
                    EffectComponent(
                        name = null,
                        maxValue = 0f,
                        minValue = 0f,
                        id = 40,
                        value = 0.8f
                    ),
                )
            )
        )

        // Entries without an icon are not offered
        return list.filter { it.icon != 0 }
    }

    /**
     * Builds the block with ids 2 to 51 and validates it before returning. Unlike the block in
     * loadEffects, many components here are marked editable with a name and a min-to-max range,
     * and every entry has a real drawable icon. A direct caller gets this list unfiltered but
     * checked. A failed check throws RuntimeException from here, which also aborts loadEffects
     * and, through it, getEffects.
     */
    @JvmStatic
    fun loadEffects4(context: Context): List<SoundEffect> {
        // Filled in the order written, and loadEffects splices it in that order. Lion (id 9) is
        // added after sheep (id 15), so list order is not id order. Within 2 to 51, ids 26, 32,
        // 36, 37 and 45 are never used.
        val list: MutableList<SoundEffect> = mutableListOf()

        // First of five entries (ids 2 to 6) with the same shape: an editable id 0 named from
        // slider_level, an editable id 1 named from slider_clarity, and a fixed id 42. Here id 0
        // ranges from 1 to 2 starting at 1.8, and id 1 from 0 to 2048 starting at the midpoint
        // 1024. The check passes because 1 < 2 and 1 ≤ 1.8 ≤ 2. Id 42 is 2 in this entry and the
        // next, and 0 in the other three.
        list.add(
            SoundEffect(
                2,
                context.getString(R.string.effect_baby_girl),
                R.drawable.ic_girl,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_level),
                        id = 0,
                        minValue = 1f,
                        maxValue = 2f,
                        value = 1.8f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        name = context.getString(R.string.slider_clarity),
                        minValue = 0f,
                        maxValue = 2048f,
                        value = 1024f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 42,
                        value = 2f
                    ),
                ), 0x32FDE0E0
            )
        )

        // The narrowest level range in the group, 1.8 to 2 (width 0.2), with the default 1.9 at
        // its midpoint. It is the only entry of the five whose clarity slider starts at 256
        // instead of 0. The range check passes with 256 < 2048 and 1024 inside.
        list.add(
            SoundEffect(
                3,
                context.getString(R.string.effect_baby),
                R.drawable.ic_baby_girl,
                arrayListOf(
                    EffectComponent(
                        id = 0,
                        name = context.getString(R.string.slider_level),
                        minValue = 1.8f,
                        maxValue = 2f,
                        value = 1.9f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        name = context.getString(R.string.slider_clarity),
                        minValue = 256f,
                        maxValue = 2048f,
                        value = 1024f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 42,
                        value = 2f
                    ),
                ), 0x32FFCDBE
            )
        )

        // Level ranges from 1 to 1.6 with a default of 1.5; 1.6F and 1.6f are the same Float
        // literal. This range lies inside entry 2's range of 1 to 2. Ids 2, 3 and 4 keep their
        // level ranges at or above 1, while ids 5 and 6 keep theirs at or below 1.
        list.add(
            SoundEffect(
                4,
                context.getString(R.string.effect_woman),
                R.drawable.ic_woman,
                arrayListOf(
                    EffectComponent(
                        id = 0,
                        name = context.getString(R.string.slider_level),
                        minValue = 1f,
                        maxValue = 1.6F,
                        value = 1.5f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        name = context.getString(R.string.slider_clarity),
                        minValue = 0f,
                        maxValue = 2048f,
                        value = 1024f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 42,
                        value = 0f
                    ),
                ), 0x32FFEBD2
            )
        )

        // The level slider runs from 0.8 to 1 with a default of 0.935, so the whole range sits at
        // or below 1. The check passes: 0.8 < 1, max is non-zero, and 0.8 ≤ 0.935 ≤ 1.
        list.add(
            SoundEffect(
                5,
                context.getString(R.string.effect_boy),
                R.drawable.ic_boy,
                arrayListOf(
                    EffectComponent(
                        id = 0,
                        name = context.getString(R.string.slider_level),
                        minValue = 0.8f,
                        maxValue = 1f,
                        value = 0.935f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        name = context.getString(R.string.slider_clarity),
                        minValue = 0f,
                        maxValue = 2048f,
                        value = 1024f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 42,
                        value = 0f
                    ),
                ), 0x32FFD7A3
            )
        )

        // The widest level range below 1, from 0.5 to 1 with a default of 0.8. It fully contains
        // entry 5's range of 0.8 to 1. Clarity and id 42 match entries 4 and 5.
        list.add(
            SoundEffect(
                6,
                context.getString(R.string.effect_men),
                R.drawable.ic_men,
                arrayListOf(
                    EffectComponent(
                        id = 0,
                        name = context.getString(R.string.slider_level),
                        minValue = 0.5f,
                        maxValue = 1f,
                        value = 0.8f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        name = context.getString(R.string.slider_clarity),
                        minValue = 0f,
                        maxValue = 2048f,
                        value = 1024f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 42,
                        value = 0f
                    ),
                ), 0x32F09372
            )
        )

        // No component is editable, so the range check skips all ten. The first two still pass
        // name = "" and zero bounds, while the rest give only id and value and take
        // EffectComponent's defaults for everything else. Ids 41 and 43 come first, then the full
        // run 14 to 21 in the order 16, 14, 18, 19, 15, 21, 17, 20. The same order recurs in sheep
        // (15) and fan (38).
        list.add(
            SoundEffect(
                7,
                context.getString(R.string.effect_old_man),
                R.drawable.ic_old_man,
                arrayListOf(
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 0.8f
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 16,
                        value = 8f
                    ),
                    EffectComponent(
                        id = 14,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 18,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 19,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 15,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 21,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 17,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 20,
                        value = 0f
                    ),
                ), 0x32E3B692
            )
        )

        // Fixed values only. The trio 10 to 12 is listed as 11, 10, 12, the order every
        // loadEffects4 entry uses for it, whereas loadEffects writes 10, 11, 12. It also carries
        // the 0/1 pair with id 42, as entries 2 to 6 do, plus ids 41 and 43.
        list.add(
            SoundEffect(
                8,
                context.getString(R.string.effect_nervous),
                R.drawable.ic_nervous,
                arrayListOf(
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 41,
                        value = 1.4f
                    ),
                    EffectComponent(
                        name = "",
                        maxValue = 0f,
                        minValue = 0f,
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 24f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 0.3f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 3f
                    ),
                ), 0x32FFCBBE
            )
        )

        // Its five components are identical to lion (9) further down: 41 at 0.8, 43 at 1, 0 at
        // 0.1, 1 at 1024 and 42 at 0. The two entries differ only in id, name, icon and trailing
        // hex value.
        list.add(
            SoundEffect(
                10,
                context.getString(R.string.effect_giant),
                R.drawable.ic_giant,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 0.1f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32F29F7C
            )
        )

        // Eight fixed components: 41 and 43, the trio in 11-10-12 order (100, 1, 2.8), then the
        // 0/1 pair at 1.2 and 256, and id 42 at 0. Among the fixed entries in this block, only
        // this one and zombie (22) give id 0 a value other than 0.1, 0.6, 0.8, 1.28, 1.4 or 1.6.
        list.add(
            SoundEffect(
                11,
                context.getString(R.string.effect_dizzy),
                R.drawable.ic_dizzy,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1.1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 2.8f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 1.2f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 256f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32FDD4BB
            )
        )

        // Id 43 is 1.2 here, one of only three entries (with zombie and ghost_2) that set it above
        // 1. All five components are fixed, so the range check does not examine them.
        list.add(
            SoundEffect(
                12,
                context.getString(R.string.effect_drunk),
                R.drawable.ic_drunk,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.75f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1.2f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 1.28f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32F8B098
            )
        )

        // Smallest entry in the block, with just ids 41 and 43. Fast (33) and slow (34) share this
        // shape but make id 41 an editable slider.
        list.add(
            SoundEffect(
                13,
                context.getString(R.string.effect_chipmunk),
                R.drawable.ic_chipmunk,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1.9f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                ), 0x32EB874B
            )
        )

        // Same five-id layout as lion and giant, 41, 43, 0, 1 and 42, with 41 at 1.8 and 0 at 2.
        // No component is editable.
        list.add(
            SoundEffect(
                14,
                context.getString(R.string.effect_bee),
                R.drawable.ic_bee,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1.8f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 2f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32EDA1AB
            )
        )

        // Only id 41 is editable here, named from slider_age, ranging 0.7 to 1.3 and starting at
        // 1.1. The check passes because 0.7 ≤ 1.1 ≤ 1.3. Id 43 is 2, a value otherwise used only
        // by fan (38). The run 14 to 21 follows in the same order as old man (7).
        list.add(
            SoundEffect(
                15,
                context.getString(R.string.effect_sheep),
                R.drawable.ic_sheep,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        name = context.getString(R.string.slider_age),
                        minValue = 0.7f,
                        maxValue = 1.3F,
                        value = 1.1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 43,
                        value = 2f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 70f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 0.25f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 14.5f
                    ),
                    EffectComponent(
                        id = 16,
                        value = 19.8f
                    ),
                    EffectComponent(
                        id = 14,
                        value = 0.99f
                    ),
                    EffectComponent(
                        id = 18,
                        value = 0.55f
                    ),
                    EffectComponent(
                        id = 19,
                        value = 0.3f
                    ),
                    EffectComponent(
                        id = 15,
                        value = 0.55f
                    ),
                    EffectComponent(
                        id = 21,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 17,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 20,
                        value = 0.73f
                    ),
                ), 0x32D0CEE7
            )
        )

        // Although written after sheep, this is id 9, so the list is not sorted by id. Its
        // components equal giant (10) value for value.
        list.add(
            SoundEffect(
                9,
                context.getString(R.string.effect_lion),
                R.drawable.ic_lion,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 0.1f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32AA6100
            )
        )

        // Two editable components. Id 0 spans 0.7 to 3 starting at 1, and id 8 spans 70 to 75
        // starting at 70. The default equal to minValue still passes, because the check rejects
        // only value < minValue, not equality. Ids 6, 7 and 9 around it are fixed at 10, -80 and
        // 2.
        list.add(
            SoundEffect(
                16,
                context.getString(R.string.effect_robot),
                R.drawable.ic_robot_2,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.8f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.effect_tune),
                        id = 0,
                        minValue = 0.7f,
                        maxValue = 3f,
                        value = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        value = 256f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 6,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 8,
                        name = context.getString(R.string.slider_robot),
                        minValue = 70f,
                        maxValue = 75f,
                        value = 70f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 7,
                        value = -80f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 2f
                    ),
                ), 0x32000000
            )
        )

        // Same name and icon as entry 16, but id 8's slider runs from 75 to 95 (default 90), so
        // the two robot sliders meet at 75 without overlapping beyond that point. It also adds the
        // fixed trio 10 to 12 and names its id 0 slider from slider_tune, with a range of 0.6 to
        // 2.
        list.add(
            SoundEffect(
                17,
                context.getString(R.string.effect_robot),
                R.drawable.ic_robot_2,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.8f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_tune),
                        id = 0,
                        minValue = 0.6f,
                        maxValue = 2f,
                        value = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        value = 256f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 0.1f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 1.5f
                    ),
                    EffectComponent(
                        id = 6,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 8,
                        name = context.getString(R.string.slider_robot),
                        minValue = 75f,
                        maxValue = 95f,
                        value = 90f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 7,
                        value = -80f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 2f
                    ),
                ), 0x32000000
            )
        )

        // Id 6 is editable from 50 to 1000 starting at 300, and id 8 from 0 to 50 starting at 5. A
        // minValue of 0 is allowed, because the check rejects only maxValue == 0 or min ≥ max. Ids
        // 7 and 9 are fixed at 0.
        list.add(
            SoundEffect(
                18,
                context.getString(R.string.effect_echo),
                R.drawable.ic_echo,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_echo),
                        id = 6,
                        minValue = 50f,
                        maxValue = 1000f,
                        value = 300f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 8,
                        name = context.getString(R.string.slider_level),
                        minValue = 0f,
                        maxValue = 50f,
                        value = 5f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 0f
                    ),
                ), 0x3233CC99
            )
        )

        // All three ids of the 10-to-12 trio are editable here: 11 (slider_level) from 30 to 100
        // at 90, 10 (slider_planet_a) from 0.1 to 1 at 0.3, and 12 (slider_planet_b) from 0.1 to
        // 20 at 11.5. Ids 41 and 43 stay fixed.
        list.add(
            SoundEffect(
                19,
                context.getString(R.string.effect_alien),
                R.drawable.ic_alien,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.9f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_level),
                        id = 11,
                        minValue = 30f,
                        maxValue = 100f,
                        value = 90f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_planet_a),
                        id = 10,
                        minValue = 0.1f,
                        maxValue = 1f,
                        value = 0.3f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_planet_b),
                        id = 12,
                        minValue = 0.1f,
                        maxValue = 20f,
                        value = 11.5f,
                        editable = true,
                    ),
                ), 0x32A3F255
            )
        )

        // Shares icon and trailing hex value with alien (19). It adds thirteen fixed ids from the
        // 25-to-37 run, with 28 at -80, and then the same three sliders at boundary defaults: id
        // 10 at its max of 1 and id 12 at its min of 0.1. Both pass, since the bounds are
        // inclusive.
        list.add(
            SoundEffect(
                20,
                context.getString(R.string.effect_alien_3),
                R.drawable.ic_alien,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.9f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 25,
                        value = 1500f
                    ),
                    EffectComponent(
                        id = 29,
                        value = 20f
                    ),
                    EffectComponent(
                        id = 34,
                        value = 40f
                    ),
                    EffectComponent(
                        id = 32,
                        value = 5000f
                    ),
                    EffectComponent(
                        id = 31,
                        value = 50f
                    ),
                    EffectComponent(
                        id = 27,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 26,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 35,
                        value = 250f
                    ),
                    EffectComponent(
                        id = 36,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 33,
                        value = 20000f
                    ),
                    EffectComponent(
                        id = 30,
                        value = 50f
                    ),
                    EffectComponent(
                        id = 37,
                        value = 2f
                    ),
                    EffectComponent(
                        id = 28,
                        value = -80f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_level),
                        id = 11,
                        minValue = 30f,
                        maxValue = 100f,
                        value = 50f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_planet_a),
                        id = 10,
                        minValue = 0.1f,
                        maxValue = 1f,
                        value = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_planet_b),
                        id = 12,
                        minValue = 0.1f,
                        maxValue = 20f,
                        value = 0.1f,
                        editable = true,
                    ),
                ), 0x32A3F255
            )
        )

        // Holds only the 0/1 pair and id 42, with none of the 41/43 pair. Entry 54 in loadEffects
        // reuses the same name and icon with thirteen components, so both appear in the final
        // list.
        list.add(
            SoundEffect(
                21,
                context.getString(R.string.effect_hexafluoride),
                R.drawable.ic_ballon_down,
                arrayListOf(
                    EffectComponent(
                        id = 0,
                        value = 0.6f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32F44336
            )
        )

        // Eight fixed components: the 41/43 pair (0.85, 1.2), the trio 11-10-12 (85, 0.5, 3.5),
        // then 0, 1 and 42. Ids 41 and 0 are both 0.85.
        list.add(
            SoundEffect(
                22,
                context.getString(R.string.effect_zombie),
                R.drawable.ic_zombie,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.85f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1.2f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 85f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 3.5f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 0.85f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x324B8634
            )
        )

        // Eleven fixed components that add the trio 38 to 40, listed as 39, 40, 38 with values
        // 100, 12 and 30, to the layout of dizzy (11). Id 0 is 1.4.
        list.add(
            SoundEffect(
                23,
                context.getString(R.string.effect_monster),
                R.drawable.ic_monster,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 10,
                        value = 0.3f
                    ),
                    EffectComponent(
                        id = 12,
                        value = 20f
                    ),
                    EffectComponent(
                        id = 39,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 40,
                        value = 12f
                    ),
                    EffectComponent(
                        id = 38,
                        value = 30f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 1.4f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32E87C66
            )
        )

        // Like monster without the 10-to-12 trio: ids 41 and 43, then 39, 40 and 38 at 75, 7 and
        // 25, then the 0/1/42 group.
        list.add(
            SoundEffect(
                24,
                context.getString(R.string.effect_ghost_2),
                R.drawable.ic_ghost_2,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.7f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1.2f
                    ),
                    EffectComponent(
                        id = 39,
                        value = 75f
                    ),
                    EffectComponent(
                        id = 40,
                        value = 7f
                    ),
                    EffectComponent(
                        id = 38,
                        value = 25f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32D2AA87
            )
        )

        // Only id 6 is editable, from 150 to 500 starting at 250. Here value precedes minValue and
        // maxValue; they are named arguments, so order does not matter. Id 43 at 0.7 is the lowest
        // value id 43 takes across the block.
        list.add(
            SoundEffect(
                25,
                context.getString(R.string.effect_death),
                R.drawable.ic_death,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.7f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_echo),
                        id = 6,
                        value = 250f,
                        minValue = 150f,
                        maxValue = 500f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 8,
                        value = 70f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 0,
                        value = 1.6f
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x32DFDFDF
            )
        )

        // Has no 41/43 pair. It uses ids 6 to 9, the trio 38 to 40 and the 0/1/42 group, with id 0
        // editable between 0.6 and 1 starting at 0.9.
        list.add(
            SoundEffect(
                27,
                context.getString(R.string.effect_dark),
                R.drawable.ic_death_2,
                arrayListOf(
                    EffectComponent(
                        id = 6,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 70f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 39,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 40,
                        value = 5f
                    ),
                    EffectComponent(
                        id = 38,
                        value = 20f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_tune),
                        id = 0,
                        value = 0.9f,
                        minValue = 0.6f,
                        maxValue = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        value = 1024f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                ), 0x327D889E
            )
        )

        // No 0/1 pair and no editable component. It carries ids 6 to 9, the trio 38 to 40 and id
        // 13 at 0.5.
        list.add(
            SoundEffect(
                28,
                context.getString(R.string.effect_party),
                R.drawable.ic_party_popper,
                arrayListOf(
                    EffectComponent(
                        id = 6,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 50f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 39,
                        value = 60f
                    ),
                    EffectComponent(
                        id = 40,
                        value = 3f
                    ),
                    EffectComponent(
                        id = 38,
                        value = 20f
                    ),
                    EffectComponent(
                        id = 13,
                        value = 0.5f
                    ),
                ), 0x32D25627
            )
        )

        // Just ids 6 to 9 at 70, 70, 0 and 0, all fixed. Cave (74) in loadEffects shares the
        // effect_cave name but uses the icon ic_cave rather than ic_cave_2.
        list.add(
            SoundEffect(
                29,
                context.getString(R.string.effect_cave),
                R.drawable.ic_cave_2,
                arrayListOf(
                    EffectComponent(
                        id = 6,
                        value = 70f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 70f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 0f
                    ),
                ), 0x32A0A0A0
            )
        )

        // Id 6 is editable from 200 to 800 starting at 650. Ids 8, 7 and 9 are fixed at 30, 3 and
        // -3.5, and the negative id 9 is allowed because fixed components are never range-checked.
        list.add(
            SoundEffect(
                30,
                context.getString(R.string.effect_canyon),
                R.drawable.ic_grand_canyon,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_echo),
                        id = 6,
                        value = 650f,
                        minValue = 200f,
                        maxValue = 800f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 8,
                        value = 30f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 3f
                    ),
                    EffectComponent(
                        id = 9,
                        value = -3.5f
                    ),
                ), 0x32FFA820
            )
        )

        // Two editable sliders. Id 6 spans 2000 to 20000 starting at 12000, the widest slider
        // range in the block, and id 31 spans 30 to 100 starting at 80. The other fixed ids cover
        // 26 to 37 but not 25, unlike alien_3 (20) and karaoke (51), which include id 25.
        list.add(
            SoundEffect(
                31,
                context.getString(R.string.effect_church),
                R.drawable.ic_church,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_echo),
                        id = 6,
                        value = 12000f,
                        minValue = 2000f,
                        maxValue = 20000f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 29,
                        value = 20f
                    ),
                    EffectComponent(
                        id = 34,
                        value = 40f
                    ),
                    EffectComponent(
                        id = 32,
                        value = 5000f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_reverberation),
                        id = 31,
                        value = 80f,
                        minValue = 30f,
                        maxValue = 100f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 27,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 26,
                        value = 100f
                    ),
                    EffectComponent(
                        id = 35,
                        value = 250f
                    ),
                    EffectComponent(
                        id = 36,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 33,
                        value = 20000f
                    ),
                    EffectComponent(
                        id = 30,
                        value = 50f
                    ),
                    EffectComponent(
                        id = 37,
                        value = -4f
                    ),
                    EffectComponent(
                        id = 28,
                        value = 0f
                    ),
                ), 0x32D77F4A
            )
        )
        // A single editable slider, id 41 from 1 to 2.5 starting at 1.4, with id 43 fixed at 1.
        // Its range begins where slow's (34) range ends, at 1.
        list.add(
            SoundEffect(
                33,
                context.getString(R.string.effect_fast),
                R.drawable.ic_fast_time,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_fast),
                        id = 41,
                        value = 1.4f,
                        minValue = 1f,
                        maxValue = 2.5f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                ), 0x32F4FBFF
            )
        )

        // Id 41 is editable from 0.6 to 1 starting at 0.8. Together with fast (33), the two
        // sliders cover 0.6 to 2.5, touching at 1.
        list.add(
            SoundEffect(
                34,
                context.getString(R.string.effect_slow),
                R.drawable.ic_snail,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_slow),
                        id = 41,
                        value = 0.8f,
                        minValue = 0.6f,
                        maxValue = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 43,
                        value = 1f
                    ),
                ), 0x3255A1FF
            )
        )

        // Only id 13 at 0.9 and the 41/43 pair, with id 43 at 0.3. Megaphone (56) in loadEffects
        // reuses the name and icon with ids 2 to 9 and the same 0.9 for id 13.
        list.add(
            SoundEffect(
                35,
                context.getString(R.string.effect_megaphone),
                R.drawable.ic_megaphone,
                arrayListOf(
                    EffectComponent(
                        id = 13,
                        value = 0.9f
                    ),
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.3f
                    ),
                ), 0x32FEE45A
            )
        )

        // Fifteen components. Id 13 gives bounds of 0 to 1 but is not editable, so those bounds go
        // unchecked. Here the 41/43 pair comes last, with 43 at 2. It also carries ids 6 to 9 and
        // the run 14 to 21 in the same order as old man.
        list.add(
            SoundEffect(
                38,
                context.getString(R.string.effect_fan),
                R.drawable.ic_fan,
                arrayListOf(
                    EffectComponent(
                        id = 13,
                        maxValue = 1f,
                        minValue = 0.0f,
                        value = 0.6f
                    ),
                    EffectComponent(
                        id = 6,
                        value = 75f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = -10f
                    ),
                    EffectComponent(
                        id = 16,
                        value = 5f
                    ),
                    EffectComponent(
                        id = 14,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 18,
                        value = 0.0f
                    ),
                    EffectComponent(
                        id = 19,
                        value = 0.0f
                    ),
                    EffectComponent(
                        id = 15,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 21,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 17,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 20,
                        value = 0.5f
                    ),
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 2f
                    ),
                ), 0x32F7F5F5
            )
        )

        // Two editable sliders on the 38-to-40 trio: id 40 (slider_clone) from 0.2 to 5 at 1, and
        // id 38 (slider_people) from 20 to 100 at 50. Id 39 stays fixed at 100. Ids 41, 43 and 6
        // to 9 are fixed.
        list.add(
            SoundEffect(
                39,
                context.getString(R.string.effect_multiple),
                R.drawable.ic_youth,
                arrayListOf(
                    EffectComponent(
                        id = 39,
                        value = 100f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_clone),
                        id = 40,
                        value = 1f,
                        minValue = 0.2f,
                        maxValue = 5f,
                        editable = true,
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_people),
                        id = 38,
                        value = 50f,
                        minValue = 20f,
                        maxValue = 100f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.8f
                    ),
                    EffectComponent(
                        id = 6,
                        value = 60f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 50f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 0f
                    ),
                ), 0x32365E7D
            )
        )

        // Id 0 is editable from 0.6 to 2 at 1, and id 10 from 0.6 to 1 at 0.65, which is 0.05
        // above its minimum. Ids 1 (256), 42, 11 (100) and 12 (3.5) stay fixed.
        list.add(
            SoundEffect(
                40,
                context.getString(R.string.effect_foreigner),
                R.drawable.ic_translation,
                arrayListOf(
                    EffectComponent(
                        name = context.getString(R.string.slider_tune),
                        id = 0,
                        value = 1f,
                        minValue = 0.6f,
                        maxValue = 2f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 1,
                        value = 256f
                    ),
                    EffectComponent(
                        id = 42,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 11,
                        value = 100f
                    ),
                    EffectComponent(
                        name = context.getString(R.string.slider_worse),
                        id = 10,
                        value = 0.65f,
                        minValue = 0.6f,
                        maxValue = 1f,
                        editable = true,
                    ),
                    EffectComponent(
                        id = 12,
                        value = 3.5f
                    ),
                ), 0x32AAD8DE
            )
        )

        // Uses only ids 44 to 48: three with bounds of -80 to 10 and two with bounds of 10 to
        // 22000, yet none is editable, so the check ignores them. It is the only entry of the
        // 44-group without id 49, and it shares no id with telephone (67) in loadEffects.
        list.add(
            SoundEffect(
                41,
                context.getString(R.string.effect_telephone),
                R.drawable.ic_telephone,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = -30f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 500f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 2000f,
                    ),
                ), 0x32000000
            )
        )

        // Fixed values only: the 41/43 pair with 43 at 0.6, and ids 6 to 9 at 75, 10, 0 and 10.
        list.add(
            SoundEffect(
                42,
                context.getString(R.string.effect_cathedral),
                R.drawable.ic_cathedral,
                arrayListOf(
                    EffectComponent(
                        id = 41,
                        value = 1f
                    ),
                    EffectComponent(
                        id = 43,
                        value = 0.6f
                    ),
                    EffectComponent(
                        id = 6,
                        value = 75f
                    ),
                    EffectComponent(
                        id = 8,
                        value = 10f
                    ),
                    EffectComponent(
                        id = 7,
                        value = 0f
                    ),
                    EffectComponent(
                        id = 9,
                        value = 10f
                    ),
                ), 0x32775254
            )
        )

        // Full 44-to-49 group. Id 49 has bounds of 0 to 2 with value 1, the value every entry in
        // this group gives it. Id 46 at -50 sits inside its -80 to 10 bounds.
        list.add(
            SoundEffect(
                43,
                context.getString(R.string.effect_phonograph),
                R.drawable.ic_gramophone,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = -50f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 1500f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 5000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32F7A014
            )
        )

        // Ids 44 and 45 are both at the 10 upper bound and id 46 at 0. Ids 47 and 48 hold 500 and
        // 4000, and none of the six is editable.
        list.add(
            SoundEffect(
                44,
                context.getString(R.string.effect_bass_booster),
                R.drawable.ic_knob,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 500f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 4000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32E6F2FF
            )
        )

        // First of five entries (46 to 50) sharing the ic_musical_note icon and the same trailing
        // hex value, each a full 44-to-49 group with different values. Here id 47 at 80 is the
        // lowest in the group and id 48 at 8000 the highest.
        list.add(
            SoundEffect(
                46,
                context.getString(R.string.effect_music_rock),
                R.drawable.ic_musical_note,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = -3f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 9f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 80f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 8000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32000000
            )
        )

        // Ids 44 to 46 are 6, 0 and 10, and ids 47 and 48 are 150 and 7000. Id 49 stays at 1.
        list.add(
            SoundEffect(
                47,
                context.getString(R.string.effect_music_pop),
                R.drawable.ic_musical_note,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 6f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 10f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 150f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 7000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32000000
            )
        )

        // Ids 44 and 45 are both 5, and ids 47 and 48 (3000 and 4000) sit closer together than in
        // any other music entry.
        list.add(
            SoundEffect(
                48,
                context.getString(R.string.effect_music_jazz),
                R.drawable.ic_musical_note,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 5f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 5f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 3000f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 4000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32000000
            )
        )

        // Same id 48 value as pop (7000), with ids 44 and 46 both at 4 and id 47 at 200.
        list.add(
            SoundEffect(
                49,
                context.getString(R.string.effect_music_classic),
                R.drawable.ic_musical_note,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 4f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 4f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 200f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 7000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32000000
            )
        )

        // Last of the five ic_musical_note entries: 5, 4 and 0 for ids 44 to 46, and 1000 and 4000
        // for ids 47 and 48.
        list.add(
            SoundEffect(
                50,
                context.getString(R.string.effect_music_vocal),
                R.drawable.ic_musical_note,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 5f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 4f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 1000f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 4000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                ), 0x32000000
            )
        )

        // Nineteen components: the six ids 44 to 49 followed by all thirteen ids 25 to 37, the
        // only entry in the block that combines the two groups. Id 44's lower bound is -3, unlike
        // the -80 used elsewhere. None of the components is editable, so the check below skips
        // every one of them.
        list.add(
            SoundEffect(
                51,
                context.getString(R.string.effect_karaoke),
                R.drawable.ic_karaoke,
                arrayListOf(
                    EffectComponent(
                        id = 44,
                        maxValue = 10f,
                        minValue = -3f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 45,
                        maxValue = 10f,
                        minValue = -80f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 46,
                        maxValue = 10f,
                        minValue = 6f,
                        value = 0f,
                    ),
                    EffectComponent(
                        id = 47,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 100f,
                    ),
                    EffectComponent(
                        id = 48,
                        maxValue = 22000f,
                        minValue = 10f,
                        value = 4000f,
                    ),
                    EffectComponent(
                        id = 49,
                        maxValue = 2f,
                        minValue = 0f,
                        value = 1f,
                    ),
                    EffectComponent(
                        id = 25,
                        value = 4000.0f
                    ),
                    EffectComponent(
                        id = 29,
                        value = 20.0f
                    ),
                    EffectComponent(
                        id = 34,
                        value = 40.0f
                    ),
                    EffectComponent(
                        id = 32,
                        value = 5000.0f
                    ),
                    EffectComponent(
                        id = 31,
                        value = 50.0f
                    ),
                    EffectComponent(
                        id = 27,
                        value = 100.0f
                    ),
                    EffectComponent(
                        id = 26,
                        value = 100.0f
                    ),
                    EffectComponent(
                        id = 35,
                        value = 250.0f
                    ),
                    EffectComponent(
                        id = 36,
                        value = 0.0f
                    ),
                    EffectComponent(
                        id = 33,
                        value = 20000.0f
                    ),
                    EffectComponent(
                        id = 30,
                        value = 50.0f
                    ),
                    EffectComponent(
                        id = 37,
                        value = -6.0f
                    ),
                    EffectComponent(
                        id = 28,
                        value = 0.0f
                    ),
                ), 0x32DCE6EB
            )
        )

        // Every editable component needs a usable slider range that holds its value
        list.forEach { effect: SoundEffect ->
            effect.dspComponents.forEach { component ->
                if (component.editable && (component.minValue >= component.maxValue || component.maxValue == 0f || component.value < component.minValue || component.value > component.maxValue)) {
                    // The exception message joins the effect name and the component name with a
                    // space. An out-of-range slider on echo's id 8, for example, would report the
                    // effect_echo text followed by the slider_level text. Bounds are inclusive:
                    // min 70, max 75 and value 70 pass, while a max of 0 fails even when the value
                    // is 0. Throwing here means loadEffects4 never returns, so no partly checked
                    // list reaches loadEffects or the cache.
                    throw RuntimeException(effect.name + " " + component.name)
                }
            }
        }

        // Returned unfiltered, since every entry here uses a drawable icon; the icon filter runs
        // only in loadEffects, over the combined list.
        return list
    }
}
