/*
 * Stand-in for CameraX's preview view (not served here; the camera is a device): shows a plain
 * grey frame where the camera's picture would be, once a bound preview asks it for its surface.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val surfaceProvider = Preview.SurfaceProvider { post { setBackgroundColor(Color.DKGRAY) } }
}
