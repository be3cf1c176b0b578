/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): a loaded ad. */
package com.applovin.mediation;

public interface MaxAd {
    String getNetworkName();

    String getAdUnitId();

    double getRevenue();

    String getCreativeId();

    MaxAdFormat getFormat();
}
