/*
 * Click handler for the first star. It swaps the view model's UI state for one with only star 1
 * selected, the feedback button shown and the rate button hidden and disabled.
 */
package app.ratedialog;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class Star1RatingClickListener implements View.OnClickListener {
    public final RateDialogFragment dialog;

    public Star1RatingClickListener(RateDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        RateViewModel viewModel = this.dialog.getViewModel();
        MutableStateFlow uiState = viewModel.uiState;
        // value holds the state read for each attempt. compareAndSet fails if another writer
        // changed the state in between, so the loop rereads it and rebuilds the copy.
        Object value;
        // Retries until the state update is applied
        while(!uiState.compareAndSet(value = uiState.getValue(), RateUiState.copyWith(((RateUiState) value), false, false, false, false, true, false, false))) {

        }
    }
}
