// Stand-in for CameraX camera2's CameraCaptureSessionCompat (a renamed copy compiled into the app; CameraX is not
// served): its state-callback executor wrapper, holding the wrapped callback.
package x;

import android.hardware.camera2.CameraCaptureSession;

public class g_2 {
    public static final class c_2 {
        public CameraCaptureSession.StateCallback a;
    }
}
