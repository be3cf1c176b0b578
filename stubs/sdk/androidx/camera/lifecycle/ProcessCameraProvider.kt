/*
 * Stand-in for CameraX's camera provider (not served here; the camera is a device): one back camera,
 * bound to a lifecycle with its use cases; a bound preview gets its surface.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.lifecycle.LifecycleOwner
import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    /** The camera last bound, or null once unbound. */
    var camera: Camera? = null
        private set

    fun unbindAll() {
        camera = null
    }

    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase?): Camera {
        val bound = Camera()
        camera = bound
        useCases.filterIsInstance<Preview>().forEach { it.surfaceProvider?.onSurfaceRequested() }
        return bound
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
            ResolvableFuture.create<ProcessCameraProvider>().apply { set(instance) }
    }
}
