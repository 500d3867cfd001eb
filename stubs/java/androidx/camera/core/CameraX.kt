// Stand-in for CameraX's camera-core (not served): the bound camera, its selector and use cases,
// with only the members the video fragment calls. A camera is a device: this one has no torch.
package androidx.camera.core

interface CameraControl { fun enableTorch(torch: Boolean) }

interface Camera { val cameraControl: CameraControl }

class CameraSelector private constructor() {
    companion object { @JvmField val DEFAULT_BACK_CAMERA = CameraSelector() }
}

open class UseCase

class Preview private constructor() : UseCase() {
    interface SurfaceProvider

    fun setSurfaceProvider(provider: SurfaceProvider?) {}

    class Builder { fun build() = Preview() }
}
