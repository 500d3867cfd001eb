// Stand-in for a CameraX camera-core piece (CameraX is not served); only the members called.
package androidx.camera.core.impl;

public class BaseOptions {
}
