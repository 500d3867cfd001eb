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
        boolean booleanValue = (Boolean) checked;
        fragment.torchEnabled = booleanValue;
        // Mode 1 means flash on and 2 means off. FlashOrConvertClickListener treats only 1 as on.
        int mode = booleanValue ? 1 : 2;
        fragment.flashModeDelegate.setValue(fragment, VideoFragment.delegatedProperties[0], mode);
        androidx.camera.core.Camera camera = fragment.camera;
        // The torch is switched only when a camera exists. The stored mode and flag are
        // updated either way.
        if (camera != null) {
            androidx.camera.core.CameraControl cameraControl = camera.getCameraControl();
            if (cameraControl != null) {
                cameraControl.enableTorch(booleanValue);
            }
        }
        return Unit.INSTANCE;
    }
}
