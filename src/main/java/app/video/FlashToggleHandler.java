/*
 * Applies a new flash state to a VideoFragment. It records the state in torchEnabled, stores mode
 * 1 (on) or 2 (off) through flashModeDelegate, and then turns the current camera's torch on or
 * off.
 */
package app.video;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import kotlin.Unit;

public final class FlashToggleHandler implements kotlin.jvm.functions.Function1 {
    public final VideoFragment fragment;

    public FlashToggleHandler(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object checked) {
        // The argument must be a Boolean; null throws NullPointerException on unboxing.
        boolean flashOn = (Boolean) checked;
        fragment.torchEnabled = flashOn;
        // These are the values FlashOrConvertClickListener reads back: it compares against 1 to
        // decide whether flash is on.
        int mode = flashOn ? 1 : 2;
        fragment.flashModeDelegate.setValue(fragment, VideoFragment.delegatedProperties[0], mode);
        androidx.camera.core.Camera camera = fragment.camera;
        // The torch is switched only when a camera exists. The stored mode and flag are
        // updated either way.
        if (camera != null) {
            androidx.camera.core.CameraControl cameraControl = camera.getCameraControl();
            if (cameraControl != null) {
                cameraControl.enableTorch(flashOn);
            }
        }
        return Unit.INSTANCE;
    }
}
