/*
 * Click listener with three actions chosen by kind. Kind 0 selects two stars in the rate dialog,
 * and kind 1 passes its target and the view to static method g. Any other kind hides an
 * EffectAdjustmentViewHolder. The default label comes first, but Java still matches cases 0 and 1
 * before falling back to it.
 */
package app.ratedialog;

import android.view.View;

import kotlinx.coroutines.flow.MutableStateFlow;

import com.applovin.impl.e1_2;
import com.lanleria.voice.changer.component.media.audio.editing.effect.builtin.EffectAdjustmentViewHolder;

public final class Star2RatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public Star2RatingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
      switch(this.kind){
          default:
              ((EffectAdjustmentViewHolder) this.target).hide();
              return;
          case 1:
              e1_2.g((e1_2) this.target, view);
              return;
          // Case 0 is the last label, so the switch ends after the loop without a return. The new
          // state has stars 1 and 2 selected, feedback shown and the rate button hidden and
          // disabled.
          case 0:
              RateViewModel viewModel = ((RateDialogFragment) this.target).getViewModel();
              MutableStateFlow uiState = viewModel.uiState;
              Object value;
              // Retries until the state update is applied
              while(!uiState.compareAndSet(value = uiState.getValue(), RateUiState.copyWith(((RateUiState) value), true, false, false, false, true, false, false))) {

              }
      }

    }
}
