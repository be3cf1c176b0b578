/*
 * Reports whether the device has a usable connection and whether its downstream bandwidth is low.
 * The companion holds process-wide flags that NetworkListener writes and any caller can read, and
 * isLowBandwidth also stores the last downstream speed there. isConnected checks the active
 * network's transports on API 29 and above and the older network info below that.
 * isNetworkAvailable feeds isConnected the context's connectivity service.
 */
package com.solrenex.common.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import timber.log.Timber

class NetworkUtils(private val context: Context?) {

    private var networkListener: NetworkListener? = null

    companion object {

        /**
         * These flags are shared by every instance and stay false until a listener callback or
         * caller sets them.
         */
        var IS_LOW_NETWORK_CONNECTIVITY: Boolean = false

        var IS_NETWORK_CONNECTED: Boolean = false

        /** The last downstream bandwidth seen, in Kbps. */
        var DOWN_SPEED: Int = 0
    }

    /**
     * Determines if the current network connection's strength is lower than expected.
     * @param capabilities [NetworkCapabilities] associated with specific network.
     */
    fun isLowBandwidth(capabilities: NetworkCapabilities?): Boolean {
        // Missing capabilities count as 0 Kbps in both directions.
        val downSpeed = capabilities?.linkDownstreamBandwidthKbps ?: 0
        val upSpeed = capabilities?.linkUpstreamBandwidthKbps ?: 0
        DOWN_SPEED = downSpeed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Timber.v("[NetworkUtils] Api 29 & Above | down speed - $downSpeed and up speed - $upSpeed")
        } else {
            Timber.v("[NetworkUtils] Api 29 Below | down speed - $downSpeed | up speed - $upSpeed")
        }
        // Anything below 1000 Kbps counts as low: 800 gives true, while 1000 gives false.
        return downSpeed < 1000
    }

    fun isConnected(cManager: ConnectivityManager?): Boolean {
        if (cManager == null) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val network = cManager.activeNetwork
            val networkState = cManager.getNetworkCapabilities(network)
            // Only cellular, Wi-Fi or Ethernet transports count as connected, and null
            // capabilities give false.
            return networkState != null && (
                networkState.hasTransport(
                    NetworkCapabilities
                        .TRANSPORT_CELLULAR
                ) ||
                    networkState.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) ||
                    networkState.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    )
                )
        } else {
            return cManager.activeNetworkInfo?.isConnected == true
        }
    }

    /**
     * A null context, or a service that is not a ConnectivityManager, yields false.
     */
    fun isNetworkAvailable(): Boolean = isConnected(
        context?.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager
    )
}
