package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.notifications

import android.content.Context
import android.view.ViewGroup
import com.applovin.mediation.nativeAds.MaxNativeAdView

internal class DetachedAdViewFactory(
    private val adView: MaxNativeAdView
): (Context) -> MaxNativeAdView {
    override fun invoke(it: Context): MaxNativeAdView {
        // Detach from any previous parent before handing the view out again
        (adView.parent as? ViewGroup)?.removeView(adView)
        return adView
    }

}
