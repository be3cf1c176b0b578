/*
 * Part of the stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): what the
 * interstitial and the rewarded ad share. A shown ad opens AppLovinFullscreenActivity; closing it
 * hides the ad.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.StandInAds;

/**
 * Load posts to the main thread and keeps an ad made from unit id and format unless no fill is
 * set; showing without it or an activity fails with code -23; closing clears it, so each load
 * serves one show.
 */
abstract class MaxFullscreenAd implements AppLovinFullscreenActivity.Wrapper {
    private final String adUnitId;
    private final MaxAdFormat format;
    MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void loadAd() {
        StandInAds.post(() -> {
            if (listener == null) return;
            if (StandInAds.noFill()) {
                listener.onAdLoadFailed(adUnitId, StandInAds.noFillError());
            } else {
                loadedAd = StandInAds.ad(adUnitId, format);
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public void showAd(String placement, String customData, Activity activity) {
        if (loadedAd == null || activity == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(StandInAds.ad(adUnitId, format), StandInAds.error(-23, "Ad not ready to show"));
            }
            return;
        }
        AppLovinFullscreenActivity.show(activity, this, placement);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
        loadedAd = null;
    }

    @Override
    public String describe() {
        return "Ad " + adUnitId;
    }

    @Override
    public void onShown() {
        MaxAd ad = loadedAd;
        if (ad == null) return;
        if (listener != null) listener.onAdDisplayed(ad);
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
    }

    @Override
    public void onClosed() {
        MaxAd ad = loadedAd;
        loadedAd = null;
        if (ad == null) return;
        beforeHidden(ad);
        if (listener != null) listener.onAdHidden(ad);
    }

    void beforeHidden(MaxAd ad) {
    }
}
