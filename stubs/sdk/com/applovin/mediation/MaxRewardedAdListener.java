/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): rewarded ad callbacks. */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
