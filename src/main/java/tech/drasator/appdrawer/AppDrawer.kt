/*
 * Loads the app list whenever the drawer opens and lays it out as a grid of shaped icons with
 * labels over the drawer's background, composing the long-press dialog beside the grid.
 */
package tech.drasator.appdrawer

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appsource.AppSource
import screens.AppScreen
import tech.drasator.LocalAppDrawerInfo
import tech.drasator.appscenter.AppInfo
import tech.drasator.common.AppIcon
import tech.drasator.deviceprofile.LocalDeviceProfile
import tech.drasator.dialogs.AppLongPressDialog
import tech.drasator.home.AppGrids
import tech.drasator.shapes.RoundedShape
import tech.drasator.shapes.ShapeKind
import timber.log.Timber

/** The app drawer: the installed launchable apps, listed again each time it [isOpen]; a tap starts one, a long press opens its dialog. */
@Composable
fun AppDrawer(activity: ComponentActivity, appDiscoveryRepository: AppDiscoveryRepository, isOpen: Boolean) {
    // produceState restarts whenever isOpen changes; the list starts empty and keeps its last
    // value on closing, so only opening reloads it.
    val apps by produceState(emptyList<AppInfo>(), isOpen) {
        if (isOpen) value = appDiscoveryRepository.getApps()
    }
    // Icons use rounded corners sized by the device profile's shape size, taken as dp.
    val shape = RoundedShape(ShapeKind.ROUNDED_CORNER, LocalDeviceProfile.current.shapeSize.dp).toShapeInfo()
    // The background is drawn before systemBarsPadding, so it fills behind the status and
    // navigation bars while the grid stays clear of them.
    Box(Modifier.fillMaxSize().background(LocalAppDrawerInfo.current.statusBarColor).systemBarsPadding()) {
        AppGrids.InstalledAppsGrid(
            apps = apps,
            scrollState = rememberScrollState(),
            onUiReady = { Timber.d("app drawer shows ${apps.size} apps") },
            source = AppSource.ALL_APP_SCREEN,
        ) { app ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                AppIcon(activity, it = app, shapeInfo = shape)
                // A label longer than one line is cut with an ellipsis.
                Text(app.label, color = Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
    // Shortcuts added from the dialog are ignored here.
    AppLongPressDialog(AppScreen.ALL_APP_SCREEN, activity, onShortcutAdded = {})
}
