/*
 * Keeps the shared flags in NetworkUtils' companion in step with the system's network callbacks,
 * which arrive only after this callback is registered with a ConnectivityManager. On availability
 * or a change of capabilities, it recomputes the low-bandwidth flag through isLowBandwidth, which
 * also records the downstream speed. On loss or unavailability, it marks the connection as low and
 * disconnected without asking the manager.
 */
package com.solrenex.common.utility

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkListener(
    private val utils: NetworkUtils,
    private val connectivityManager: ConnectivityManager?,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // A null manager gives null capabilities, which isLowBandwidth treats as 0 Kbps, so the
        // flag becomes true.
        val capabilities = connectivityManager?.getNetworkCapabilities(network)
        NetworkUtils.IS_LOW_NETWORK_CONNECTIVITY = utils.isLowBandwidth(capabilities)
        NetworkUtils.IS_NETWORK_CONNECTED = true
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        NetworkUtils.IS_LOW_NETWORK_CONNECTIVITY = utils.isLowBandwidth(networkCapabilities)
        NetworkUtils.IS_NETWORK_CONNECTED = utils.isConnected(connectivityManager)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        NetworkUtils.IS_LOW_NETWORK_CONNECTIVITY = true
        NetworkUtils.IS_NETWORK_CONNECTED = false
    }

    override fun onUnavailable() {
        super.onUnavailable()
        NetworkUtils.IS_LOW_NETWORK_CONNECTIVITY = true
        NetworkUtils.IS_NETWORK_CONNECTED = false
    }
}
