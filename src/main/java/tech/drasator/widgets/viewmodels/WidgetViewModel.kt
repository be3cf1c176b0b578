package tech.drasator.widgets.viewmodels

import android.app.SearchManager
import android.appwidget.AppWidgetHost
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.widget.RemoteViews
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Other apps' widgets on the home screen: the system search app's widget, bound to the launcher's host. */
@HiltViewModel
class WidgetViewModel @Inject constructor(@ApplicationContext private val context: Context) : ViewModel() {
    /** The search widget: the id it is bound to, and its provider. */
    class SearchWidgetProvider(val widget: Int?, val providerInfo: AppWidgetProviderInfo?)

    val appKitWidgetManager = AppWidgetHost(context, HOST_ID)

    private val provider = MutableStateFlow<SearchWidgetProvider?>(null)
    val searchWidgetProvider: StateFlow<SearchWidgetProvider?> = provider

    /** Finds the system search app's widget and binds it to the host, where Android allows it. */
    fun checkForSearchWidget() {
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchPackage = searchManager.globalSearchActivity?.packageName ?: return
        val manager = AppWidgetManager.getInstance(context)
        val info = manager.installedProviders.firstOrNull { it.provider.packageName == searchPackage } ?: return
        val id = appKitWidgetManager.allocateAppWidgetId()
        if (manager.bindAppWidgetIdIfAllowed(id, info.provider)) {
            provider.value = SearchWidgetProvider(id, info)
        } else {
            appKitWidgetManager.deleteAppWidgetId(id)
        }
    }

    /** What the widget shows before its provider updates it: its initial layout. */
    fun getAppWidgetSnapshot(info: AppWidgetProviderInfo): RemoteViews? =
        info.initialLayout.takeIf { it != 0 }?.let { RemoteViews(info.provider.packageName, it) }

    companion object {
        const val HOST_ID = 1024
    }
}
