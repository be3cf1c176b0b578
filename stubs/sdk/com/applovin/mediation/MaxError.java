/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): why a load or show failed. */
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();

    /** The mediation waterfall that was tried; null when none ran. */
    MaxAdWaterfallInfo getWaterfall();

    int getMediatedNetworkErrorCode();

    String getMediatedNetworkErrorMessage();
}
