/*
 * Hosts other apps' widgets inside Compose in two ways. AppWidgetHostGlanceAppKit draws a widget's
 * RemoteViews snapshot through the Glance host, and shows the supplied fallback when there is no
 * snapshot. AppWidgetHostAppKit puts a widget already bound to an AppWidgetHost id into an
 * AndroidView, and keeps that host listening for updates only while it is in composition.
 */
package tech.drasator.widgets.host

import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetProviderInfo
import android.widget.LinearLayout
import android.widget.RemoteViews
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.glance.appwidget.host.AppWidgetHost as GlanceAppWidgetHost
import com.google.android.glance.appwidget.host.rememberAppWidgetHostState
import tech.drasator.widgets.viewmodels.WidgetViewModel.SearchWidgetProvider

/**
 * [providerInfo]'s widget at [size], drawn by the Glance host from its [snapshot]; without a
 * snapshot, [fallback] shows instead. [onSetupComplete] runs once either shows.
 */
@Composable
fun AppWidgetHostGlanceAppKit(
    providerInfo: AppWidgetProviderInfo,
    size: DpSize,
    snapshot: (AppWidgetProviderInfo) -> RemoteViews?,
    onSetupComplete: () -> Unit,
    fallback: @Composable (() -> Unit) -> Unit
) {
    // The snapshot is taken once per providerInfo, not on every recomposition.
    val views = remember(providerInfo) { snapshot(providerInfo) }
    if (views == null) {
        // The fallback receives onSetupComplete, so it decides for itself when setup counts as
        // done.
        fallback(onSetupComplete)
        return
    }
    val state = rememberAppWidgetHostState(providerInfo)
    // Keyed on isReady, the effect runs again when the host becomes ready, then pushes the views
    // and reports that setup is complete.
    LaunchedEffect(state.isReady) {
        if (state.isReady) {
            state.updateAppWidget(views)
            onSetupComplete()
        }
    }
    GlanceAppWidgetHost(displaySize = size, state = state)
}

/** The bound widget of [providerInfo], hosted by [appKitWidgetManager]; without one, [content] if [showPlaceholderOption]. */
@Composable
fun AppWidgetHostAppKit(
    appKitWidgetManager: AppWidgetHost,
    providerInfo: SearchWidgetProvider?,
    layoutParams: LinearLayout.LayoutParams,
    widgetPadding: PaddingValues,
    showPlaceholderOption: Boolean,
    content: @Composable () -> Unit
) {
    val id = providerInfo?.widget
    val info = providerInfo?.providerInfo
    // Creating the view needs both the bound id and its provider info.
    if (id == null || info == null) {
        if (showPlaceholderOption) content()
        return
    }
    // startListening lets the host receive the provider's updates; stopListening on disposal ends
    // them.
    DisposableEffect(appKitWidgetManager) {
        appKitWidgetManager.startListening()
        onDispose { appKitWidgetManager.stopListening() }
    }
    AndroidView(
        modifier = Modifier.padding(widgetPadding),
        factory = { context -> appKitWidgetManager.createView(context, id, info).apply { this.layoutParams = layoutParams } }
    )
}
