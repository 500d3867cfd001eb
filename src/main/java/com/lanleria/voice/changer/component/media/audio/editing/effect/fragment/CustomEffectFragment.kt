/*
 * Hosts the custom effect editor, which has a vertical list of effect sliders and a horizontal
 * strip of saved effects. Slider changes arrive in onValueChanged. It builds a SoundEffect from
 * the components under active headers, stores it in editingEffect and passes it to the hosting
 * activity through SoundEditorDelegate. editingEffect is observed to show or hide the save button.
 * Saving asks for a name, stores a copy through CustomEffectManager and adds it to the saved-list
 * adapter, and removal updates both in the same way. Picking a saved effect writes its values back
 * into the slider components.
 */
package com.lanleria.voice.changer.component.media.audio.editing.effect.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanleria.voice.changer.R
import com.lanleria.voice.changer.component.media.audio.editing.effect.SoundEditorDelegate
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.CustomEffectAdapter
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.CustomEffectManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.EffectComponentAdapter
import com.lanleria.voice.changer.component.media.audio.editing.effect.custom.OnEffectComponentValueChanged
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.DspHeaderItem
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectComponent
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.EffectManager
import com.lanleria.voice.changer.component.media.audio.editing.effect.model.SoundEffect
import com.lanleria.voice.changer.utils.AndroidUtils

/**
 * Acts as the listener for both adapters: slider changes come from EffectComponentAdapter, and
 * selection and removal requests come from CustomEffectAdapter.
 */
class CustomEffectFragment :
    Fragment(),
    OnEffectComponentValueChanged,
    CustomEffectAdapter.CustomEffectListDelegate {

    /**
     * Lazy because requireContext throws before the fragment is attached; it is first read in
     * onViewCreated.
     */
    private val customEffectManager by lazy { CustomEffectManager(requireContext()) }
    private var toggleEditModeBtn: ImageView? = null

    /**
     * Null means there is nothing to save; every assignment reaches the observer set up in
     * onViewCreated, which redraws the save button.
     */
    private val editingEffect = MutableLiveData<SoundEffect?>(null)

    private val customEffectAdapter by lazy { CustomEffectAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_custom_effect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.effect_component_list).apply {
            adapter = effectComponentAdapter
            layoutManager = LinearLayoutManager(requireContext())
            setHasFixedSize(true)
        }

        // The edit toggle is optional in the layout, so every later use goes through a safe call.
        toggleEditModeBtn = view.findViewById<ImageView>(R.id.btn_edit_custom_effect_list)?.apply {
            setOnClickListener { onToggleEditModeClicked(this@CustomEffectFragment, it) }
        }

        view.findViewById<RecyclerView>(R.id.saved_effect_list_view).apply {
            adapter = customEffectAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        // Loads the stored effects once per view; after that the adapter list is changed by hand
        // alongside the manager.
        customEffectAdapter.submitList(customEffectManager.getAll())
        // isInvisible keeps the button's space in the layout while there are no saved effects.
        toggleEditModeBtn?.isInvisible = customEffectAdapter.currentList.isEmpty()

        val saveButton = view.findViewById<View>(R.id.btn_save_custom_effect)
        // Bound to the view lifecycle, so the observer and the captured save button go away with
        // the view.
        editingEffect.observe(viewLifecycleOwner) { updateSaveButton(saveButton, this, it) }
    }

    private fun saveEffect(soundEffect: SoundEffect) {
        val defaultName = getString(R.string.default_custom_effect_name)
        AndroidUtils.showInputDialog(
            requireActivity(),
            getString(R.string.effect_name),
            defaultName,
            32,
            object : AndroidUtils.OnInputSubmitted {
                override fun onClick(text: String) {
                    val name = text ?: defaultName
                    // A null or empty name falls back to the default name. The saved effect gets its own
                    // components, so later slider moves don't change it.
                    val effect = soundEffect.copy(name = name.ifEmpty { defaultName },
                        dspComponents = ArrayList(soundEffect.dspComponents.map { EffectComponent(id = it.id, value = it.value) }))
                    // Storage and adapter are updated together so the strip matches what getAll
                    // would return next time.
                    customEffectManager.addEffect(effect)
                    customEffectAdapter.addItem(effect)
                    // The saved copy has its own name, so the edited effect is cleared to hide the button.
                    editingEffect.value = null
                    toggleEditModeBtn?.isVisible = true
                    Toast.makeText(requireContext(), R.string.save_success_message, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCustomEffectSelected(customEffect: SoundEffect) {
        // Tapping the effect already being edited is ignored, so its slider values are not reset.
        if (editingEffect.value == customEffect) return
        editingEffect.value = customEffect
        val dspComponents = customEffect.dspComponents
        // Each component is first reset to its default, so components missing from the saved
        // effect do not keep values from the previous edit. For example, a saved effect holding
        // only ids 1 and 3 leaves every other slider at its default.
        effectComponents.forEach { component ->
            component.value = component.defaultValue
            dspComponents.find { it.id == component.id }?.let {
                component.value = it.value
            }
        }
        // The values were changed in place on the objects the adapter shows, so the whole list
        // must be redrawn.
        effectComponentAdapter.notifyDataSetChanged()
        (activity as? SoundEditorDelegate)?.onSoundEffectChanged(customEffect)
    }

    override fun onRemoveCustomEffect(customEffect: SoundEffect) {
        // The dialog is shown only while the fragment still has a context; deletion happens only
        // when the dialog's listener runs.
        context?.let {
            AndroidUtils.showDialogYesNo(
                it,
                R.drawable.ic_round_delete_forever_24,
                getString(R.string.delete),
                customEffect.name,
                View.OnClickListener { view -> onRemoveEffectClicked(view, this, customEffect) }
            )
        }
    }

    /**
     * The same component objects are shown by the slider adapter and changed in
     * onCustomEffectSelected.
     */
    private val effectComponents = CustomEffectManager.effectComponents

    private val effectComponentAdapter by lazy {
        EffectComponentAdapter(effectComponents, this)
    }

    override fun onValueChanged(
        component: EffectComponent,
        allComponents: List<EffectComponent>?
    ) {
        // A null list clears the edited effect and hides the save button, without notifying the
        // activity.
        if (allComponents == null) {
            editingEffect.value = null
            return
        }

        // Pair every component with the header of the section it belongs to
        val components = mutableListOf<Pair<DspHeaderItem, EffectComponent>>().apply {
            // currentSection!! requires the list to start with a header. Example: [H1 active, A,
            // B, H2 inactive, C] gives pairs (H1,A), (H1,B) and (H2,C).
            var currentSection: DspHeaderItem? = null
            allComponents.forEach { component ->
                if (component is DspHeaderItem) {
                    currentSection = component
                } else {
                    add(Pair(currentSection!!, component))
                }
            }
        }

        val soundEffect = SoundEffect(
            EffectManager.CUSTOM_ID,
            getString(R.string.effect_custom),
            R.drawable.ic_custom_effect,
            ArrayList(components.mapNotNull {
                // Only components under an active header are kept, so the example above yields an
                // effect with A and B.
                if (it.first.active) it.second else null
            })
        )
        editingEffect.value = soundEffect
        // The saved strip is told about the new edited effect as well, so its selection follows
        // the sliders.
        customEffectAdapter.selectedEffect = soundEffect

        (activity as? SoundEditorDelegate)?.onSoundEffectChanged(soundEffect)
    }

    companion object {
        private const val TAG = "CustomEffectFragment"

        private fun onToggleEditModeClicked(fragment: CustomEffectFragment, view: View) {
            // Flips the saved list's edit mode, then shows a close icon while editing and an edit
            // icon otherwise.
            fragment.customEffectAdapter.editMode =
                !fragment.customEffectAdapter.editMode
            fragment.toggleEditModeBtn?.setImageResource(
                if (fragment.customEffectAdapter.editMode) {
                    R.drawable.ic_round_close_24
                } else {
                    R.drawable.ic_round_edit_24
                }
            )
        }

        @JvmStatic
        fun updateSaveButton(
            view: View,
            fragment: CustomEffectFragment,
            effect: SoundEffect?
        ) {
            // The button is shown only for a non-empty effect that is not already saved. The saved
            // list is compared by field equality, so a saved effect picked again is not offered.
            view.isVisible =
                effect != null && effect.componentIds.isNotEmpty() && effect !in fragment.customEffectAdapter.currentList

            // The click listener is replaced on each non-empty effect, so a click saves the effect
            // from the latest change.
            if (effect != null && effect.componentIds.isNotEmpty()) {
                view.setOnClickListener {
                    onSaveEffectClicked(
                        it,
                        fragment,
                        effect
                    )
                }
            }
        }

        @JvmStatic
        fun onSaveEffectClicked(
            view: View,
            fragment: CustomEffectFragment,
            effect: SoundEffect
        ) {
            // The clicked view is not used; saving starts the naming dialog.
            fragment.saveEffect(effect)
        }

        @JvmStatic
        fun onRemoveEffectClicked(
            view: View?,
            fragment: CustomEffectFragment,
            effect: SoundEffect
        ) {
            // Removes the effect from storage and then from the strip, and hides the edit toggle
            // once no saved effects remain.
            fragment.customEffectManager.removeEffect(effect)
            fragment.customEffectAdapter.removeItem(effect)
            fragment.toggleEditModeBtn?.isInvisible = fragment.customEffectAdapter.currentList.isEmpty()
        }
    }
}
