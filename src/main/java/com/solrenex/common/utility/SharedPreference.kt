/*
 * Wraps one private SharedPreferences file that holds device details, ad and user flags, and a
 * count of items seen, each read or written by key through a one-line accessor. String getters
 * fall back to an empty string when a key is unset, and boolean getters fall back to fixed
 * defaults. getUuid instead reaches DataStoreHelper through a Hilt entry point on the application,
 * so it works only in an application set up with Hilt.
 */
package com.solrenex.common.utility

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore.DataStoreHelper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

class SharedPreference(private val context: Context) {

    private companion object

    /** The app's own store, where it keeps the user's UUID. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AppStore {
        /**
         * Hilt resolves this from the singleton component when getUuid asks for it through
         * EntryPointAccessors.
         */
        fun dataStoreHelper(): DataStoreHelper
    }

    /**
     * The file name and every key below are fixed strings, so any other code must use the same
     * name and keys to see these values.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(
            "com.solrenex.common.utility.prefs",
            Context.MODE_PRIVATE
        )

    /**
     * The androidx edit helper applies the change asynchronously rather than committing it.
     */
    fun setShouldTrackAppOpen(default: Boolean) = preferences.edit { putBoolean("should_track_app_open", default) }

    fun getPrefDeviceModel(): String? = preferences.getString("pref_device_model", "")

    fun getPrefDeviceManufacturer(): String? = preferences.getString("pref_device_manufacturer", "")

    fun getPrefDeviceBrand(): String? = preferences.getString("pref_device_brand", "")

    fun getPrefDevice(): String? = preferences.getString("pref_device", "")

    fun getPrefDeviceProduct(): String? = preferences.getString("pref_device_product", "")

    fun getPrefPubId(): String? = preferences.getString("pub_id", "")

    fun getPrefScreenHeight(): String? = preferences.getString("pref_screen_height", "")

    fun getPrefScreenWidth(): String? = preferences.getString("pref_screen_width", "")

    fun getPrefUserClass(): String? = preferences.getString("pref_user_class", "")

    fun getPrefUuid(): String? = preferences.getString("pref_uuid", "")

    /** The UUID the app identifies the user by (its data store's, made on first use). */
    fun getUuid(): String? = EntryPointAccessors.fromApplication(context, AppStore::class.java).dataStoreHelper().userUUID

    fun setUninstalling(default: Boolean) = preferences.edit { putBoolean("is_uninstalling", default) }

    /**
     * This defaults to true when the key was never written, unlike the other boolean flags here.
     */
    fun getPrefIsWhiteListed(): Boolean = preferences.getBoolean("ads_on", true)

    fun isDefaultKeyboardActive(): Boolean = preferences.getBoolean("is_default", false)

    fun isWalkthroughDone(): Boolean = preferences.getBoolean("pref_walkthrough_done", false)

    fun setItemsSeen(number: Int) {
        preferences.edit {
            putInt("items_seen", number)
        }
    }

    fun getItemsSeen(): Int = preferences.getInt("items_seen", 0)
}
