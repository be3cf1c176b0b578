/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): loads native ads for one ad unit. */
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAds;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxNativeAdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setPlacement(String placement) {
    }

    public void setCustomData(String customData) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        final MaxNativeAdListener target = listener;
        StandInAds.post(() -> {
            if (target == null) return;
            if (StandInAds.noFill()) {
                target.onNativeAdLoadFailed(adUnitId, StandInAds.noFillError());
            } else {
                target.onNativeAdLoaded(null, StandInAds.ad(adUnitId, MaxAdFormat.NATIVE));
            }
        });
    }

    /** Shows the ad in the view; rendering counts as its impression, which is when it is paid. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        view.render(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        return true;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
