/*
 * Manages AppLovin MAX interstitial ads per placement, keeping one state entry per placement name
 * in adsMap. createInterstitialAd creates the entry and ad object with listeners, and loadAd
 * requests a fill on an IO coroutine. displayAd shows a ready, unexpired ad. Otherwise it destroys
 * the entry's ad, rebuilds it, requests a new one and releases the caller's dismiss callback. The
 * isAdRequested flag stops overlapping requests. The same flag and adLoadTime, checked against a
 * 30-minute limit, decide when an ad is reloaded.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.interstitial

import android.app.Activity
import android.content.Context
import android.os.Build

import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin.ApplovinUtil
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import com.altabex.biggerkeybuttonandroidlauncherapp.tracker.internal.EventTracker
import com.solrenex.common.utility.NetworkUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

class ApplovinInterstitialAdManager @Inject constructor(private val dataStoreHelper: DataStoreHelper,
internal val eventTracker: EventTracker) {

/**
 * One callback is shared by all placements: each displayAd call replaces it, and
 * handleAdDismissCallBack clears it after calling it.
 */
private var onAdDismissCallback: (() -> Unit)? = null

// Per-placement interstitial ad state.
data class InterstitialPlacementAdInfo(
var interstitialAd: MaxInterstitialAd? = null,
var adLoadTime: Long = 0L, // Default value: 0L
var isAdRequested: Boolean = false, // Default value: false
var adRequestId: String,
var adSlotId: String?, // Optional
)
/**
 * Keyed by placement name, one entry per placement; a rebuild replaces the whole entry, so a new
 * request id is issued each time.
 */
internal val adsMap: HashMap<String, InterstitialPlacementAdInfo> = hashMapOf()

/**
 * The ad instance is read before the coroutine starts, so the caller may replace the map entry
 * right after this call and the old instance is still the one destroyed.
 */
private fun destroyAd(placement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] destroy ad | thread: ${Thread.currentThread()} | adId: ${placement.adId} | placement: ${placement.placementId} | placement: ${placement.placementName} | eventSource - $eventSource")
val adInstance = adsMap[placement.placementName]?.interstitialAd
CoroutineScope(Dispatchers.IO).launch(block = DestroyInterstitialAd(adInstance, this, placement, eventSource))
}

/**
 * Does nothing while a request is pending or if the placement was never created. The steps must
 * run in this order: destroy takes the old instance, init replaces the entry, load requests the
 * new one.
 */
internal fun destroyAndLoadNewAd(context: Context, placement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
val adsMapObject = adsMap[placement.placementName]
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] destroyAndLoadNewAd function call")
if (adsMapObject != null && !adsMapObject.isAdRequested) {
destroyAd(placement, eventSource)
initInterstitialAd(context, placement, eventSource)
loadAd(placement, eventSource)
}
}

private fun generateAdRequestId(): String {
return UUID.randomUUID().toString()
}

/**
 * Builds an "&key=value" string for showAd. joinToString gets "&" as both separator and prefix, so
 * the result starts with "&", for example "&user_class_server=a&user_class_client=a...". A missing
 * map entry makes ad_request_id the text null.
 */
private fun getCustomData(context: Context, placement: ApplovinUtil.InterstitialAdPlacement): String {
val user_class_server = dataStoreHelper.getUserClass()
val user_pub_id = dataStoreHelper.getUserPubId()
val default_status = dataStoreHelper.isDefault().toString()
val lang = Locale.getDefault().language
val model = Build.MODEL
val brand = Build.MANUFACTURER
val sdkInt = Build.VERSION.SDK_INT.toString()
val uuid = dataStoreHelper.getUserUUID()
val current_app_version = dataStoreHelper.getAppVersion()
val ad_request_id = adsMap[placement.placementName]?.adRequestId

val customData = mapOf(
"user_class_server" to user_class_server,
"user_class_client" to dataStoreHelper.getUserClass(),
"pub_id" to user_pub_id,
"current_app_version" to context.packageManager.getPackageInfo(context.packageName, 0).versionName,
"default_status" to default_status,
"user_language" to lang,
"device_model" to model,
"device_brand" to brand,
"os_version" to sdkInt,
"client_test_group" to "",
"device_carrier" to "",
"uuid" to uuid,
"original_app_version" to current_app_version,
"ad_request_id" to ad_request_id
)

// Join the entries as key=value pairs, each preceded by '&'
val customDataString = customData.entries.joinToString("&", "&") {
"${it.key}=${it.value}"
}

// Log and return the custom data
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] Custom data - " + customDataString)
return customDataString
}


/**
 * Clearing after the call means the callback runs at most once per displayAd. For example,
 * loadAd's else branch and displayAd's fallback can both call this, but only the first call runs
 * it.
 */
internal fun handleAdDismissCallBack() {
onAdDismissCallback?.invoke()
onAdDismissCallback = null
}

private fun initInterstitialAd(context: Context, placement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] interstitial ad class | ${this}")
// Only an Activity creates an entry; with other contexts the map stays empty and later loadAd
// calls do nothing.
if (context is Activity) {
val adRequestId = generateAdRequestId()
// adLoadTime starts at creation time, and adSlotId stays empty until displayAd sets it.
adsMap[placement.placementName] = InterstitialPlacementAdInfo(MaxInterstitialAd(placement.adId), Date().time, false, adRequestId, "")
initListeners(context, placement, eventSource)
}
}

private fun initListeners(context: Context, placement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
val adInfo = adsMap[placement.placementName]
// The revenue listener captures this entry object. adSlotId written later by displayAd on the same
// entry is therefore seen at revenue time, but once the entry is replaced this listener still
// reports the old request id.
adInfo?.interstitialAd?.setListener(InterstitialAdListener(adInfo, placement, eventSource, this, context))
adsMap[placement.placementName]?.interstitialAd?.setRevenueListener { ad: MaxAd ->
val rev = ad.revenue.toString()
val net = ad.networkName.toString()
val placeId = placement.placementId.toString()
val paramBundle = mapOf("adUnitID" to ad.adUnitId,
"revenue" to rev.toString(),
"ad_network" to net.toString(),
"placement" to placement.placementName,
"placementId" to placeId.toString(),
"adtype" to "interstitial",
"ad_request_id" to adInfo!!.adRequestId,
"adSlotId" to adInfo.adSlotId!!,
"isMonetized" to "true"
)
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] [ADD_SLOT] revenue paid | rev: ${rev} | eventSource - ${eventSource} | network: ${net} | ad request id: ${adInfo.adRequestId} | ad Slot id: ${adInfo.adSlotId}")
eventTracker.trackEvent("applovin_revenue_paid", eventSource, paramBundle, eventType = "System", eventImportance = "Info", "Passive")
}
}

private fun loadAd(placement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
val adInfo = adsMap[placement.placementName]
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] load ad function call | thread: ${Thread.currentThread()} | ad ready: ${adInfo?.interstitialAd?.isReady()} | ad object: ${adInfo?.interstitialAd.toString()} ")
adInfo?.let {
// An ad that is ready and not expired gives null here, so no request is made and the dismiss
// callback is not touched.
val ad = it.takeIf { it.interstitialAd?.isReady() == false || shouldAdConsiderAsExpired(it.adLoadTime) }
ad?.interstitialAd?.let { adRequest ->
// Request the ad only when the network is connected and no request is pending
if (NetworkUtils.IS_NETWORK_CONNECTED && !adInfo.isAdRequested) {
adInfo.isAdRequested = true
val adRequestedEventParameters = mapOf(
"adUnitID" to adRequest.adUnitId,
"placement" to placement.placementName,
"placementId" to placement.placementId.toString(),
"adtype" to "interstitial",
"networkSpeed" to NetworkUtils.DOWN_SPEED.toString(),
"ad_request_id" to adInfo.adRequestId,
"isMonetized" to "false"
)
Timber.d("[APPLOVIN INTERSTITIAL TRACKING] ad requested | request id - ${adInfo.adRequestId} | adUnitID - ${adRequest.adUnitId} | eventSource - ${eventSource} | placement - ${placement.placementName}");
eventTracker.trackEvent("applovin_interstitial_ad_requested", eventSource, adRequestedEventParameters, eventType = "Request", eventImportance = "Info", "Passive")
// The flag is set before the async load starts, so an immediate second call sees it and skips.
CoroutineScope(Dispatchers.IO).launch(block = LoadInterstitialAd(adRequest))
} else {
handleAdDismissCallBack()
}
}

}
}


/**
 * Reports that a display opportunity happened, whether or not an ad is then shown.
 */
private fun opportunitySlotShown(adSlotId: String,placement: ApplovinUtil.InterstitialAdPlacement ,eventSource: String) {
val opportunitySlotParams = mapOf( "placement" to placement.placementName,
"adUnitId" to placement.adId,
"adSlotId" to adSlotId )

eventTracker.trackEvent("interstitial_ad_slot_opportunity", eventSource,opportunitySlotParams, "System", "Debug", "Passive")
Timber.v("[ADD_SLOT] Opportunity Slot Shown | adSlotId - $adSlotId")
}

/**
 * AD_EXPIRATION_TIME is 30 minutes, which is 1,800,000 ms. An ad created 29 minutes ago is still
 * valid, while one created exactly 30 minutes ago counts as expired. An adLoadTime of 0 always
 * counts as expired.
 */
private fun shouldAdConsiderAsExpired(adLoadTime: Long): Boolean {
val timeDifferenceInMillis = Date().time - adLoadTime
return timeDifferenceInMillis >= TimeUnit.MINUTES.toMillis(AD_EXPIRATION_TIME)
}

fun createInterstitialAd(context: Context, interstitialAdPlacement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
// An existing entry is kept; loadAd then only re-requests if that ad is not ready or has expired.
if (!adsMap.containsKey(interstitialAdPlacement.placementName)) {
(context as? Activity)?.let { initInterstitialAd(it, interstitialAdPlacement, eventSource) }
}
loadAd(interstitialAdPlacement, eventSource)
}

/**
* Shows the interstitial ad of the placement if it is ready and not expired;
* otherwise reloads it and invokes the dismiss callback.
* @param context The context of the calling component.
* @param onAdDismissCallback Invoked when the ad is dismissed or can't be shown.
* @param interstitialAdPlacement The placement whose ad is shown.
*/
fun displayAd(context: Context, sessionId: String ,onAdDismissCallback: (() -> Unit)? = null, interstitialAdPlacement: ApplovinUtil.InterstitialAdPlacement, eventSource: String) {
// The callback is stored before anything else so every exit path below can release it through
// handleAdDismissCallBack.
this.onAdDismissCallback = onAdDismissCallback

val adInfo = adsMap[interstitialAdPlacement.placementName]
val interstitialAd = adInfo?.interstitialAd
// When the placement has no entry, the 0L fallback makes the ad count as expired.
val hasAdExpired = shouldAdConsiderAsExpired(adsMap[interstitialAdPlacement.placementName]?.adLoadTime ?: 0L)
// For example, placement "home" with session "s1" gives the slot id "home_interstitial_id_s1". It
// is stored on the entry for the revenue event.
val adSlotId = interstitialAdPlacement.placementName + "_interstitial_id_" + sessionId
adsMap[interstitialAdPlacement.placementName]?.adSlotId = adSlotId
// Send analytics event to indicate the availability of the opportunity slot
opportunitySlotShown(adSlotId, interstitialAdPlacement, eventSource)

Timber.d("[APPLOVIN INTERSTITIAL TRACKING][ADD_SLOT] display ad | ad ready : ${interstitialAd?.isReady()} | expired: $hasAdExpired | placement: ${interstitialAdPlacement.placementName} | eventSource - $eventSource")
val adToBeShown = interstitialAd?.takeIf { it.isReady() && !hasAdExpired }
adToBeShown?.let {
// Shows the ad for user
it.showAd(interstitialAdPlacement.placementName, getCustomData(context, interstitialAdPlacement),context as? Activity)
} ?: run {
// The rebuild runs before the callback is released. If loadAd already released it because the
// network was down, the next call finds it null.
destroyAndLoadNewAd(context, interstitialAdPlacement, eventSource)
// No valid ad: release the dismiss callback
handleAdDismissCallBack()
}
}

companion object {
/**
 * In minutes; converted to milliseconds in shouldAdConsiderAsExpired.
 */
private const val AD_EXPIRATION_TIME : Long = 30
}
}
