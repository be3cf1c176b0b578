/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): told when an ad is paid for. */
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
