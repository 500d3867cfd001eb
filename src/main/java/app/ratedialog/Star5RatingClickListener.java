/*
 * Click listener: kind 0 selects all five stars in the rate dialog, hides the feedback button, and
 * shows and enables the rate button. Any other kind forwards the click to
 * TextToSpeechFragment.onActionClick.
 */
package app.ratedialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.lanleria.voice.changer.component.tts.TextToSpeechFragment;

public final class Star5RatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Fragment target;

    public Star5RatingClickListener(Fragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Among the star listeners, five stars is the only selection that hides feedback
                // and shows and enables the rate button.
                RateViewModel viewModel = ((RateDialogFragment) this.target).getViewModel();
                MutableStateFlow uiState = viewModel.uiState;
                // compareAndSet loop: when the state changes concurrently, it rereads the state
                // and rebuilds the copy from it.
                Object value;
                // Retries until the state update is applied
                while (!uiState.compareAndSet(value = uiState.getValue(), RateUiState.copyWith((RateUiState) value, true, true, true, true, false, true, true))) {
                }
                return;
            default:
                TextToSpeechFragment.onActionClick((TextToSpeechFragment) this.target, view);
                return;
        }
    }
}
