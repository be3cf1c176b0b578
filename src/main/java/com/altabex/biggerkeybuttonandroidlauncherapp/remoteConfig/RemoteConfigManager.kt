package com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig

import android.content.Context
import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The configuration the back end gives this user. What it answers is kept in the data store; when
 * it can't answer, the value kept from the last answer stays.
 */
class RemoteConfigManager(
    private val context: Context,
    private val appConfigRepository: AppConfigRepository,
    private val dataStoreHelper: DataStoreHelper
) {
    suspend fun fetchUserClass() {
        try {
            dataStoreHelper.userClass = appConfigRepository.getUserClass(dataStoreHelper.userUUID).userClass
        } catch (e: Exception) {
            Timber.w(e, "[RemoteConfigManager] user class not fetched, keeping '${dataStoreHelper.userClass}'")
        }
    }

    /** How long a loaded ad of the placement may wait to be shown, in milliseconds. */
    fun getAdsExpirationTimeByPlacement(placementId: Int): Long = TimeUnit.MINUTES.toMillis(ADS_EXPIRATION_MINUTES)

    companion object {
        private const val ADS_EXPIRATION_MINUTES = 30L
    }
}
