/*
 * Drops this placement's expired or already-seen ads from the published list, destroys them
 * through the placement's loader, and then tops the cache back up. Ads for other placements always
 * pass through untouched.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.ads.applovin

import timber.log.Timber
import java.util.ConcurrentModificationException

internal fun ApplovinNativeAdManager.removeExpiredOrSeenAds(
    nativePlacementAdInfo: ApplovinNativeAdManager.ApplovinNativeAdInfo,
    placementId: Int,
    placement: ApplovinUtil.NativeAdPlacement
) {
    try {
        val currentTime = System.currentTimeMillis()
        val expirationTime = nativePlacementAdInfo.adExpirationTime
        val currentList = _nativeAds.value

        val expiredAds = mutableListOf<ApplovinNativeAdManager.NativeAdInfo>()
        val filteredList = mutableListOf<ApplovinNativeAdManager.NativeAdInfo>()

        for (ad in currentList) {
            // The comparison is strict. For example, an ad loaded at 1000 with an expiration of
            // 500 has expired at 1600, because 1500 < 1600. At exactly 1500 the ad is still kept.
            val isExpired = ad.adLoadedTimeStamp + expirationTime < currentTime

            // An ad counts as seen once hasFiredImpression returns true for its request id, even
            // if it has not expired.
            if (ad.placementId == placementId && (isExpired || hasFiredImpression(ad.adRequestId))) {
                expiredAds.add(ad)  // This is expired or seen and needs destroying
            } else {
                filteredList.add(ad)  // Keep this ad
            }
        }

        // Destroy expired/seen ads
        for (ad in expiredAds) {
            destroyAd(nativePlacementAdInfo.nativeAdLoader, ad)
        }

        // Publish the remaining ads
        _nativeAds.value = filteredList

    } catch (e: ConcurrentModificationException) {
        Timber.e(e, "[APPLOVIN TRACKING] Caught ConcurrentModificationException while removing ads for placementId $placementId")
    } catch (e: Exception) {
        Timber.e(e, "[APPLOVIN TRACKING] Unexpected error while removing ads for placementId $placementId")
    } finally {
        // This is in finally, so the refill runs even when filtering or destroying throws. In that
        // case the published list stays unchanged.
        prefetchNativeAds(
            placement,
            nativePlacementAdInfo.maxNoOfAdsInCache
        )
    }
}
