// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called (a use case).
package core;

public class SurfaceUseCase {
    public Object pendingRequest;
    public Object settings;

    public Object getAttached() {
        return null;
    }

    public Object getCurrent() {
        return null;
    }

    public void apply(Object current, Object settings) {
    }

    public void notifyUpdated() {
    }
}
