/*
 * Draws app icons and starts apps. The AppData overload wraps the drawing overload with gestures:
 * a tap starts the app and records it as recent, a long press opens the dialog through the
 * activity's AppLongPressViewModel. The AppIconData overload converts and forwards. The drawing
 * overload loads the activity icon once per AppInfo, falling back to the label's first letter;
 * AppInfoLongPress is the dialog's panel.
 */
package tech.drasator.common

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.toBitmap
import androidx.hilt.navigation.compose.hiltViewModel
import analytics.AppScreen
import analytics.AppSubComponent
import tech.drasator.LocalTinyDbStorage
import tech.drasator.appscenter.AppData
import tech.drasator.appscenter.AppIconData
import tech.drasator.appscenter.AppInfo
import tech.drasator.appscenter.toAppInfo
import tech.drasator.shapes.RoundedShape
import tech.drasator.shapes.ShapeInfo
import timber.log.Timber

/** [it]'s icon: a tap starts the app, a long press opens its long-press dialog. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AppIcon(
    activity: Activity,
    it: AppData,
    shapeInfo: ShapeInfo,
    isClickable: Boolean = true,
    isLongClickable: Boolean = true,
) {
    // Scoped to the activity, so every icon and the long-press dialog share one view model; an
    // activity that is not a ComponentActivity makes this cast throw.
    val viewModel: AppLongPressViewModel = hiltViewModel(activity as ComponentActivity)
    val tinyDbStorage = LocalTinyDbStorage.current
    // isClickable false disables both gestures, and a null onLongClick leaves long presses
    // unhandled; the app is recorded as recent even when the launch fails, because launchApp
    // catches its own exceptions.
    AppIcon(
        context = activity,
        appInfo = it.appInfo,
        shapeInfo = shapeInfo,
        modifier = Modifier.combinedClickable(
            enabled = isClickable,
            onClickLabel = it.appInfo.label,
            onLongClick = if (isLongClickable) ({ viewModel.changeLongPressState(true, it) }) else null,
            onClick = {
                launchApp(activity, it.appInfo)
                tinyDbStorage.addRecentApp(it.appInfo.packageName, it.appInfo.activityName)
            }
        )
    )
}

/** [appIconData]'s icon in [iconShape], shown by [appSubComponent] of [appScreen]: a tap starts the app. */
@Composable
fun AppIcon(
    activity: ComponentActivity,
    appIconData: AppIconData,
    appScreen: AppScreen,
    appSubComponent: AppSubComponent,
    iconShape: RoundedShape,
    clickEnabled: Boolean,
    longClickEnabled: Boolean,
) {
    AppIcon(activity, appIconData.toAppInfo(), iconShape.toShapeInfo(), clickEnabled, longClickEnabled)
}

/** [appInfo]'s icon, from the package manager, in the shape [shapeInfo]. */
@Composable
fun AppIcon(context: Context, appInfo: AppInfo, shapeInfo: ShapeInfo?, modifier: Modifier = Modifier) {
    // A null shape falls back to a fixed default.
    val shape = shapeInfo ?: ShapeInfo(56.dp, 40)
    // Keyed on appInfo, which as a data class compares by value: an equal entry reuses the bitmap,
    // and any changed field reloads it.
    val icon = remember(appInfo) {
        // A lookup that throws, for example for an uninstalled package, gives null and the text
        // fallback below.
        runCatching {
            context.packageManager.getActivityIcon(ComponentName(appInfo.packageName, appInfo.activityName))
                .toBitmap().asImageBitmap()
        }.getOrNull()
    }
    // Size, clip and background come before the caller's modifier, so the click area and its
    // ripple stay inside the clipped shape.
    Box(
        modifier = Modifier
            .size(shape.size)
            .clip(shape.shape)
            .background(Color.White)
            .then(modifier),
        contentAlignment = Alignment.Center
    ) {
        if (icon != null) {
            Image(bitmap = icon, contentDescription = appInfo.label, modifier = Modifier.size(shape.size))
        } else {
            Text(appInfo.label.take(1), color = Color.DarkGray, fontSize = 24.sp)
        }
    }
}

/** The long-press dialog's panel: the app's name and its actions. */
@Composable
fun AppInfoLongPress(
    context: Context,
    app: AppInfo,
    dismiss: () -> Unit,
    onShortcutAdded: (Int) -> Unit,
    appData: AppData
) {
    // The top padding sits outside the white panel; the inner 16 dp pads its content.
    Column(
        modifier = Modifier
            .padding(top = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(app.label, color = Color.Black, fontSize = 20.sp)
        // Closes the dialog before leaving for the settings screen; NEW_TASK lets a context that
        // is not an activity start it.
        TextButton(onClick = {
            dismiss()
            context.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", app.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }) {
            Text("App info", fontSize = 18.sp)
        }
    }
}

/** Starts the app's launcher activity, as its launch intent does. */
fun launchApp(context: Context, appInfo: AppInfo) {
    // An explicit launcher intent; NEW_TASK is needed when the context is not an activity, and
    // RESET_TASK_IF_NEEDED lets the system reset the app's existing task as a launcher start does.
    val intent = Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(ComponentName(appInfo.packageName, appInfo.activityName))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        // A missing activity or a refused start is only logged; the caller gets no signal.
        Timber.e(e, "cannot start ${appInfo.packageName}")
    }
}
