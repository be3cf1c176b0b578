/*
 * Manages AppLovin MAX native ads in two separate ways. In the prefetch path, prefetchNativeAds
 * caps requests per placement, counts requests still in flight and queues a request id for each
 * one. Each load answer then takes the oldest queued id, and each loaded ad is added to the
 * nativeAds flow, which callers read and render through renderAdView. Impressions mark request ids
 * as seen, and removeExpiredOrSeenAds destroys seen or timed-out ads so the next prefetch tops the
 * cache up again. In the slot path, the public createNativeAdLoader overload, loadNativeAd and
 * destroy keep one loader per placement and pass each load result to a callback. The request-id
 * queue is guarded by a mutex, and in-flight counts are guarded by synchronizing on the placement
 * map.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.altabex.biggerkeybuttonandroidlauncherapp.R
import com.altabex.biggerkeybuttonandroidlauncherapp.newsfeed.NewsFeedItem
import com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig.RemoteConfigManager
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Holds all prefetch and slot state in plain instance fields, so every caller sharing an instance
 * shares its caches, queues and slots.
 */
class ApplovinNativeAdManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStoreHelper: DataStoreHelper,
    private val eventTracker: EventTracker,
    private val remoteConfigManager: RemoteConfigManager
) {
    /**
     * Called with the placement id from the prefetch listener's onNativeAdLoadFailed. When it is
     * null, failures are only logged.
     */
    var failedToLoadCallback: ((Int) -> Unit)? = null
    /**
     * Keyed by placementId. Entries are created lazily by the private createNativeAdLoader and
     * give each placement its loader, cache cap and expiry.
     */
    private val nativePlacementAdsInfoMap = mutableMapOf<Int, ApplovinNativeAdInfo>()
    /**
     * Per-placement bookkeeping. The cap comes from getMaxAdsCountForPlacement and the expiry in
     * milliseconds from remote config. adsRequestsInProgress is raised in prefetchNativeAds and
     * lowered by the listener's onResponseCallback.
     */
    data class ApplovinNativeAdInfo(
        val placementId: Int,
        val placementName: String,
        var nativeAdLoader: MaxNativeAdLoader? = null,
        val maxNoOfAdsInCache: Int = 0,
        val adExpirationTime: Long = 0L,
        var adsRequestsInProgress: Int = 0
    )

    /**
     * FIFO queue of request ids. Prefetch appends one id per request, and popAdRequestId takes the
     * head on every load success or failure. Ids therefore pair with responses by arrival order,
     * not by which request produced them.
     */
    private val adRequestIdsList = mutableListOf<String>()
    /**
     * Request ids of ads that got an impression. These ads leave the unseen count and are removed
     * by removeExpiredOrSeenAds, and destroyAd forgets the id again.
     */
    private val firedImpressionSet = mutableSetOf<String>()
    /**
     * Coroutines started by launchAdScope run on the IO pool, so blocks that touch a loader switch
     * to Main before doing so.
     */
    private val adScope = CoroutineScope(Dispatchers.IO)

    /**
     * Guards only adRequestIdsList. The other maps and sets are read and written without it.
     */
    private val adRequestIdsMutex = Mutex()
    /**
     * Maps list position to slot id. Filled by opportunitySlotShown and read by onAdImpression, so
     * a later slot at the same position overwrites the earlier one.
     */
    private val positionSlotIdsMap = mutableMapOf<Int, String>()
    /**
     * Maps ad request id to slot id. Written on impression and read only for the removal logs.
     */
    private val adSlotIdsMap = mutableMapOf<String, String>()

    /**
     * Every loaded and not-yet-removed prefetched ad across all placements. Ads are appended in
     * onNativeAdLoaded and dropped by the two removal paths.
     */
    private val _nativeAds = MutableStateFlow<List<NativeAdInfo>>(emptyList())
    /**
     * Exposed as the mutable flow itself, so holders of this reference can also write the list.
     */
    val nativeAds: MutableStateFlow<List<NativeAdInfo>> = _nativeAds

    /**
     * Suspends while another coroutine holds the queue lock.
     */
    private suspend fun addAdRequestId(adRequestId: String) {
        adRequestIdsMutex.withLock {
            adRequestIdsList.add(adRequestId)
        }
    }

    /**
     * The right-swipe feed and news feed placements each get a cap of 2. Every other placement
     * gets 0, which makes calculateAdsNeeded return 0, so those placements never prefetch.
     */
    fun getMaxAdsCountForPlacement(placementId: Int) :Int {
        return when (placementId) {
            ApplovinUtil.NativeAdPlacement.RIGHT_SWIPE_FEED.placementId -> 2
            ApplovinUtil.NativeAdPlacement.NEWS_FEED.placementId -> 2
            else -> 0
        }
    }

    /**
     * Returns how many new requests fit under the placement's cap. Example: cap 2, 1 request in
     * flight, 0 unseen ads and 3 asked for; 1+0 is below 2, so the result is min(3, 2-1) = 1. A
     * missing map entry reads as cap 0 and yields 0, which is why prefetch creates the entry
     * first.
     */
    private fun calculateAdsNeeded(placement: ApplovinUtil.NativeAdPlacement, adsToRequest: Int): Int {
        val placementId = placement.placementId
        val adMapPayload = nativePlacementAdsInfoMap[placementId]
        val placementName =  placement.placementName
        if (placement.placementId == 0) return 0
        val maxNoOfAdsInCache = adMapPayload?.maxNoOfAdsInCache ?: 0

        val adsRequestsInProgress = (adMapPayload?.adsRequestsInProgress ?: 0)
        val unexpiredUnseenAdsCount = getUnexpiredUnseenAdsCount(placement.placementId)
        Timber.d("[APPLOVIN TRACKING] prefetchNativeAds ads before unexpired and max ads count check | adsRequestsInProgress - $adsRequestsInProgress | unexpiredUnseenAdsCount - $unexpiredUnseenAdsCount | adsToRequest  $adsToRequest | maxNoOfAdsInCache - $maxNoOfAdsInCache | placement - $placementName | placementId - $placementId")
        // The cap is already filled by pending requests plus usable cached ads.
        if (adsRequestsInProgress+unexpiredUnseenAdsCount >= maxNoOfAdsInCache ) {
            return 0
        }

        // The outer max keeps the result from going negative when adsToRequest itself is negative.
        val adsRequiredToRequest = max(0, min(adsToRequest, maxNoOfAdsInCache - ((adsRequestsInProgress) +unexpiredUnseenAdsCount)))
        Timber.d("[APPLOVIN TRACKING] prefetchNativeAds ads | adsRequiredToRequest - $adsRequiredToRequest | adsRequestsInProgress - $adsRequestsInProgress | unexpiredUnseenAdsCount - $unexpiredUnseenAdsCount | adsToRequest  $adsToRequest | maxNoOfAdsInCache - $maxNoOfAdsInCache | placement - $placementName | placementId - $placementId")

        return adsRequiredToRequest
    }


    /**
     * A fresh random UUID string, one for each requested ad.
     */
    private fun generateAdRequestId(): String {
        return UUID.randomUUID().toString()
    }



    /**
     * Forgets the ad's impression mark at once, then posts the SDK destroy to the main looper.
     * With a null loader, only the mark is removed. The catch covers the removal and the posting,
     * not the destroy, which runs later.
     */
    private fun destroyAd(loader: MaxNativeAdLoader ?, adInfo: NativeAdInfo) {
        try {
             firedImpressionSet.remove(adInfo.adRequestId)
            Handler(Looper.getMainLooper()).post {
                loader?.destroy(adInfo.ad)
            }
        } catch (e: Exception) {
            Timber.e(e, "[APPLOVIN TRACKING] Exception in destroyAd for adInfo $adInfo")
        }
    }

     /**
      * Idempotent. The first call for a placement fixes its cap and expiry, and its ad unit id
      * becomes the loader's. Later calls keep that entry and that loader.
      */
     private fun createNativeAdLoader(placementId: Int, placementName: String,applovinAdUnitId: String) {
         var placementAdLoadInfo = nativePlacementAdsInfoMap[placementId]
         if (placementAdLoadInfo == null) {
             placementAdLoadInfo = ApplovinNativeAdInfo(
                 placementId,
                 placementName,
                 null,
                 getMaxAdsCountForPlacement(placementId),
                 remoteConfigManager.getAdsExpirationTimeByPlacement(placementId))
             nativePlacementAdsInfoMap[placementId] = placementAdLoadInfo
         }
         if (placementAdLoadInfo.nativeAdLoader == null) {
             val nativeAdLoader = MaxNativeAdLoader(applovinAdUnitId)
             nativeAdLoader.setPlacement(placementName)
             placementAdLoadInfo.nativeAdLoader = nativeAdLoader
         }
    }

    /**
     * Fire-and-forget launch. Exceptions thrown in the block are not caught here, so callers wrap
     * their own work in try blocks.
     */
    private fun launchAdScope(block: suspend CoroutineScope.() -> Unit) {
        adScope.launch {
            block()
        }
    }

    /**
     * Logs an impression for the ad at listPosition and marks it as seen. The slot id must already
     * have been recorded by opportunitySlotShown for this position, because the event data asserts
     * it is non-null.
     */
    fun onAdImpression(listPosition: Int, ad: MaxAd,eventSource :String) {
        val impression_slotId = positionSlotIdsMap[listPosition]
        val adPlacement = ApplovinUtil.NativeAdPlacement.getPlacementByEventSource(eventSource)
        // Matches the MaxAd against the cached ads by equality. An ad already removed from
        // nativeAds, or cached under another placement, falls back to "unknown", and all such ads
        // share that one key.
        var adRequestId: String? = getAdRequestIdForPlacement(adPlacement.placementId, ad)
        if (adRequestId == null) {
            adRequestId = "unknown"
        }
        val networkName = ad.networkName
        val adUnitId = ad.adUnitId
        val placement = adPlacement.placementName
        val placementId = adPlacement.placementId.toString()
        trackEvent(eventSource = eventSource, eventName = "applovin_native_ad_impression", eventData = mapOf("adUnitID" to adUnitId, "placement" to placement, "placementId" to placementId, "ad_network" to networkName, "adtype" to "native", "ad_request_id" to adRequestId,"adSlotId" to impression_slotId!!), eventType = "Impression", eventImportance = "Info", eventActivityLevel = "Active")
        Timber.d("[APPLOVIN TRACKING] [ADD_SLOT] Native Ad impression seen | slotId - $impression_slotId | ad = $adRequestId")
        Timber.d("[APPLOVIN TRACKING] [ADD_SLOT] Native Ad impression seen | adRequestId - $adRequestId | adUnitID  ${ad.adUnitId} | creative id ${ad.creativeId} | eventSource - $eventSource | placement - ${adPlacement.placementName} | placementId - ${adPlacement.placementId} | adRequestId - $adRequestId")
        // Re-reads the same slot entry to link it to the request id.
        val slotId = positionSlotIdsMap[listPosition]
       if(slotId!=null) {
           adSlotIdsMap[adRequestId] = slotId
           Timber.v("[ADD_SLOT] Linked MaxAd to adRequestId = $adRequestId | slotId=$slotId")
       }
        // A shown ad counts as seen: removeExpiredOrSeenAds drops it and prefetch tops up again.
        markImpressionFired(adRequestId)
    }

    /**
     * Records a slot id for the position and logs the slot opportunity. Example: placement name
     * "feed", position 3 and session "s1" give "feed_native_slot_3_id_s1". With cap 2, position 3
     * reports isRecycled "true" and position 2 reports "false". scrollPosition must be non-null.
     */
    fun opportunitySlotShown(adData: NewsFeedItem.AdData,eventSource: String){
        val adPlacement = ApplovinUtil.NativeAdPlacement.getPlacementByEventSource(eventSource)
        val slotId = "${adPlacement.placementName}_native_slot_${adData.listPosition}_id_${adData.sessionId}"
        positionSlotIdsMap[adData.listPosition] = slotId
        eventTracker.trackEvent(
            eventName = "native_ad_slot_opportunity",
            eventSource = eventSource,
            eventData = mapOf(
                "placement" to adPlacement.placementName,
                "adUnitId" to ApplovinUtil.NativeAdPlacement.getPlacementByEventSource(eventSource).adId,
                "adPositionIndex" to "${adData.listPosition}",
                "isRecycled" to if (adData.listPosition>getMaxAdsCountForPlacement(adPlacement.placementId)) "true" else "false",
                "adSlotId" to "$slotId",
                "scrollBehavior" to "${adData.scrollPosition!!}",
            ),
            eventType = "System",
            eventImportance = "Debug",
            eventActivityLevel = "Passive",
        )
        Timber.v("[ADD_SLOT] Opportunity Slot Shown | listPosition - ${adData.listPosition} | adSlotId - $slotId")
    }

    /**
     * Returns at once when fewer than one ad is asked for. All other work runs in a coroutine, so
     * the catch here covers only starting it, not failures inside.
     */
    fun prefetchNativeAds(placement: ApplovinUtil.NativeAdPlacement, adsToRequest: Int = 0,eventSource: String = "") {
        if(adsToRequest<1) return
        try {
            launchAdScope {
                // The placement's entry holds its cache cap, so it must exist before the count.
                createNativeAdLoader(placement.placementId, placement.placementName, placement.adId)
                // Shadows the parameter with the count capped by calculateAdsNeeded.
                val adsToRequest = calculateAdsNeeded(placement,adsToRequest)
                if (adsToRequest == 0) {
                    return@launchAdScope
                }
                // The in-flight count is raised before any request starts, so a prefetch that
                // overlaps this one already counts these requests. The listener's decrement
                // synchronizes on the same map object.
                synchronized(nativePlacementAdsInfoMap) {
                    nativePlacementAdsInfoMap[placement.placementId]?.adsRequestsInProgress =  (nativePlacementAdsInfoMap[placement.placementId]?.adsRequestsInProgress?:0)  + adsToRequest
                }
                // For each request, a load is started and an id is queued on the main thread under
                // the mutex.
                repeat(adsToRequest) {
                    val requestId = generateAdRequestId()
                    Timber.d("[APPLOVIN TRACKING] [ADD_SLOT] prefetchNativeAds ads | adsRequestsInProgress - ${nativePlacementAdsInfoMap[placement.placementId]?.adsRequestsInProgress} | adsToRequest  $adsToRequest | placement - ${placement.placementName} | requestId - $requestId")
                    requestNativeAd(placement,eventSource)
                    withContext(Dispatchers.Main) {
                        addAdRequestId(requestId)
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[APPLOVIN TRACKING] Exception while getting prefetchNativeAds")
        }
    }

    /**
     * Makes sure the placement has a loader, then on the main thread attaches a fresh listener and
     * revenue listener carrying eventSource and calls loadAd. It returns silently if no loader
     * exists.
     */
    private fun requestNativeAd(placement: ApplovinUtil.NativeAdPlacement, eventSource: String = "") {
        launchAdScope {
            val placementId = placement.placementId
            val placementName = placement.placementName
            createNativeAdLoader(placementId, placementName, placement.adId)
            val nativeAdLoader = nativePlacementAdsInfoMap[placementId]?.nativeAdLoader ?: return@launchAdScope
            withContext(Dispatchers.Main) {
                nativeAdLoader.setNativeAdListener(
                    NativeAdListener(placementId, placementName, eventSource) {
                        // One pending request has been answered
                        nativePlacementAdsInfoMap[placementId]?.let { info ->
                            synchronized(nativePlacementAdsInfoMap) { info.adsRequestsInProgress = info.adsRequestsInProgress - 1 }
                        }
                    }
                )
                nativeAdLoader.setRevenueListener(NativeAdRevenueListener(placementId, placementName, eventSource))
                nativeAdLoader.loadAd()
            }
        }
    }

    /**
     * Listener for the prefetch path. onResponseCallback lowers the placement's in-flight count;
     * it is called on load success and on load failure, but not on click or expiry.
     */
    inner class NativeAdListener(
        val placementId: Int,
        val placementName: String,
        val eventSource: String,
        val onResponseCallback: () -> Unit
    ) : MaxNativeAdListener() {
        /**
         * The view supplied by the SDK is not kept, because cached ads are rendered later through
         * renderAdView.
         */
        override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {

            launchAdScope {
                try {
                    val networkName: String = maxAd.networkName
                    val adUnitId: String = maxAd.adUnitId
                    val revenue: Double = maxAd.revenue
                    // Takes the oldest queued id, or "unknown" when the queue is empty.
                    val adRequestId = popAdRequestId()
                    // The load timestamp starts the ad's expiry clock used by
                    // getUnexpiredUnseenAdsCount and removeExpiredOrSeenAds.
                    _nativeAds.update { it + NativeAdInfo(
                        placementId,
                        placementName,
                        maxAd,
                        adRequestId,
                        System.currentTimeMillis()
                    ) }
                    onResponseCallback()
                    Timber.d(
                        "[APPLOVIN TRACKING] onNativeAdLoaded: $adUnitId, creative id: ${maxAd.creativeId}, revenue: $revenue, networkName $networkName"
                    )
                } catch (e: Exception) {
                    Timber.e(e, "[APPLOVIN TRACKING] Exception in onNativeAdLoaded")
                }
            }
        }

        /**
         * On failure, notifies failedToLoadCallback, lowers the in-flight count synchronously, and
         * then takes one id off the queue inside a coroutine.
         */
        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            if (failedToLoadCallback != null) {
                failedToLoadCallback?.invoke(placementId)
            }
            onResponseCallback()
            launchAdScope {
                // the failed request's id leaves the queue, so the next loaded ad gets its own
                popAdRequestId()
                try {
                    val errorCode = error.code
                    val errorMessage: String = error.message
                    val errorAdLoadFailureInfo: String = error.adLoadFailureInfo
                    val waterfall: String = error.waterfall.toString()
                    Timber.d(
                        "[APPLOVIN TRACKING] onNativeAdLoadFailed: $adUnitId, errorMessage: $errorMessage, errorCode: $errorCode, errorAdLoadFailureInfo: $errorAdLoadFailureInfo, waterfall: $waterfall"
                    )
                } catch (e: Exception) {
                    Timber.e(e, "[APPLOVIN TRACKING] Exception in onNativeAdLoadFailed")
                }
            }
        }

        /**
         * Only tracks a click event with network, ad unit and placement; no cache state changes.
         */
        override fun onNativeAdClicked(maxAd: MaxAd) {
            launchAdScope {
                val revenue: Double = maxAd.revenue
                val networkName: String = maxAd.networkName
                val placementName: String = placementName
                val adUnitId: String = maxAd.adUnitId
                val eventSource = eventSource
                Timber.d(
                    "[APPLOVIN TRACKING] onNativeAdClicked: $adUnitId, revenue: $revenue"
                )
                eventTracker.trackEvent(
                    eventName = "native_ad_clicked",
                    eventSource = eventSource,
                    eventData = mapOf(
                        "ad_network" to networkName,
                        "adUnitID" to adUnitId,
                        "placement" to placementName,
                        "placementId" to placementId.toString(),
                        "adtype" to "native"
                    ),
                    eventType = "User Interaction",
                    eventImportance = "Info",
                    eventActivityLevel = "Active"
                )
            }
        }
        /**
         * Expiry reported by the SDK. This runs apart from the time-based expiry in
         * removeExpiredOrSeenAds, and it tracks the event and then removes the matching cached ad.
         */
        override fun onNativeAdExpired(maxAd: com.applovin.mediation.MaxAd) {
            super.onNativeAdExpired(maxAd)
            launchAdScope {
                try {
                    val networkName: String = maxAd.networkName
                    val adUnitId: String = maxAd.adUnitId
                    Timber.d("[APPLOVIN TRACKING] onNativeAdExpired: $adUnitId, networkName: $networkName")
                    eventTracker.trackEvent(
                        eventName = "applovin_native_ad_expired",
                        eventSource = eventSource,
                        eventData = mapOf(
                            "adUnitID" to adUnitId,
                            "ad_network" to networkName,
                            "placement" to placementName,
                            "placementId" to placementId.toString(),
                            "adtype" to "native"
                        ),
                        eventType = "User Interaction",
                        eventImportance = "Info",
                        eventActivityLevel = "Active"
                    )
                    removeExpiredAd(placementId, maxAd)
                } catch (e: Exception) {
                    Timber.e(e, "[APPLOVIN TRACKING] Exception in onNativeAdExpired")
                }
            }
        }
    }

    /**
     * Needs the placement entry for its loader. It finds the first cached ad with the same
     * placement and an equal MaxAd, destroys it and filters it out of the flow. If the ad is
     * already gone, it only logs a warning.
     */
    private fun removeExpiredAd(placementId: Int, expiredAd: com.applovin.mediation.MaxAd) {
        val placementAdLoadInfo = nativePlacementAdsInfoMap[placementId] ?: return
        try {
            val match = _nativeAds.value.find { it.placementId == placementId && it.ad == expiredAd }
            if (match != null) {
                destroyAd(placementAdLoadInfo.nativeAdLoader, match)
                _nativeAds.update { ads -> ads.filterNot { it == match } }
                Timber.d("[APPLOVIN TRACKING] ad removed expired ad $expiredAd | placementId $placementId")
            } else {
                Timber.w("[APPLOVIN TRACKING] ad failed to remove expired ad: $expiredAd | No match found for placementId $placementId")
            }
        } catch (e: Exception) {
            Timber.e(e, "[APPLOVIN TRACKING] Exception while removing expired ad for placementId $placementId")
        }
    }

    /**
     * A single layout used for every native view, whatever the placement.
     */
    private val layoutResourceId: Int
        get() = R.layout.applovin_mediated_ad_layout_newsfeed

    /**
     * Binds the layout's view ids to the SDK's asset roles and builds the view on a context whose
     * copied configuration has font scale 1.0 and the device's stable density. Ad text and sizing
     * therefore ignore the user's font-size and display-size settings.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        val nativeAdViewBinder =
            MaxNativeAdViewBinder.Builder(layoutResourceId)
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView_large)
                .setIconImageViewId(R.id.icon_image_view_large)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setCallToActionButtonId(R.id.cta_button)
                .build()

        // Create a new configuration based on the current one
        val configuration = Configuration(context.resources.configuration).apply {
            fontScale = 1.0f // Force font scale to normal size
            densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE // Stabilize density changes
        }

        // Create a new context with this configuration
        val disconnectedContext = context.createConfigurationContext(configuration)

        return MaxNativeAdView(nativeAdViewBinder, disconnectedContext)
    }

    /**
     * Builds a new view on each call and fills it through the placement's prefetch loader. A
     * placement with no entry gets back an unfilled view.
     */
    fun renderAdView(ad: MaxAd, placementId: Int, position: Int): MaxNativeAdView {
        val nativeAdView = createNativeAdView()
        val placementAdLoadInfo = nativePlacementAdsInfoMap[placementId]
        if(placementAdLoadInfo!=null) {
            placementAdLoadInfo.nativeAdLoader?.render(nativeAdView, ad)
        }
        return nativeAdView
    }
    /**
     * One cached prefetched ad. Removal compares with data-class equality over all fields, so a
     * copy whose position was changed would no longer match the cached entry.
     */
    data class NativeAdInfo(
        val placementId: Int,
        val placementName: String,
        val ad: MaxAd,
        val adRequestId: String = "unknown",
        val adLoadedTimeStamp: Long,
        var position: Int = 0
    )

    /**
     * Returns null once the ad has left nativeAds.
     */
    private fun getAdRequestIdForPlacement(placementId: Int, ad: MaxAd): String? {
        return _nativeAds.value.find { it.placementId == placementId && it.ad == ad }?.adRequestId
    }
    /**
     * Takes the head of the queue under the lock. It returns "unknown" when the queue is empty,
     * for example when more responses arrive than ids were queued.
     */
    private suspend fun popAdRequestId(): String
    {
        var adRequestId = "unknown"
        adRequestIdsMutex.withLock {
            if (adRequestIdsList.isNotEmpty()) {
                adRequestId = adRequestIdsList.removeAt(0)
            }
        }
        return adRequestId
    }

    private fun hasFiredImpression(adRequestId: String): Boolean {
        return firedImpressionSet.contains(adRequestId)
    }

    /**
     * Idempotent; marking an already-seen id changes nothing.
     */
    private fun markImpressionFired(adRequestId: String) {
        if (hasFiredImpression(adRequestId)) return
        firedImpressionSet.add(adRequestId)
    }

    /**
     * Counts the placement's cached ads that are still inside the expiry window and have no
     * impression. Example: expiry 3,600,000 ms and load at t=1,000 give an expiry point of
     * 3,601,000, so the ad counts up to and including now = 3,601,000 and not one millisecond
     * later. A missing placement entry gives 0.
     */
    private fun getUnexpiredUnseenAdsCount(placementId: Int): Int {
        val adMapPayload = nativePlacementAdsInfoMap[placementId]

        if(adMapPayload == null) return 0

        val currentTime = System.currentTimeMillis()
        val expiryTime = adMapPayload.adExpirationTime
        val unexpiredUnseenAdsCount = _nativeAds.value.count { ad -> ad.placementId == placementId && (ad.adLoadedTimeStamp + expiryTime) >= currentTime  && !hasFiredImpression(ad.adRequestId)}
        Timber.d("[APPLOVIN TRACKING] getUnexpiredUnseenAdsCount - placementId $placementId | unexpiredUnseenAdsCount: $unexpiredUnseenAdsCount")
        return unexpiredUnseenAdsCount
    }

    /**
     * Placement id 0, or a placement with no entry, does nothing. Otherwise the work runs
     * asynchronously on the IO scope.
     */
    fun removeExpiredOrSeenAds(placement: ApplovinUtil.NativeAdPlacement) {
        val placementId = placement.placementId
        if (placementId == 0) return
        Timber.d("[APPLOVIN TRACKING] removeExpiredOrSeenAds: placementId $placementId")
        val placementAdLoadInfo = nativePlacementAdsInfoMap[placementId] ?: return
        launchAdScope {
            try {
                val currentTime = System.currentTimeMillis()
                val expiryTime = placementAdLoadInfo.adExpirationTime
                val placementName = placement.placementName

                // Identify expired or already seen ads
                val expiredAds = _nativeAds.value.filter { ad ->(ad.placementId == placementId)
                            && ( (ad.adLoadedTimeStamp + expiryTime) < currentTime
                            || hasFiredImpression(ad.adRequestId))
                }
                if (expiredAds.isEmpty()) return@launchAdScope
                Timber.d("[APPLOVIN TRACKING] Removing ${expiredAds.size} expired ad for placementId $placementId")

                // Each ad is destroyed, filtered out and tracked in its own try, so one failure
                // does not stop the rest. Its event uses the placement name as eventSource.
                expiredAds.forEach { payload ->
                    try {
                        destroyAd(placementAdLoadInfo.nativeAdLoader, payload)
                        _nativeAds.update { ads -> ads.filter { item -> item != payload } }

                        if (hasFiredImpression(payload.adRequestId)) {
                            Timber.d("[APPLOVIN TRACKING] Ad seen and expired | adSlotId - ${adSlotIdsMap[payload.adRequestId]} adRequestId - ${payload.adRequestId} removed for placement $placementId")
                        } else {
                            Timber.d("[APPLOVIN TRACKING] Expired ad | adSlotId - ${adSlotIdsMap[payload.adRequestId]} adRequestId - ${payload.adRequestId} removed for placement $placementId")
                        }

                        eventTracker.trackEvent(
                            eventName = "applovin_native_ad_expired",
                            eventSource = placementName,
                            eventData = mapOf(
                                "placement" to placementName,
                                "placementId" to placementId.toString(),
                                "adType" to "native",
                                "expirationTime" to expiryTime.toString(),
                                "adSeenStatus" to "${hasFiredImpression(payload.adRequestId)}"
                            ),
                            eventType = "System",
                            eventImportance = "Info",
                            eventActivityLevel = "Active"
                        )
                    } catch (e: Exception) {
                        Timber.e(e, "[APPLOVIN TRACKING] Failed to destroy/remove expired ad for placementId $placementId")
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "[APPLOVIN TRACKING] Exception while running removeExpiredOrSeenAds for placementId $placementId")
            }
        }
    }

    /**
     * Passes every argument unchanged to eventTracker, so other code can log through this manager.
     */
    fun trackEvent(
        eventSource: String,
        eventName: String,
        eventData: Map<String, String>,
        eventType: String,
        eventImportance : String,
        eventActivityLevel: String
    ) {
        eventTracker.trackEvent(
            eventName = eventName,
            eventSource = eventSource,
            eventData = eventData,
            eventType = eventType,
            eventImportance = eventImportance,
            eventActivityLevel = eventActivityLevel
        )
    }

    /**
     * Revenue listener for the prefetch path. It tracks the paid revenue with the ad format label,
     * and revenue is sent as the Double's string form.
     */
    inner class NativeAdRevenueListener(
        val placementId: Int,
        val placementName: String,
        val eventSource: String
    ) :
        MaxAdRevenueListener {
        override fun onAdRevenuePaid(ad: MaxAd) {
            launchAdScope {

                val networkName: String = ad.networkName

                val adUnitId: String = ad.adUnitId

                // Ad revenue
                val revenue: Double = ad.revenue

                // Miscellaneous data
                val format: String = ad.format.label
                val requestId = ""

                Timber.d("[APPLOVIN TRACKING] nativeAdRevenue: $format, adUnitId: $adUnitId, networkName: $networkName, requestId $requestId")
                eventTracker.trackEvent(
                    eventName = "applovin_native_ad_revenue",
                    eventSource = eventSource,
                    eventData = mapOf(
                        "adUnitID" to adUnitId,
                        "ad_network" to networkName,
                        "placement" to placementName,
                        "placementId" to placementId.toString(),
                        "adtype" to "native",
                        "adFormat" to format,
                        "revenue" to revenue.toString(),
                    ),
                    eventType = "Revenue",
                    eventImportance = "Info",
                    eventActivityLevel = "Active"
                )
            }
        }

    }
    /**
     * Clears only the slot links. The request-id queue, impression marks and cached ads stay, so
     * impressions need opportunitySlotShown again for each position.
     */
    fun resetAdsMap(){
        adSlotIdsMap.clear()
        positionSlotIdsMap.clear()
    }
    private fun getCustomData(adRequestId: String): String {

        val dataMap = mapOf(
            "user_class_server" to dataStoreHelper.userClass,
            "user_class_client" to dataStoreHelper.userClass,
            "pub_id" to dataStoreHelper.userPubId,
            "current_app_version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            "default_status" to dataStoreHelper.isDefault.toString(),
            "user_language" to Locale.getDefault().language,
            "device_model" to Build.MODEL,
            "device_brand" to Build.MANUFACTURER,
            "os_version" to Build.VERSION.SDK_INT.toString(),
            "client_test_group" to "",
            "device_carrier" to "",
            "uuid" to dataStoreHelper.userUUID,
            "original_app_version" to dataStoreHelper.appVersion,
            "ad_request_id" to adRequestId,
        )

        val customData = dataMap.mapToUrlFormat()
        Timber.d("[APPLOVIN TRACKING] $customData")

        return customData
    }
    private fun Map<String, String>.mapToUrlFormat(): String {
        return buildString {
            for ((key, value) in this@mapToUrlFormat) {
                append("&$key=$value")
            }
        }
    }

    /** What a single ad slot hears of its ad: the view to show, a failure, or that it expired. */
    sealed class ApplovinNativeAdEvent {
        class Success(val nativeAdView: MaxNativeAdView) : ApplovinNativeAdEvent()
        class Error(val error: MaxError? = null) : ApplovinNativeAdEvent()
        /**
         * Sent by the slot listener when the SDK reports that a loaded ad expired.
         */
        object RefreshNativeAd : ApplovinNativeAdEvent()
    }

    /** A tab's single ad slot: its placement's loader and the ads it showed. */
    private class NativeAdSlot(val placementId: Int, val loader: MaxNativeAdLoader) {
        /**
         * Each load's MaxAd is appended here, and the list is released only by destroyAds.
         */
        val ads = mutableListOf<MaxAd>()
    }

    /**
     * One slot per placement id. currentSlot is the slot set up last, whatever its placement.
     */
    private val nativeAdSlots = mutableMapOf<Int, NativeAdSlot>()
    private var currentSlot: NativeAdSlot? = null

    /** Sets up the slot of [nativeAdPlacement]; what its loads bring is told to [applovinNativeAdEvent]. */
    fun createNativeAdLoader(
        nativeAdPlacement: ApplovinUtil.NativeAdPlacement,
        currentScreenName: String,
        applovinNativeAdEvent: (ApplovinNativeAdEvent) -> Unit
    ) {
        // Unlike the private overload, this always builds a fresh loader and keeps no prefetch
        // cache entry.
        val loader = MaxNativeAdLoader(nativeAdPlacement.adId)
        loader.setPlacement(nativeAdPlacement.placementName)
        val slot = NativeAdSlot(nativeAdPlacement.placementId, loader)
        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                slot.ads.add(maxAd)
                // When the SDK passes no view, one is built from the layout and rendered with this
                // slot's loader before being reported.
                val view = maxNativeAdView ?: createNativeAdView().also { loader.render(it, maxAd) }
                applovinNativeAdEvent(ApplovinNativeAdEvent.Success(view))
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Tracks a failure event tagged with the current screen name before reporting the
                // error.
                eventTracker.trackEvent("applovin_native_ad_failed_to_load", currentScreenName, mapOf("placement" to nativeAdPlacement.placementName), "Error", "Error", "Passive")
                applovinNativeAdEvent(ApplovinNativeAdEvent.Error(error))
            }

            override fun onNativeAdExpired(maxAd: MaxAd) {
                applovinNativeAdEvent(ApplovinNativeAdEvent.RefreshNativeAd)
            }
        })
        // Any earlier slot for the placement is dropped and its loader destroyed before the new
        // slot is registered; its ads list is not walked here, unlike in destroy.
        nativeAdSlots.remove(slot.placementId)?.loader?.destroy()
        nativeAdSlots[slot.placementId] = slot
        // loadNativeAd loads into this slot from now on, even if another placement's slot was set
        // up earlier.
        currentSlot = slot
    }

    /** Loads an ad into the slot set up last. */
    fun loadNativeAd() {
        // Does nothing when no slot has been set up.
        currentSlot?.loader?.loadAd()
    }

    /** Ends the slot of [nativePlacementId]: its ads and its loader. */
    fun destroy(nativePlacementId: Int) {
        // The ads are destroyed first, while the slot's loader still exists, and the loader
        // afterwards.
        destroyAds(nativePlacementId)
        nativeAdSlots.remove(nativePlacementId)?.loader?.destroy()
    }

    /** Destroys the ads the slot of [placementId] showed, keeping the slot. */
    fun destroyAds(placementId: Int) {
        // A placement with no slot leaves everything untouched.
        nativeAdSlots[placementId]?.let { slot ->
            slot.ads.forEach { slot.loader.destroy(it) }
            slot.ads.clear()
        }
    }
}
