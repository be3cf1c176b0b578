/*
 * Part of the stand-in for the AppLovin MAX SDK (ad service, not rebuilt here). A load answers with
 * a plain ad made from the request, on the main thread as the SDK does, or with no fill when the
 * system property "ads.noFill" is "true", so that the app's fallbacks run. It never pays out.
 */
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class StandInAds {
    private StandInAds() {
    }

    public static boolean noFill() {
        return Boolean.getBoolean("ads.noFill");
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static MaxAd ad(final String adUnitId, final MaxAdFormat format) {
        return new MaxAd() {
            @Override public String getNetworkName() { return "AppLovin"; }
            @Override public String getAdUnitId() { return adUnitId; }
            @Override public double getRevenue() { return 0.0; }
            @Override public String getCreativeId() { return format.getLabel() + "-" + adUnitId; }
            @Override public MaxAdFormat getFormat() { return format; }
            @Override public String toString() { return "MaxAd(" + format.getLabel() + ", " + adUnitId + ")"; }
        };
    }

    public static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
            @Override public String getAdLoadFailureInfo() { return message; }
            @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
            @Override public int getMediatedNetworkErrorCode() { return 0; }
            @Override public String getMediatedNetworkErrorMessage() { return ""; }
            @Override public String toString() { return "MaxError(" + code + ", " + message + ")"; }
        };
    }

    public static MaxError noFillError() {
        return error(204, "No Fill");
    }

    public static MaxReward reward() {
        return new MaxReward(1, "reward");
    }
}
