/*
 * Shows the rate dialog and keeps its views in step with RateViewModel. The star and button
 * listeners send changes to the view model. One collector copies each UI state onto the stars and
 * buttons, and another opens the store page when a Positive event arrives. show builds the dialog
 * with its source and trigger as arguments, and the view model reads them back.
 */
package app.ratedialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.excellent.tools.voice.changer.R
import com.telriro.premiumhelper.PremiumHelper
import kotlinx.coroutines.launch

/** Five stars; under five the feedback button, at five the rate button, which opens the app's store page. */
class RateDialogFragment : DialogFragment() {
    /**
     * Scoped to this fragment, so its saved-state handle gets the dialog arguments; the click
     * listeners reach it through getViewModel.
     */
    val viewModel: RateViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ph_rate_dialog, container, false)
        // Kept in star order, so index i lines up with the i-th selected flag below.
        val stars = listOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5).map { view.findViewById<View>(it) }
        val feedbackButton = view.findViewById<TextView>(R.id.btn_feedback)
        val rateButton = view.findViewById<View>(R.id.btn_rate)
        stars[0].setOnClickListener(Star1RatingClickListener(this))
        stars[1].setOnClickListener(Star2RatingClickListener(this, 0))
        stars[2].setOnClickListener(Star3RatingClickListener(this))
        stars[3].setOnClickListener(Star4RatingClickListener(this))
        stars[4].setOnClickListener(Star5RatingClickListener(this, 0))
        feedbackButton.setOnClickListener(RateSubmitClickListener(this, 0))
        rateButton.setOnClickListener(RatePositiveClickListener(this))
        view.findViewById<View>(R.id.btn_close).setOnClickListener(DialogClickListener(this, 0))
        lifecycleScope.launch {
            // Each state sets all five stars' selection, both buttons' visibility, the rate
            // button's enabled flag and the feedback text resource.
            viewModel.uiState.collect { state ->
                val selected = with(state) { listOf(star1Selected, star2Selected, star3Selected, star4Selected, star5Selected) }
                stars.forEachIndexed { i, star -> star.isSelected = selected[i] }
                feedbackButton.isVisible = state.feedbackButtonShow
                feedbackButton.setText(state.feedbackButtonTextRes)
                rateButton.isVisible = state.rateButtonShow
                rateButton.isEnabled = state.rateButtonEnabled
            }
        }
        // The context is read once here, while the fragment is attached, and used later inside the
        // collector.
        val context = requireContext()
        lifecycleScope.launch {
            viewModel.events.collect {
                if (it is RateEvent.Positive) PremiumHelper.getInstance().run { openUrl(context, storeUrl(context)) }
            }
        }
        return view
    }

    companion object {
        const val ARG_SOURCE = "rate_source"
        const val ARG_TRIGGER = "rate_trigger"

        fun show(fm: FragmentManager, trigger: RateTrigger?, source: String?) {
            // Once state is saved, showing a fragment would throw, so the dialog is skipped
            // instead.
            if (fm.isStateSaved) return
            // The trigger is stored by its label, and RateViewModel matches that label back to the
            // trigger object.
            RateDialogFragment().apply { arguments = bundleOf(ARG_SOURCE to source, ARG_TRIGGER to trigger?.label) }
                .show(fm, "RATE_DIALOG")
        }
    }
}
