/*
 * Shows the built-in sound effects in a four-column grid and keeps the host activity and an
 * adjustment panel in step with the chosen effect. The effect list is loaded lazily in
 * onViewCreated, filtered by the livePlayback argument that newInstance stores. It is then handed
 * to an EffectAdapter that calls back into this fragment. A pick from the adapter goes to the
 * activity and rebinds the adjustment panel, and onResume pushes the activity's selectedEffect
 * back into the adapter.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.builtin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEditorDelegate
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEffectActivity
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.OnEffectComponentValueChanged
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.DspConstants
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect

class BuiltinEffectFragment : Fragment(), EffectAdapter.BuiltinEffectDelegate {
    private lateinit var effectListView: RecyclerView

    /**
     * Stays null until onViewCreated creates it, which is why onResume and the delegate callbacks
     * use safe calls.
     */
    private var effectAdjustmentViewHolder: EffectAdjustmentViewHolder? = null

    private var effectAdapter: EffectAdapter? = null

    /**
     * Lazy, so arguments and context are read only once the fragment is attached. It is first
     * touched in onViewCreated.
     */
    private val soundEffects by lazy { loadSoundEffects(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_builtin_effects, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Does nothing unless the host is a SoundEffectActivity with a non-null selectedEffect.
        // The whole list is redrawn so both the old and the new selected cells update.
        activity.let {
            if (it is SoundEffectActivity) {
                if (it.selectedEffect != null) {
                    effectAdapter?.selectedItem = it.selectedEffect
                    effectAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Called by the adapter when an effect is picked. It notifies the activity, then binds that
     * effect's adjustable components to the panel.
     */
    override fun onSoundEffectChanged(effect: SoundEffect) {
        if (activity is SoundEditorDelegate) {
            (activity as SoundEditorDelegate).onSoundEffectChanged(effect)
        }
        effect?.let { effect ->
            effectAdjustmentViewHolder?.setComponents(
                effect,
                effect.adjustableComponents,
                object : OnEffectComponentValueChanged {
                    // Each component change reports the whole effect again, so the activity
                    // receives the same effect object after every change.
                    override fun onValueChanged(
                        component: EffectComponent,
                        allComponents: List<EffectComponent>?
                    ) {
                        (activity as SoundEditorDelegate).onSoundEffectChanged(effect)
                    }
                })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adjustmentContainer: ViewGroup = view.findViewById(R.id.adjustment_container)
        effectAdjustmentViewHolder = EffectAdjustmentViewHolder(adjustmentContainer)
        effectAdapter = EffectAdapter(soundEffects, this)
        effectListView = view.findViewById(R.id.builtin_effect_list)
        // Uses four columns with every span size set to 1, so each effect takes one cell and each
        // row holds four effects.
        val manager =
            GridLayoutManager(requireContext(), 4).apply {
                spanSizeLookup =
                    object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = 1
                    }
            }
        effectListView.layoutManager = manager

        // Preselects the first effect. soundEffects[0] throws if the loaded list is empty.
        effectAdapter?.selectedItem = soundEffects[0]

        effectListView.adapter = effectAdapter
    }

    /**
     * Flips the panel's visibility, and does nothing before onViewCreated.
     */
    override fun toggleAdjustmentPanel() {
        effectAdjustmentViewHolder?.apply {
            if (isShowed) {
                hide()
            } else {
                show()
            }
        }
    }

    companion object {
        private const val TAG: String = "BuiltinEffectFragment"

        private const val livePlaybackExtra: String = "livePlayback"

        /**
         * Stores the flag under livePlaybackExtra so loadSoundEffects can read it once the
         * fragment is attached.
         */
        fun newInstance(livePlayback: Boolean = false): BuiltinEffectFragment {
            val arguments = Bundle()
            arguments.putBoolean(
                this.livePlaybackExtra, livePlayback
            )
            val fragment = BuiltinEffectFragment()
            fragment.arguments = arguments
            return fragment
        }


        // During live playback, effects that use component 41 are left out
        @JvmStatic
        fun loadSoundEffects(fragment: BuiltinEffectFragment): List<SoundEffect> {
            // With no arguments or with the flag false, returns the unfiltered EffectManager list.
            // Otherwise it skips each effect whose componentIds contain
            // ID_TYPE_FMOD_DSP_TYPE_CHANNEL_FREQUENCY and keeps the remaining effects in their
            // original order.
            return if (fragment.arguments?.getBoolean(livePlaybackExtra, false) == true) {
                EffectManager.getEffects(fragment.requireContext()).let { list ->
                    mutableListOf<SoundEffect>().let { effects ->
                        for (effect in list) {
                            if (!effect.componentIds.contains(DspConstants.ID_TYPE_FMOD_DSP_TYPE_CHANNEL_FREQUENCY)) effects.add(effect)
                        }
                        effects
                    }
                }
            } else EffectManager.getEffects(fragment.requireContext())

        }
    }
}
