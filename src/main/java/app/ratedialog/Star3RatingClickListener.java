/*
 * Click handler for the third star. It atomically swaps the dialog's UI state for one with stars 1
 * to 3 selected, feedback shown and the rate button hidden and disabled.
 */
package app.ratedialog;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class Star3RatingClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public Star3RatingClickListener(RateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        RateViewModel viewModel = this.dialog.getViewModel();
        MutableStateFlow uiState = viewModel.uiState;
        // compareAndSet fails when the state changed between the read and the write. The loop then
        // rereads the state and rebuilds the copy from the newer value.
        Object value;
        // Retries until the state update is applied
        while(!uiState.compareAndSet(value = uiState.getValue(), RateUiState.copyWith(((RateUiState) value), true, true, false, false, true, false, false))) {

        }
    }
}
