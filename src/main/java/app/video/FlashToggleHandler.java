package app.video;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;

import mm.f0_2;

public final class FlashToggleHandler implements bn.l_2 {
    public final VideoFragment fragment;

    public FlashToggleHandler(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object checked) {
        boolean booleanValue = (Boolean) checked;
        VideoFragment fragment = this.fragment;
        fragment.torchEnabled = booleanValue;
        // Mode 1 means flash on and 2 means off. FlashOrConvertClickListener treats only 1 as on.
        int mode = booleanValue ? 1 : 2;
        fragment.flashModeDelegate.setValue(fragment, VideoFragment.delegatedProperties[0], mode);
        n0.b_2 controller = fragment.cameraController;
        // The torch is switched only when a camera controller exists. The stored mode and flag are
        // updated either way.
        if (controller != null) {
            w.l_2 listener = controller.d.b.d();
            if (listener != null) {
                listener.h(booleanValue);
            }
        }
        return f0_2.a;
    }
}
