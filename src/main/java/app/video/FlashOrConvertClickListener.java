/*
 * Click listener that serves two unrelated targets, chosen by kind. Kind 0 toggles a
 * VideoFragment's flash button through ViewToggles, using a FlashToggleHandler. Any other value
 * calls onConvertClicked on an AudioFormatConvertingActivity. target must match kind, or the cast
 * throws ClassCastException.
 */
package app.video;

import android.view.View;

import com.excellent.tools.voice.changer.R;
import com.robertlevonyan.demo.camerax.fragments.VideoFragment;
import com.lanleria.voice.changer.component.media.audio.editing.transform.AudioFormatConvertingActivity;

import utils.ViewToggles;

public final class FlashOrConvertClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;

   public FlashOrConvertClickListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      switch (kind) {
         case 0:
            VideoFragment fragment = (VideoFragment) target;
            // FlashToggleHandler stores mode 1 for on and 2 for off, so only 1 counts as on here;
            // 2 or any other value reads as off.
            boolean flashOn = ((Number) fragment.flashModeDelegate.getValue(fragment, VideoFragment.delegatedProperties[0])).intValue() == 1;
            ViewToggles.toggleButton(
                    fragment.getBinding().btnFlash,
                    flashOn,
                    360f,
                    R.drawable.ic_flash_off,
                    R.drawable.ic_flash_on,
                    new FlashToggleHandler(fragment));
            break;
         // Every kind other than 0 lands here, not just 1.
         default:
            ((AudioFormatConvertingActivity) target).onConvertClicked();
            break;
      }
   }
}
