/*
 * Stand-in for CameraX (not served here; the camera is a device): a camera bound to a lifecycle,
 * with the control and info that the magnifier calls.
 */
package androidx.camera.core

class Camera internal constructor() {
    val cameraControl = CameraControl()
    val cameraInfo = CameraInfo()
}

/** Records what the app asked of the camera: the zoom (0 to 1) and the torch. */
class CameraControl internal constructor() {
    var linearZoom = 0f
        private set
    var torchOn = false
        private set

    fun setLinearZoom(linearZoom: Float) {
        this.linearZoom = linearZoom.coerceIn(0f, 1f)
        println("camera stand-in: linear zoom ${this.linearZoom}")
    }

    fun enableTorch(torch: Boolean) {
        torchOn = torch
        println("camera stand-in: torch ${if (torch) "on" else "off"}")
    }
}

class CameraInfo internal constructor() {
    fun hasFlashUnit() = true
}

class CameraSelector private constructor(val lensFacing: Int) {
    companion object {
        @JvmField
        val DEFAULT_BACK_CAMERA = CameraSelector(1)
    }
}

/** A use case that can be bound to the camera. */
abstract class UseCase

class Preview private constructor() : UseCase() {
    /** Where the preview's frames go: asked for a surface when the preview is bound. */
    fun interface SurfaceProvider {
        fun onSurfaceRequested()
    }

    var surfaceProvider: SurfaceProvider? = null
        private set

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider = surfaceProvider
    }

    class Builder {
        fun build() = Preview()
    }
}

class ImageCapture private constructor() : UseCase() {
    class Builder {
        fun build() = ImageCapture()
    }
}
