/*
 * Runnable whose work depends on kind. Kind 0 takes a PreviewView and its VideoFragment. Once the
 * preview has a display, it records the display id, starts the camera, launches a CameraIoBlock on
 * the IO dispatcher in the fragment's lifecycle scope, and reapplies the saved torch state. Any
 * other kind passes its two objects to ts_2.a.
 */
package app.video;

import android.view.Display;
import android.view.View;

import androidx.camera.view.PreviewView;

import com.robertlevonyan.demo.camerax.fragments.VideoFragment;
import com.robertlevonyan.demo.camerax.fragments.CameraIoBlock;

import yads.g9_2;
import yads.ts_2;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // For kind 0, first must be a PreviewView and second a VideoFragment, or the casts
                // throw ClassCastException.
                View view = (PreviewView) first;
                VideoFragment fragment = (VideoFragment) second;
                Display display = view.getDisplay();
                // The camera can only be started once the preview is attached to a display
                if (display != null) {
                    // The display id is stored before startCamera, so it is already set when
                    // startCamera runs.
                    fragment.displayId = display.getDisplayId();
                    fragment.startCamera();
                    androidx.lifecycle.LifecycleCoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(fragment);
                    // The coroutine belongs to the fragment's lifecycle scope, so it is cancelled
                    // when that lifecycle is destroyed. It runs on Dispatchers.IO, off the main
                    // thread, and CameraIoBlock receives 2 and null.
                    kotlinx.coroutines.BuildersKt.launch(scope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CameraIoBlock(2, null));
                    androidx.camera.core.Camera camera = fragment.camera;
                    // The torch is set from the saved torchEnabled flag only when a camera
                    // exists. Without one, the flag stays stored but is not applied.
                    if (camera != null) {
                        androidx.camera.core.CameraControl cameraControl = camera.getCameraControl();
                        if (cameraControl != null) {
                            cameraControl.enableTorch(fragment.torchEnabled);
                        }
                    }
                }
                // With no display, nothing runs and the runnable does not reschedule itself.
                return;
            default:
                // Every kind other than 0 takes this path, with first and second cast to ts_2 and
                // g9_2.
                ts_2.a((ts_2) first, (g9_2) second);
                return;
        }
    }
}
