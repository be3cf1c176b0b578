/*
 * Sets up the process at start. It plants debug logging and routes the launcher kit's and the
 * common module's analytics into the injected EventTracker. It points Glide and Coil at OkHttp
 * clients that carry BackendUrlInterceptor, seeds the network flag and registers a network
 * callback, then runs start-up work on an IO coroutine. The four @Inject fields are filled by
 * Hilt's generated base during super.onCreate(), so nothing may read them before that call. The
 * start-up coroutine runs its steps in sequence: migration, then the user class fetch, then ad
 * init.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp

import analytics.Analytics
import com.solrenex.common.utility.EventLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream
import android.app.Application
import android.net.ConnectivityManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.AppKitYahooAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.RemoteConfigManager
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreMigrationHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.LifecycleSafetyHandler
import com.solrenex.common.utility.NetworkListener
import com.solrenex.common.utility.NetworkUtils
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.altabex.biggerkeybuttonandroidlauncherapp.backend.BackendUrlInterceptor
import okhttp3.OkHttpClient

@HiltAndroidApp(Application::class)
class EasyLauncherApplication : Hilt_EasyLauncherApplication(), ImageLoaderFactory {

    @Inject
    lateinit var dataStoreHelper: DataStoreHelper

    @Inject
    lateinit var dataStoreMigrationHelper: DataStoreMigrationHelper

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var eventTracker: EventTracker

    override fun onCreate() {
        // Hilt's generated base injects the @Inject fields here; the sinks set below read
        // eventTracker each time they fire.
        super.onCreate()
        // DebugTree is planted with no build check, so every build logs through Timber from this
        // point on.
        Timber.plant(Timber.DebugTree())
        LifecycleSafetyHandler.enable(this)
        // the launcher kit's events go to the app's tracker
        Analytics.sink = { name -> eventTracker.trackEvent(name, "launcher", eventType = "Click", eventImportance = "Info", eventActivityLevel = "Active") }
        // and so do the common screens' events
        EventLogger.sink = { name, productId -> eventTracker.trackEvent(name, "common", mapOf("product_id" to productId),
            if (name.endsWith("_impression")) "Impression" else "Click", "Info", "Active") }
        // and the common screens' images (Glide) load through the one back-end setting, as Coil's do
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java,
            OkHttpUrlLoader.Factory(OkHttpClient.Builder().addInterceptor(BackendUrlInterceptor()).build()))

        // The process-wide online flags start from the current network and follow its changes.
        val connectivityManager = getSystemService(ConnectivityManager::class.java)
        val networkUtils = NetworkUtils(this)
        // Seeded synchronously so readers such as FeedLoader see a value before the first network
        // callback arrives.
        NetworkUtils.IS_NETWORK_CONNECTED = networkUtils.isNetworkAvailable()
        // getSystemService may return null; then no callback is registered and the flag keeps the
        // value seeded above.
        connectivityManager?.registerDefaultNetworkCallback(NetworkListener(networkUtils, connectivityManager))

        // Start-up work that fails is logged; the app goes on without it.
        val logFailure = CoroutineExceptionHandler { _, e -> Timber.e(e, "[EasyLauncherApplication] start-up") }
        // The scope is not stored anywhere, so nothing cancels it; an exception in the launch goes
        // to logFailure instead of crashing the process.
        CoroutineScope(SupervisorJob() + Dispatchers.IO + logFailure).launch {
            // The migration finishes before the fetch and the ad init start, because each call is
            // awaited in turn.
            dataStoreMigrationHelper.migrate()
            remoteConfigManager.fetchUserClass()
            // userUUID, appVersion and userClass are read only at this point, after the two steps
            // above have finished; init events are only logged.
            AppKitYahooAdsManager.initAds(
                dataStoreHelper.userUUID,
                dataStoreHelper.appVersion,
                dataStoreHelper.userClass
            ) { event -> Timber.d("[AppKitYahooAdsManager] init: $event") }
        }
    }

    /** Images (Coil) load through the one back-end setting, as the app's API clients do. */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .okHttpClient { OkHttpClient.Builder().addInterceptor(BackendUrlInterceptor()).build() }
        .build()
}
