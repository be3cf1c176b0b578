package tech.drasator.performance

import android.app.ActivityManager
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import tech.drasator.appscenter.AppItem

/** The effects the launcher leaves out on low-memory devices. */
object AppKitPerformanceFeatureProvider {
    /** Whether the home screen's overlays slide with the pager. */
    @Composable
    fun isOffsetAnimationEnabled(): State<Boolean> {
        val context = LocalContext.current
        return remember {
            mutableStateOf(context.getSystemService(ActivityManager::class.java)?.isLowRamDevice != true)
        }
    }

    /** An app cell's icon, grown a little while it is the one picked up. */
    @Composable
    fun AppIconProvider(item: AppItem, isSelected: Boolean, content: @Composable () -> Unit) {
        Box(Modifier.graphicsLayer { val scale = if (isSelected) 1.1f else 1f; scaleX = scale; scaleY = scale }) {
            content()
        }
    }
}
