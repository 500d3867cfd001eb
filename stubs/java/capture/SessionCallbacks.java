// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called (camera2 session state-callback adapter).
package capture;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCallbacks {
    public static final class Adapter {
        public final CameraCaptureSession.StateCallback callback;

        public Adapter(CameraCaptureSession.StateCallback callback) {
            this.callback = callback;
        }
    }
}
