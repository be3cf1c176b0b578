package com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore

import android.content.Context
import com.altabex.biggerkeybuttonandroidlauncherapp.utility.SharedPreference

/**
 * Moves what earlier versions kept in SharedPreferences into the data store, once. A fresh install
 * has nothing there, and its original app version is the one running now.
 */
class DataStoreMigrationHelper(
    private val context: Context,
    private val dataStoreHelper: DataStoreHelper
) {
    fun migrate() {
        if (dataStoreHelper.isMigrated) return
        val preference = SharedPreference(context)
        preference.uuid?.takeIf { it.isNotEmpty() }?.let { dataStoreHelper.userUUID = it }
        preference.userClass?.takeIf { it.isNotEmpty() }?.let { dataStoreHelper.userClass = it }
        preference.pubId?.takeIf { it.isNotEmpty() }?.let { dataStoreHelper.userPubId = it }
        dataStoreHelper.isDefault = preference.isDefault
        dataStoreHelper.appVersion = preference.appVersion?.takeIf { it.isNotEmpty() }
            ?: context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
        dataStoreHelper.isMigrated = true
    }
}
