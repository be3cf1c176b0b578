/*
 * Hilt module for the singleton component that builds the app-wide storage, database, analytics,
 * ad and network objects. An EasyHomeScreenDataStore is wrapped once in DataStoreHelper, and that
 * one DataStoreHelper is injected into the trackers, ad managers, repositories and config manager.
 * One shared OkHttpClient backs the event, articles and remote-config Retrofit APIs, while the
 * wallpapers API builds its own client. Hilt orders creation by the dependency graph, so no call
 * order is needed, but a new provider must not form a cycle (for example by making DataStoreHelper
 * depend on EventTracker).
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.di

import android.content.Context

import com.altabex.biggerkeybuttonandroidlauncherapp.ads.NativeAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinNativeAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial.ApplovinInterstitialAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded.ApplovinRewardedAdManager
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.ArticlesApi
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.articles.ArticlesRepository
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.yahoo.nativeAd.NativeAdsManager as YahooNativeAdsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.backend.BackendUrlInterceptor
import com.altabex.biggerkeybuttonandroidlauncherapp.backend.RemoteConfigApi
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpapersApi
import com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers.WallpapersRepository
import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.AppConfigRepository
import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.RemoteConfigManager
import com.altabex.biggerkeybuttonandroidlauncherapp.search.SearchHistoryManager
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreMigrationHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.RetentionTrackingManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.firebase.FirebaseAnalyticsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTrackerApi
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.meta.MetaAnalyticsManager
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.EasyHomeScreenDataStore
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference
import com.bugsnag.android.performance.okhttp.BugsnagPerformanceOkhttp
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.room.Room
import tech.drasator.appscenter.AppsDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    /**
     * DataStoreHelper wraps the singleton EasyHomeScreenDataStore, so all readers and writers
     * share one underlying store.
     */
    @Provides
    @Singleton
    fun provideDataStoreHelper(
        easyHomeScreenDataStore: EasyHomeScreenDataStore
    ): DataStoreHelper {
        return DataStoreHelper(easyHomeScreenDataStore)
    }

    /**
     * The migration helper receives the same DataStoreHelper instance as every other consumer, so
     * migrated values are visible to them.
     */
    @Provides
    @Singleton
    fun provideDataStoreMigrationHelper(
        @ApplicationContext context: Context,
        dataStoreHelper: DataStoreHelper
    ): DataStoreMigrationHelper {
        return DataStoreMigrationHelper(context, dataStoreHelper)
    }

    /**
     * SharedPreference is a separate store from DataStoreHelper and is built only from the
     * application context.
     */
    @Provides
    @Singleton
    fun provideSharedPreference(
        @ApplicationContext context: Context
    ): SharedPreference {
        return SharedPreference(context)
    }

    @Provides
    @Singleton
    fun provideAppsDatabase(
        @ApplicationContext context: Context
    ): AppsDatabase {
        // Renaming "launcher_apps.db" would open a new, empty database file. No migrations or
        // fallback options are set on this builder.
        return Room.databaseBuilder(context, AppsDatabase::class.java, "launcher_apps.db").build()
    }

    @Provides
    @Singleton
    fun provideEasyHomeScreenDataStore(
        @ApplicationContext context: Context
    ): EasyHomeScreenDataStore {
        // Built with the application context, so the store is not tied to any activity's
        // lifecycle.
        return EasyHomeScreenDataStore(context)
    }

    companion object {
        /**
         * Retrofit requires a base URL with a path to end in "/", and relative endpoint paths
         * resolve against it.
         */
        private const val TRACKING_URL = "https://event.sample-launcher.example/"
    }

    /**
     * RetentionTrackingManager also takes the Firebase and Meta managers, so EventTracker and the
     * retention manager share the same instances of both.
     */
    @Provides
    @Singleton
    fun provideEventTracker(
        @ApplicationContext context: Context,
        dataStoreHelper: DataStoreHelper,
        eventTrackerApi: EventTrackerApi,
        firebaseAnalyticsManager: FirebaseAnalyticsManager,
        metaAnalyticsManager: MetaAnalyticsManager,
        retentionTrackingManager: RetentionTrackingManager
    ): EventTracker {
        return EventTracker(
            context,
            dataStoreHelper,
            eventTrackerApi,
            firebaseAnalyticsManager,
            metaAnalyticsManager,
            retentionTrackingManager
        )
    }

    @Provides
    @Singleton
    fun provideEventTrackerApi(client: OkHttpClient): EventTrackerApi {
        return Retrofit.Builder()
            .baseUrl(TRACKING_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(EventTrackerApi::class.java)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(
        @ApplicationContext context: Context
    ): FirebaseAnalytics {
        // getInstance returns Firebase's process-wide instance, and this provider caches it for
        // injection.
        return FirebaseAnalytics.getInstance(context)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalyticsManager(
        dataStoreHelper: DataStoreHelper,
        firebaseAnalytics: FirebaseAnalytics
    ): FirebaseAnalyticsManager {
        // FirebaseAnalyticsManager combines the shared DataStoreHelper with the FirebaseAnalytics
        // instance above.
        return FirebaseAnalyticsManager(dataStoreHelper, firebaseAnalytics)
    }

    @Provides
    @Singleton
    fun provideMetaAnalyticsManager(
        @ApplicationContext context: Context
    ): MetaAnalyticsManager {
        // The Meta manager only needs the application context.
        return MetaAnalyticsManager(context)
    }

    @Provides
    @Singleton
    fun provideRetentionTrackingManager(
        dataStoreHelper: DataStoreHelper,
        firebaseAnalyticsManager: FirebaseAnalyticsManager,
        metaAnalyticsManager: MetaAnalyticsManager
    ): RetentionTrackingManager {
        return RetentionTrackingManager(dataStoreHelper, firebaseAnalyticsManager, metaAnalyticsManager)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        // Level BODY logs headers and full request and response bodies for every call through this
        // client.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        // OkHttp runs application interceptors in the order they are added. BackendUrlInterceptor
        // therefore sees each request before logging does, and the log shows any change it makes.
        return OkHttpClient.Builder()
            .eventListener(BugsnagPerformanceOkhttp())
            .addInterceptor(BackendUrlInterceptor())
            .addInterceptor(logging)
            .build()
    }

    @Provides
    @Singleton
    fun provideApplovinInterstitialAdManager(
        dataStoreHelper: DataStoreHelper,
        eventTracker: EventTracker
    ): ApplovinInterstitialAdManager {
        // The interstitial and rewarded managers share the same DataStoreHelper and EventTracker
        // singletons.
        return ApplovinInterstitialAdManager(dataStoreHelper, eventTracker)
    }

    @Provides
    @Singleton
    fun provideApplovinRewardedAdManager(
        dataStoreHelper: DataStoreHelper,
        eventTracker: EventTracker
    ): ApplovinRewardedAdManager {
        return ApplovinRewardedAdManager(dataStoreHelper, eventTracker)
    }

    @Provides
    @Singleton
    fun provideApplovinNativeAdManager(
        @ApplicationContext context: Context,
        dataStoreHelper: DataStoreHelper,
        eventTracker: EventTracker,
        remoteConfigManager: RemoteConfigManager
    ): ApplovinNativeAdManager {
        // Besides the tracker, the native manager needs RemoteConfigManager. That pulls in
        // AppConfigRepository, RemoteConfigApi and the shared OkHttpClient when it is first
        // created.
        return ApplovinNativeAdManager(context, dataStoreHelper, eventTracker, remoteConfigManager)
    }

    @Provides
    @Singleton
    fun provideSearchHistoryManager(
        dataStoreHelper: DataStoreHelper
    ): SearchHistoryManager {
        // Search history lives in the shared DataStoreHelper, not in SharedPreference.
        return SearchHistoryManager(dataStoreHelper)
    }

    /**
     * The Yahoo type is imported under an alias because it has the same simple name,
     * NativeAdsManager, as the type returned here.
     */
    @Provides
    @Singleton
    fun provideNativeAdsManager(
        @ApplicationContext context: Context,
        applovinNativeAdManager: ApplovinNativeAdManager,
        yahooNativeAdsManager: YahooNativeAdsManager,
        eventTracker: EventTracker
    ): NativeAdsManager {
        return NativeAdsManager(context, applovinNativeAdManager, yahooNativeAdsManager, eventTracker)
    }

    @Provides
    @Singleton
    fun provideNewsApi(client: OkHttpClient): ArticlesApi {
        // With base ".../content/", a relative endpoint such as "articles" resolves to
        // ".../content/articles". An endpoint starting with "/" would resolve from the host root
        // instead.
        return Retrofit.Builder()
            .baseUrl("https://vault.sample-launcher.example/content/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ArticlesApi::class.java)
    }

    @Provides
    @Singleton
    fun provideNewsRepository(api: ArticlesApi, dataStoreHelper: DataStoreHelper): ArticlesRepository {
        // The articles repository gets the shared DataStoreHelper along with the API.
        return ArticlesRepository(api, dataStoreHelper)
    }

    @Provides
    @Singleton
    fun provideWallpaperApi(): WallpapersApi {
        // This client is built separately with the same listener and interceptors as
        // provideOkHttpClient. Edits to the shared client do not reach the wallpapers API, so a
        // change to one setup has to be repeated here.
        val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

        val client = OkHttpClient.Builder()
            .eventListener(BugsnagPerformanceOkhttp())
            .addInterceptor(BackendUrlInterceptor())
            .addInterceptor(logging)
            .build()

        return Retrofit.Builder()
            .baseUrl("https://wallpapers.sample-launcher.example")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WallpapersApi::class.java)
    }

    @Provides
    @Singleton
    fun provideWallpapersRepository(api: WallpapersApi, @ApplicationContext context: Context): WallpapersRepository {
        return WallpapersRepository(api, context)
    }

    @Provides
    @Singleton
    fun provideAppConfigApi(client: OkHttpClient): RemoteConfigApi {
        // The config API uses the shared client, so config requests also pass through
        // BackendUrlInterceptor and body logging.
        return Retrofit.Builder()
            .baseUrl("https://config.sample-launcher.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RemoteConfigApi::class.java)
    }

    @Provides
    @Singleton
    fun provideAppConfigRepository(api: RemoteConfigApi): AppConfigRepository {
        // AppConfigRepository depends only on the config API.
        return AppConfigRepository(api)
    }

    @Provides
    @Singleton
    fun provideRemoteConfigManager(
        @ApplicationContext context: Context,
        dataStoreHelper: DataStoreHelper,
        appConfigRepository: AppConfigRepository
    ): RemoteConfigManager {
        // The constructor takes the repository before DataStoreHelper, the reverse of the
        // parameter order above. Keep that order when editing this call.
        return RemoteConfigManager(context, appConfigRepository, dataStoreHelper)
    }

}
