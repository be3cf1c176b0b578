/* Stand-in for the AppLovin MAX SDK (ad service, not rebuilt here): a mediation waterfall. */
package com.applovin.mediation;

import java.util.List;

public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();

    long getLatencyMillis();

    List<MaxNetworkResponseInfo> getNetworkResponses();
}
