/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): a mediated network. */
package com.applovin.mediation;

public interface MaxMediatedNetworkInfo {
    String getName();
}
