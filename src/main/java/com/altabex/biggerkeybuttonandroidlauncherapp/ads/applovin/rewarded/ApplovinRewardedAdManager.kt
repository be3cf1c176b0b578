/*
 * Keeps one MaxRewardedAd per placement name in a map, requests loads for it, shows it when it is
 * ready and fresh, and reports each step to the event tracker. createRewardedAd records the
 * current placement and event source, builds an instance the first time a placement is seen with
 * an Activity, then asks loadAd for a fill. displayAd either shows the loaded ad or rebuilds and
 * reloads it. The listener on each instance updates that placement's entry, and after a hide or
 * display failure it destroys the instance and builds and loads a new one. The single placement
 * and event source fields are shared by every method and callback. isLoading reports pending work,
 * and a one-shot dismiss callback is released when a show ends, fails or cannot start, or when a
 * load fails or is not sent.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.rewarded

import android.app.Activity
import android.content.Context
import android.os.Build

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil.RewardedAdPlacement
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.solrenex.common.utility.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
     * Manages Applovin rewarded ads, including creation, loading, and displaying.
     *
     * This manager handles the lifecycle of rewarded ads, ensuring they are loaded
     * and ready at the appropriate times, and destroying
     * ads when necessary to free up resources.
     *
     * @property dataStoreHelper Helper for retrieving user-specific data.
     * @property eventTracker Tracker for logging ad-related events.
     */
class ApplovinRewardedAdManager constructor(
    private val dataStoreHelper: DataStoreHelper,
    private val eventTracker: EventTracker
) {

    // Data class to hold information about a rewarded ad and its state.
    data class RewardedPlacementAdInfo(
        var rewardedAd: MaxRewardedAd? = null,
        var adLoadTime: Long = 0L,
        var isAdRequested: Boolean = false,
        var adRequestId: String,
        var adSlotId :String?
    )

    companion object {
        /**
         * TimeUnit.MINUTES turns 30 into 1,800,000 ms, and an ad at least that old counts as
         * expired both in displayAd and in loadAd.
         */
        private const val AD_EXPIRATION_TIME = 30L // Ad expiration time in minutes
    }

    /**
     * Keyed by placementName, so a placement has at most one entry. initRewardedAd puts entries
     * here, and destroyAd empties an entry's fields without removing it.
     */
    private val adsMap = HashMap<String, RewardedPlacementAdInfo>()
    /**
     * Set only by createRewardedAd. displayAd, initRewardedAd and destroyAd check isInitialized,
     * while loadAd, getCustomData and the listeners read it directly, so createRewardedAd must run
     * first.
     */
    private lateinit var rewardedAdPlacement: RewardedAdPlacement
    /**
     * Overwritten on every createRewardedAd call. The listeners read it when they fire, so their
     * events carry the latest source, not the one current when the ad was requested.
     */
    private lateinit var eventSource: String

    /**
     * Set to true when a load is launched or when displayAd falls back to a reload. It is cleared
     * at the start of displayAd, when an ad is displayed, or by resetLoadingState.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Holds only the callback from the latest displayAd. A new displayAd replaces a pending one
     * without running it.
     */
    private var onAdDismissCallback: (() -> Unit)? = null

    /** Whether the user earned the reward of the ad last displayed; displayAd clears it. */
    var isUserRewarded = false
        private set

    /**
     * Creates and loads a new rewarded ad.
     *
     * @param context The context for the ad.
     * @param rewardedAdPlacement The ad placement information.
     * @param eventSource The source of the event for tracking purposes.
     */
    fun createRewardedAd(
        context: Context,
        rewardedAdPlacement: RewardedAdPlacement,
        eventSource: String
    ) {
        // Assigned before initRewardedAd and loadAd because both read these fields.
        this.rewardedAdPlacement = rewardedAdPlacement
        this.eventSource = eventSource
        // The instance is built once per placement name, and later calls reuse the entry and only
        // try a load. With a non-Activity context no entry is made, so loadAd returns at its map
        // lookup.
        if (!adsMap.containsKey(rewardedAdPlacement.placementName)) {
            if (context is Activity) {
                initRewardedAd(context)
            }
        }
        loadAd()
    }

    /**
     * Displays the rewarded ad if ready, or destroys and loads a new one if not.
     *
     * @param context The context for the ad.
     */
    fun displayAd(context: Context,sessionId : String, onAdDismissCallback: (() -> Unit)? = null) {
        // The callback is stored and the reward flag cleared before the placement check, so
        // isUserRewarded reads false for this call even when it returns early.
        this.onAdDismissCallback = onAdDismissCallback
        isUserRewarded = false
        if (!::rewardedAdPlacement.isInitialized) return
        val rewardedAd = adsMap[rewardedAdPlacement.placementName]?.rewardedAd
        // A missing entry gives load time 0, which is far older than 1,800,000 ms, so it counts as
        // expired.
        val shouldAdExpired = shouldAdConsiderAsExpired(
            adsMap[rewardedAdPlacement.placementName]?.adLoadTime ?: 0
        )
        // With placement "home" and session "s1" this gives "home_interstitial_id_s1". It is
        // stored on the entry so the show, click, hide, reward and revenue events can report it.
        var adSlotId = rewardedAdPlacement.placementName + "_interstitial_id_" + sessionId
        adsMap[rewardedAdPlacement.placementName]?.adSlotId = adSlotId
        // The slot opportunity is tracked on every call that gets past the placement check,
        // whether or not an ad is then shown.
        opportunitySlotShown(adSlotId)
        Timber.d(  "[APPLOVIN REWARDED TRACKING] display ad " +
                                "| ad ready : ${rewardedAd?.isReady} " +
                                "| expired: $shouldAdExpired " +
                                "| placement: ${rewardedAdPlacement.placementName} " +
                                "| eventSource - $eventSource")
        _isLoading.value = false
        // An ad shows only if the instance exists, the SDK reports it ready and it is younger than
        // 30 minutes. An ad loaded 29 minutes ago is shown, and one loaded exactly 30 minutes ago
        // takes the reload path.
        if (rewardedAd != null && rewardedAd.isReady && !shouldAdExpired) {
            // Passes the placement name and the segmentation string to the SDK. The Activity is
            // forwarded only when the context is one.
            rewardedAd.showAd(
                rewardedAdPlacement.placementName,
                getCustomData(context),
                if (context is Activity) context else null,

            )
        } else {
            // destroyAndLoadNewAd rebuilds only when no request is in flight. The callback runs
            // right away so the caller is not kept waiting on an ad this call will not show.
            _isLoading.value = true
            destroyAndLoadNewAd(context)
            handleAdDismissCallBack()
        }

    }

    /**
     * Lets callers clear the loading flag directly; nothing else in the manager changes.
     */
    fun resetLoadingState() {
        _isLoading.value = false
    }

    /**
     * Determines if an ad should be considered expired based on its load time.
     *
     * @param adLoadTime Timestamp of when the ad was loaded.
     * @return True if the ad is expired, false otherwise.
     */
    private fun shouldAdConsiderAsExpired(adLoadTime: Long): Boolean {
        // Date().time is epoch milliseconds. The comparison is inclusive, so an age equal to the
        // limit already counts as expired.
        val now = Date()
        return (now.time - adLoadTime) >= TimeUnit.MINUTES.toMillis(AD_EXPIRATION_TIME)
    }

    /**
     * Initializes a new rewarded ad instance.
     *
     * @param context The context for the ad.
     */
    private fun initRewardedAd(context: Context) {
        // A non-Activity context leaves the map untouched.
        val activity = context as? Activity ?: return
        if (!::rewardedAdPlacement.isInitialized) return
        var adRequestId = generateAdRequestId()
        Timber.d("[APPLOVIN REWARDED TRACKING] init rewarded ad " +
                    "| adRequestId: $adRequestId " +
                    "| placement: ${rewardedAdPlacement.placementId} " +
                    "| placement: ${rewardedAdPlacement.placementName}")

        // This replaces any existing entry for the placement with a new instance and a fresh
        // request id. adLoadTime is stamped at creation, and onAdLoaded restamps it when a fill
        // arrives.
        adsMap[rewardedAdPlacement.placementName] = RewardedPlacementAdInfo(
            rewardedAd = MaxRewardedAd.getInstance(rewardedAdPlacement.adId),
            adLoadTime = Date().time,
            isAdRequested = false,
            adRequestId = adRequestId,
            adSlotId = ""
        )
        // Must come after the entry is stored, because initListeners looks the instance up in
        // adsMap.
        initListeners(context)

    }

    /**
     * A random UUID is made per instance and ties that instance's request, load, show and revenue
     * events together.
     */
    private fun generateAdRequestId(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Generates custom data to be passed with the ad request for segmentation.
     *
     * @return A string of key-value pairs for segmentation.
     */
    private fun getCustomData(context: Context): String {
        val userClass_server = dataStoreHelper.userClass
        val userClass_client = dataStoreHelper.userClass
        val pub_Id = dataStoreHelper.userPubId
        val current_app_version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        val default_status = dataStoreHelper.isDefault.toString()
        val user_language = Locale.getDefault().language
        val device_model = Build.MODEL.toString()
        val device_brand = Build.MANUFACTURER.toString()
        val os_version = Build.VERSION.SDK_INT.toString()
        val client_test_group = ""
        val device_carrier = ""
        val uuid = dataStoreHelper.userUUID
        val original_app_version = dataStoreHelper.appVersion
        // This is the current entry's request id. With no entry it is null and renders as "null"
        // in the output.
        val adRequestId = adsMap[rewardedAdPlacement.placementName]?.adRequestId
        val segments = mapOf(
            "user_class_server" to userClass_server,
            "user_class_client" to userClass_client,
            "pub_id" to pub_Id,
            "current_app_version" to current_app_version,
            "default_status" to default_status,
            "user_language" to user_language,
            "device_model" to device_model,
            "device_brand" to device_brand,
            "os_version" to os_version,
            "client_test_group" to client_test_group,
            "device_carrier" to device_carrier,
            "uuid" to uuid,
            "original_app_version" to original_app_version,
            "ad_request_id" to adRequestId
        )
        // Insertion order is kept, and each pair becomes key=value joined by '&' with a leading
        // '&', for example "&user_class_server=A&user_class_client=A&pub_id=...". Values are not
        // encoded, and empty values appear as "client_test_group=".
        val returnVal = segments.entries.joinToString(separator = "&", prefix = "&") { "${it.key}=${it.value}" }
        Timber.d("[APPLOVIN REWARDED TRACKING] Custom data - $returnVal")
        return returnVal
    }

    /**
     * Sets up listeners for ad events and rewards.
     */
    private fun initListeners(context: Context) {
        // This entry is captured once. The revenue listener reads its request and slot ids from
        // this object, not from a fresh map lookup.
        val adInfo = adsMap[rewardedAdPlacement.placementName]
        // Each callback reads rewardedAdPlacement and eventSource at the moment it fires, not at
        // the moment it was registered.
        adInfo?.rewardedAd?.setListener(object :
            MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                Timber.d(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad loaded | " +
                            "adUnitId: ${maxAd.adUnitId} | " +
                            "eventSource: ${eventSource} | " +
                            "adRequestId: ${adsMap[rewardedAdPlacement.placementName]?.adRequestId}"
                )
                val placement = rewardedAdPlacement.placementName
                // Restarts the 30-minute age from the moment the ad actually loaded, not from when
                // the instance was created. The request is answered, so none is in flight.
                adsMap[placement]?.adLoadTime = Date().time
                adsMap[placement]?.isAdRequested = false
                val adUnitId = maxAd.adUnitId
                val placementId = rewardedAdPlacement.placementId.toString()
                // Ordinary lifecycle events send isMonetized "false". Only the revenue event sends
                // "true".
                val params = mapOf<String, Any?>(
                    "adUnitID" to adUnitId,
                    "placement" to placement,
                    "placementId" to placementId,
                    "adtype" to "rewarded",
                    "ad_request_id" to adsMap[placement]?.adRequestId,
                    "isMonetized" to "false"
                )
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_loaded",
                    eventSource,
                    params,
                    "Response",
                    "Info",
                    "Passive"
                )

            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                val placement = rewardedAdPlacement.placementName
                Timber.d(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad displayed | " +
                            "adUnitId: ${maxAd.adUnitId} | " +
                            "eventSource: ${eventSource} | " +
                            "adRequestId: ${adsMap[placement]?.adRequestId} | " +
                            "adSlotId: ${adsMap[placement]?.adSlotId}"
                )
                // A displayed ad ends the pending request, and the loading indicator is cleared
                // here, not in onAdLoaded.
                adsMap[placement]?.isAdRequested = false
                _isLoading.value = false
                val params = mapOf<String, Any?>(
                    "adUnitID" to maxAd.adUnitId,
                    "placement" to placement,
                    "placementId" to rewardedAdPlacement.placementId.toString(),
                    "adtype" to "rewarded",
                    "ad_request_id" to adsMap[placement]?.adRequestId,
                    "isMonetized" to "false",
                    "adSlotId" to adsMap[placement]?.adSlotId
                )
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_show",
                    eventSource,
                    params,
                    "System",
                    "Info",
                    "Passive"
                )
            }

            // The hide event is sent with the fixed source "Auto_Popup" rather than eventSource.
            override fun onAdHidden(maxAd: MaxAd) {
                Timber.d(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad hidden | " +
                            "adUnitId: ${maxAd.adUnitId} | " +
                            "eventSource: ${eventSource} | " +
                            "adRequestId: ${adsMap[rewardedAdPlacement.placementName]?.adRequestId}"
                )
                // The rebuild runs before the params are read. When it happens, the hide event
                // carries the new instance's request id and an empty slot id.
                destroyAndLoadNewAd(context)
                val params = mapOf<String, Any?>(
                    "adUnitID" to maxAd.adUnitId,
                    "placement" to rewardedAdPlacement.placementName,
                    "placementId" to rewardedAdPlacement.placementId.toString(),
                    "adtype" to "rewarded",
                    "ad_request_id" to adsMap[rewardedAdPlacement.placementName]?.adRequestId,
                    "isMonetized" to "false",
                    "adSlotId" to adsMap[rewardedAdPlacement.placementName]?.adSlotId
                )
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_hide",
                    "Auto_Popup",
                    params,
                    "System",
                    "Info",
                    "Passive"
                )
                // The caller is released only after the rebuild and the tracking have run.
                handleAdDismissCallBack()
            }

            // Only tracks and logs the click; no manager state changes.
            override fun onAdClicked(maxAd: MaxAd) {
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_clicked",
                    eventSource,
                    mapOf(
                        "adUnitID" to maxAd.adUnitId,
                        "isMonetized" to "false",
                        "placement" to rewardedAdPlacement.placementName,
                        "placementId" to rewardedAdPlacement.placementId,
                        "adtype" to "rewarded",
                        "wasUserRewarded" to "true", //needs to be corrected
                        "ad_request_id" to adsMap[rewardedAdPlacement.placementName]?.adRequestId,
                        "isMonetized" to "false",
                        "adSlotId" to adsMap[rewardedAdPlacement.placementName]?.adSlotId
                    ),
                    "System",
                    "Info",
                    "Passive"
                )
                Timber.d(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad clicked " +
                            "| adUnitId: ${maxAd.adUnitId} " +
                            "| eventSource: ${eventSource} " +
                            "| wasUserRewarded: null " + //needs to be corrected
                            "| adRequestId: ${adsMap[rewardedAdPlacement.placementName]?.adRequestId} "+
                            "| adSlotId: ${adsMap[rewardedAdPlacement.placementName]?.adSlotId}"
                )
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                Timber.e(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad display failed - errorMsg | " +
                            "${maxError.message} " +
                            "| adUnitId: ${maxAd.adUnitId} | " +
                            "eventSource: ${eventSource} | " +
                            "adRequestId: ${adsMap[rewardedAdPlacement.placementName]?.adRequestId}"
                )
                // Same order as onAdHidden: rebuild first, then track, then release the caller.
                // After a rebuild, the params read the new entry.
                destroyAndLoadNewAd(context)
                val adUnitId = maxAd.adUnitId
                val placement = rewardedAdPlacement.placementName
                val params = mapOf<String, Any?>(
                    "adUnitID" to adUnitId,
                    "errorMsg" to maxError.message,
                    "placement" to placement,
                    "adtype" to "rewarded",
                    "ad_request_id" to adsMap[placement]?.adRequestId,
                    "isMonetized" to "false",
                    "adSlotId" to adsMap[placement]?.adSlotId
                )
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_failed",
                    eventSource,
                    params,
                    "System",
                    "Info",
                    "Passive"
                )
                handleAdDismissCallBack()
            }

            // Nothing here schedules a retry. The next load comes from a later createRewardedAd,
            // displayAd or rebuild.
            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                Timber.e(
                    "[APPLOVIN REWARDED TRACKING] rewarded ad load failed - errorMsg | " +
                            "${maxError.message} " +
                            "| adUnitId: ${adUnitId} " +
                            "| eventSource: ${eventSource} " +
                            "| adRequestId: ${adsMap[rewardedAdPlacement.placementName]?.adRequestId}"
                )
                // The request is answered, so a later load may try again; a waiting caller is
                // released.
                adsMap[rewardedAdPlacement.placementName]?.isAdRequested = false
                handleAdDismissCallBack()
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                Timber.d("onUserRewarded")
                // Stays true until the next displayAd resets it, so the caller can read it after
                // the ad closes.
                isUserRewarded = true
                val placement =  rewardedAdPlacement.placementName
                // Rewarded ad was displayed and user should receive the reward
                val reward = maxReward.amount.toString()
                val rewardType = maxReward.label
                val adUnitId = maxAd.adUnitId
                val params = mapOf<String, Any?>(
                    "adUnitID" to adUnitId,
                    "placement" to placement,
                    "placementId" to rewardedAdPlacement.placementId.toString(),
                    "adtype" to "rewarded",
                    "ad_request_id" to adsMap[placement]?.adRequestId,
                    "reward" to reward,
                    "rewardType" to rewardType,
                    "isMonetized" to "false",
                    "adSlotId" to  adsMap[placement]?.adSlotId
                )
                eventTracker.trackEvent(
                    "applovin_rewarded_ad_user_rewarded",
                    eventSource,
                    params,
                    "System",
                    "Info",
                    "Passive"
                )
            }
        })

        // Revenue goes out as an isMonetized "true" event, with the ids taken from the entry
        // captured above.
        adsMap[rewardedAdPlacement.placementName]?.rewardedAd?.setRevenueListener { maxAd ->
            // Ad revenue paid. Use this callback to track user revenue.
            val revenue = maxAd.revenue.toString()
            val networkName = maxAd.networkName.toString()
            val placementId = rewardedAdPlacement.placementId.toString()
            val adUnitId = maxAd.adUnitId
            val placement = rewardedAdPlacement.placementName
            val adRequestId = adInfo!!.adRequestId
            val adSlotId = adInfo.adSlotId!!
            // ad revenue info
            val properties = mapOf(
                "adUnitID" to adUnitId,
                "revenue" to revenue,
                "ad_network" to networkName,
                "placement" to placement,
                "placementId" to placementId,
                "adtype" to "rewarded",
                "ad_request_id" to adRequestId,
                "isMonetized" to "true",
                "adSlotId" to adSlotId
            )

            Timber.d("[APPLOVIN REWARDED TRACKING] [ADD_SLOT] revenue paid | rev: $revenue | eventSource - ${eventSource} | network: ${networkName} | ad request id: ${adInfo.adRequestId} | ad Slot id: ${adInfo.adSlotId}")
            eventTracker.trackEvent("applovin_revenue_paid",
                eventSource, properties,"System","Info","Passive")
        }
    }

    private fun handleAdDismissCallBack() {
        // The callback is invoked and then cleared, so any one stored callback runs at most once
        // however many events follow.
        onAdDismissCallback?.invoke()
        onAdDismissCallback = null
    }

    /**
     * Destroys the current ad and loads a new one.
     */
    private fun destroyAndLoadNewAd(context: Context) {
        // Nothing happens if the placement was never initialized and has no entry.
        val adInfo = adsMap[rewardedAdPlacement.placementName]
        Timber.d("[APPLOVIN REWARDED TRACKING] destroyAndLoadNewAd function call")
        // Rebuilds only while no request is outstanding for the placement: loadAd sets
        // isAdRequested, and the load's answer clears it.
        if (adInfo != null && !adInfo.isAdRequested) {
            // Destroy, init and load run in that order. The old instance loses its listeners and
            // is released, a new instance and request id replace the entry, and then a fill is
            // requested. With a non-Activity context, init returns early and the entry stays
            // emptied, so loadAd stops at its instance check.
            destroyAd()
            initRewardedAd(context)
            loadAd()
        }
    }

    /**
     * Destroys the ad and resets its state.
     */
    private fun destroyAd() {
        if (!::rewardedAdPlacement.isInitialized) return
        Timber.d(
            "[APPLOVIN REWARDED TRACKING] destroy ad "+
                     "| thread: ${Thread.currentThread()} "+
                     "| adId: ${rewardedAdPlacement.adId} "+
                     "| placement: ${rewardedAdPlacement.placementId} "+
                     "| placement: ${rewardedAdPlacement.placementName} "+
                     "| eventSource - $eventSource")
        val placementName = rewardedAdPlacement.placementName
        // The listeners are detached before destroy so the old instance can no longer update this
        // entry or fire the callback.
        adsMap[placementName]?.rewardedAd?.setListener(null)
        adsMap[placementName]?.rewardedAd?.setRevenueListener(null)
        adsMap[placementName]?.rewardedAd?.destroy()
        // The entry is kept but emptied. A load time of 0 makes any later expiry check return
        // true.
        adsMap[placementName]?.rewardedAd = null
        adsMap[placementName]?.adLoadTime = 0
        adsMap[placementName]?.isAdRequested = false
        adsMap[placementName]?.adRequestId = ""
        adsMap[placementName]?.adSlotId = ""
        Timber.d(
            "[APPLOVIN REWARDED TRACKING] after destroying ad " +
                     "| rewarded ad: ${adsMap[placementName]?.toString()} " +
                     "| adId: ${rewardedAdPlacement.adId} " +
                     "| placement: ${rewardedAdPlacement.placementId} " +
                     "| placement: ${rewardedAdPlacement.placementName} " +
                     "| eventSource - $eventSource")
    }

    /**
     * Requests a new ad to be loaded.
     */
    private fun loadAd() {
        val placementName = rewardedAdPlacement.placementName
        val adInfo = adsMap[placementName] ?: return
        // A load is needed only when the instance is not ready or is expired. A ready ad loaded 10
        // minutes ago yields null and loadAd returns without touching the callback, while a ready
        // ad older than 30 minutes is reloaded on the same instance.
        val adLoadInfo =
            if (adInfo.rewardedAd?.isReady == false || shouldAdConsiderAsExpired(adInfo.adLoadTime)) {
                adInfo
            } else {
                null
            }
        // With no instance, isReady is null rather than false, so only the expiry check decides.
        // Either way, the lack of an instance ends the call here.
        val rewardedAd = adLoadInfo?.rewardedAd ?: return
        // Only one request per placement is in flight at a time. The flag is set before launching,
        // so repeat calls skip until onAdLoaded, onAdLoadFailed, onAdDisplayed or destroyAd clears
        // it.
        if (NetworkUtils.IS_NETWORK_CONNECTED && !adInfo.isAdRequested) {
            adInfo.isAdRequested = true

            val adUnitId = rewardedAd.adUnitId
            val placement = rewardedAdPlacement.placementName
            val placementId = rewardedAdPlacement.placementId.toString()
            val properties = mapOf(
                "adUnitID" to adUnitId,
                "placement" to placement,
                "placementId" to placementId,
                "adtype" to "rewarded",
                "ad_request_id" to adInfo.adRequestId,
                "isMonetized" to "false"
            )

            Timber.d("[APPLOVIN REWARDED TRACKING] ad requested | request id - ${adInfo.adRequestId} | adUnitID - ${rewardedAd.adUnitId} | eventSource - $eventSource | placement - ${rewardedAdPlacement.placementName}")
            eventTracker.trackEvent("applovin_rewarded_ad_requested", eventSource, properties, "Request", "Info", "Passive")
            // The loading flag and the SDK load call both run inside a coroutine on the IO
            // dispatcher, after the request event has been tracked.
            CoroutineScope(Dispatchers.IO).launch {
                _isLoading.value = true
                rewardedAd.loadAd()
            }
        } else {
            // No request was sent, because there is no network or one is already pending, so a
            // waiting caller is released at once.
            handleAdDismissCallBack()
        }
    }

    /**
     * Tracks each display attempt's slot id as a Debug-level event, so show and revenue events can
     * be matched to the opportunity they came from.
     */
    private fun opportunitySlotShown(adSlotId:String) {
        val placement = rewardedAdPlacement.placementName
        val adUnitId = rewardedAdPlacement.adId

        val params = mapOf(
            "placement" to placement,
            "adUnitId" to adUnitId,
            "adSlotId" to adSlotId
        )

        eventTracker.trackEvent(
            eventName = "rewarded_ad_slot_opportunity",
            eventSource = eventSource,
            eventData = params,
            eventType = "System",
            eventImportance = "Debug",
            eventActivityLevel = "Passive"
        )

        Timber.v("[ADD_SLOT] Rewarded Opportunity Slot Shown | adSlotId - $adSlotId")
    }

}
