/*
 * Keeps the launcher's persisted settings in a single SharedPreferences file in device-protected
 * storage, with one typed property per stored key. The constructor first moves any copy of the
 * file from the context's normal storage into device-protected storage, then opens that file and
 * holds it in sharedPreferences. Each getter reads its key live and returns a fixed default when
 * the key is absent. Each setter writes through an editor with apply, either via the KTX edit
 * block or an explicit editor, so the in-memory value changes at once and the disk write happens
 * in the background. getRawScreenSize is the one member that reads the display instead of the
 * file.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.utility

import android.content.Context
import android.content.SharedPreferences
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.core.content.edit

import timber.log.Timber

/**
 * createDeviceProtectedStorageContext exists only from API level 24, so constructing this class on
 * an older platform fails.
 */
class SharedPreference(context: Context) {
    /**
     * Both the migration and the open use this name, so changing it would start an empty file and
     * leave earlier values behind.
     */
    private val NEW_PREFERENCES_NAME = "com.altabex.biggerkeybuttonandroidlauncherapp.utility.prefs"
    /**
     * Assigned once in init; preferences returns whatever this holds, so replacing it redirects
     * every property below.
     */
    var sharedPreferences: SharedPreferences

    init {
        // Preferences live in device-protected storage; any existing file is moved there first
        val deviceContext = context.createDeviceProtectedStorageContext()
        // Runs on every construction. It returns true when the move succeeds or when the source
        // has no such file, so after the first move later calls find nothing to move.
        val migrateResult = deviceContext.moveSharedPreferencesFrom(context, NEW_PREFERENCES_NAME)
        // The result is only logged; a false result does not stop init from opening the
        // device-protected file.
        Timber.w("[SharedPreference]: Migration done - $migrateResult")
        // Device-protected storage can be read before the user unlocks the device, which lets this
        // class be built during direct boot.
        sharedPreferences = deviceContext.getSharedPreferences(NEW_PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Each string value is the key in the stored file: renaming a constant is harmless, but
     * changing its value makes earlier data unreachable. No two properties may share a value.
     */
    companion object {
        private const val APP_VERSION = "pref_app_version"
        private const val IS_DEFAULT = "is_default"
        private const val IS_DEFAULT_SETUP_NOTIFICATION_WORK_COMPLETED = "is_default_setup_notification_work_completed"
        private const val BATTERY_PROMPT_TIME_STAMP = "pref_battery_prompt_time_stamp"
        private const val DEVICE = "pref_device"
        private const val DEVICE_BRAND = "pref_device_brand"
        private const val DEVICE_MANUFACTURER = "pref_device_manufacturer"
        private const val DEVICE_MODEL = "pref_device_model"
        private const val DEVICE_PRODUCT = "pref_device_product"
        private const val ALL_APPS_SHOWN = "all_apps_shown"
        private const val ORIGINAL_DEVICE_DENSITY = "pref_original_device_density"
        private const val SCREEN_HEIGHT = "pref_screen_height"
        private const val SCREEN_WIDTH = "pref_screen_width"
        private const val NOTIFICATION_BADGE_COUNT = "notification_badge_count"
        private const val FIRST_LAUNCH = "first_launch"
        private const val IS_UNINSTALLING = "is_uninstalling"
        private const val IS_NOTIFICATION_PERMISSION_SHOWN = "is_notification_permission_shown"
        private const val Mediated_ADS_SEEN = "ads_seen"
        private const val ADS_ON = "ads_on"
        private const val USER_PUB_ID = "pub_id"
        private const val ITEMS_SEEN = "items_seen"
        private const val IS_BATTERY_PROMPT_SHOWN = "pref_is_battery_prompt_shown"
        private const val CURRENT_TAB = "current_tab"
        private const val WIDGET_BADGE_SHOWN = "widget_badge_shown"
        private const val PULL_DOWN_SHOWN = "pull_down_shown"
        private const val RIGHT_SWIPE_SHOWN = "right_swipe_shown"
        private const val ORIGINAL_DEVICE_DENSITY_TRACKING = "pref_original_device_density_tracking"
        private const val SCREEN_LAYOUT_TRACKING = "pref_screen_layout_tracking"
        private const val APP_SET_DEFAULT_EVENT_SOURCE = "app_set_default_event_source"
        private const val APP_UPDATE_DIALOG_TIME_STAMP = "pref_app_update_dialog_time_stamp"
        private const val IS_RATING_SHOWN = "is_rating_shown"
        private const val IS_HOME_PRESSED = "is_home_pressed"
        private const val PREF_PSEUDO_ID = "pseudo_id"
        private const val REMOTE_CONFIG_ADS_API_TIME_STAMP = "pref_remote_ads_api_time_stamp"
        private const val PREF_KEYBOARD_WT_SERVICE_DONE = "pref_keyboard_wt_service_done"
        private const val PREF_WALKTHROUGH_DONE = "pref_walkthrough_done"
        private const val IS_DAY_1_RETENTION_TRACKED = "is_day_1_retention_tracked"
        private const val IS_DAY_3_RETENTION_TRACKED = "is_day_3_retention_tracked"
        private const val IS_DAY_7_RETENTION_TRACKED = "is_day_7_retention_tracked"
        private const val IS_DAY_30_RETENTION_TRACKED = "is_day_30_retention_tracked"
        private const val PREF_APP_INSTALL_TIME = "app_install_time"
        private const val PREF_MEMORY_DATA_SENT = "pref_memory_data_sent"
        private const val SHOULD_TRACK_APP_OPEN = "should_track_app_open"
        private const val PREF_USER_CLASS = "pref_user_class"
        private const val PREF_USER_ASKED_CAMERA_PERMISSION_BEFORE = "pref_user_asked_camera_permission_before"
        private const val PREF_USER_UUID = "pref_uuid"
    }

    /**
     * Queries the WindowManager, not preferences, and returns (width, height) in pixels in that
     * order. getMetrics on the default display reports the area available to the app, which may
     * leave out system decorations.
     */
    fun getRawScreenSize(context: Context): Pair<Int, Int> {
        val dm = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        return Pair(dm.widthPixels, dm.heightPixels)
    }

    /**
     * 0 is returned until a time is first stored, so callers can treat 0 as never set.
     */
    var remoteConfigAdsApiTimeStamp: Long
        get() = sharedPreferences.getLong(REMOTE_CONFIG_ADS_API_TIME_STAMP, 0L)
        set(time) {
            val editor = sharedPreferences.edit()
            editor.putLong(REMOTE_CONFIG_ADS_API_TIME_STAMP, time)
            editor.apply()
        }

    /**
     * Stored as a String, not an Int; an absent key reads as "", so callers that parse it must
     * handle the empty case. Passing null to putString removes the key, after which reads return
     * "" again.
     */
    var screenHeight: String?
        get() = sharedPreferences.getString(SCREEN_HEIGHT, "")
        set(screenHeight) {
            sharedPreferences.edit { putString(SCREEN_HEIGHT, screenHeight) }
        }

    /**
     * Defaults to true, so tracking is on until something stores false.
     */
    var screenLayoutTracking: Boolean
        get() = sharedPreferences.getBoolean(SCREEN_LAYOUT_TRACKING, true)
        set(tracking) {
            sharedPreferences.edit { putBoolean(SCREEN_LAYOUT_TRACKING, tracking) }
        }

    /**
     * Same storage rules as screenHeight: String value, "" when absent, null removes the key.
     */
    var screenWidth: String?
        get() = sharedPreferences.getString(SCREEN_WIDTH, "")
        set(screenWidth) {
            sharedPreferences.edit { putString(SCREEN_WIDTH, screenWidth) }
        }

    /**
     * Defaults to true until explicitly cleared.
     */
    var shouldTrackAppOpen: Boolean
        get() = sharedPreferences.getBoolean(SHOULD_TRACK_APP_OPEN, true)
        set(track) {
            sharedPreferences.edit { putBoolean(SHOULD_TRACK_APP_OPEN, track) }
        }

    /**
     * Returns the same instance as sharedPreferences, for callers that need raw access such as
     * listeners or keys without a property here.
     */
    val preferences: SharedPreferences get() = sharedPreferences

    /** Whether ads are to be shown: the ads switch. */
    fun shouldDisplayAds(): Boolean = showAds

    /**
     * Defaults to true, so ads are on until false is stored; shouldDisplayAds reads through this
     * property.
     */
    var showAds: Boolean
        get() = sharedPreferences.getBoolean(ADS_ON, true)
        set(isOn) {
            sharedPreferences.edit { putBoolean(ADS_ON, isOn) }
        }

    /**
     * "" when absent; a null write removes the key.
     */
    var userClass: String?
        get() = sharedPreferences.getString(PREF_USER_CLASS, "")
        set(value) {
            sharedPreferences.edit { putString(PREF_USER_CLASS, value) }
        }

    /**
     * Nothing here generates a value; "" means none has been stored yet.
     */
    var uuid: String?
        get() = sharedPreferences.getString(PREF_USER_UUID, "")
        set(value) {
            sharedPreferences.edit { putString(PREF_USER_UUID, value) }
        }

    /**
     * False until set, so a fresh install reads as not done.
     */
    var walkThroughDone: Boolean
        get() = sharedPreferences.getBoolean(PREF_WALKTHROUGH_DONE, false)
        set(isWalkthroughDone) {
            sharedPreferences.edit { putBoolean(PREF_WALKTHROUGH_DONE, isWalkthroughDone) }
        }

    /**
     * Unlike the other shown flags, this one defaults to true.
     */
    var widgetBadgeShown: Boolean
        get() = sharedPreferences.getBoolean(WIDGET_BADGE_SHOWN, true)
        set(widgetBadgeShown) {
            sharedPreferences.edit { putBoolean(WIDGET_BADGE_SHOWN, widgetBadgeShown) }
        }

    /**
     * False until set.
     */
    var isAllAppsShown: Boolean
        get() = sharedPreferences.getBoolean(ALL_APPS_SHOWN, false)
        set(allAppsShown) {
            sharedPreferences.edit { putBoolean(ALL_APPS_SHOWN, allAppsShown) }
        }

    /**
     * Although the setter's parameter name suggests one session, the value is persisted and
     * survives process restarts until overwritten.
     */
    var isBatteryPromptShown: Boolean
        get() = sharedPreferences.getBoolean(IS_BATTERY_PROMPT_SHOWN, false)
        set(isShownInSession) {
            sharedPreferences.edit { putBoolean(IS_BATTERY_PROMPT_SHOWN, isShownInSession) }
        }

    /**
     * False until the first write.
     */
    var isCameraPermissionAskedBefore: Boolean
        get() = sharedPreferences.getBoolean(PREF_USER_ASKED_CAMERA_PERMISSION_BEFORE, false)
        set(askedBefore) {
            sharedPreferences.edit { putBoolean(PREF_USER_ASKED_CAMERA_PERMISSION_BEFORE, askedBefore) }
        }

    /**
     * The four retention flags (day 1, 3, 7 and 30) use separate keys and are independent; setting
     * one does not touch the others.
     */
    var isDay1RetentionTracked: Boolean
        get() = sharedPreferences.getBoolean(IS_DAY_1_RETENTION_TRACKED, false)
        set(tracked) {
            sharedPreferences.edit { putBoolean(IS_DAY_1_RETENTION_TRACKED, tracked) }
        }

    var isDay30RetentionTracked: Boolean
        get() = sharedPreferences.getBoolean(IS_DAY_30_RETENTION_TRACKED, false)
        set(tracked) {
            sharedPreferences.edit { putBoolean(IS_DAY_30_RETENTION_TRACKED, tracked) }
        }

    var isDay3RetentionTracked: Boolean
        get() = sharedPreferences.getBoolean(IS_DAY_3_RETENTION_TRACKED, false)
        set(tracked) {
            sharedPreferences.edit { putBoolean(IS_DAY_3_RETENTION_TRACKED, tracked) }
        }

    var isDay7RetentionTracked: Boolean
        get() = sharedPreferences.getBoolean(IS_DAY_7_RETENTION_TRACKED, false)
        set(tracked) {
            sharedPreferences.edit { putBoolean(IS_DAY_7_RETENTION_TRACKED, tracked) }
        }

    /**
     * False until some caller stores true.
     */
    var isDefault: Boolean
        get() = sharedPreferences.getBoolean(IS_DEFAULT, false)
        set(value) {
            sharedPreferences.edit { putBoolean(IS_DEFAULT, value) }
        }

    /**
     * False until set; a separate key from isDefault, so the two can differ.
     */
    var isDefaultSetupNotificationWorkCompleted: Boolean
        get() = sharedPreferences.getBoolean(IS_DEFAULT_SETUP_NOTIFICATION_WORK_COMPLETED, false)
        set(value) {
            sharedPreferences.edit { putBoolean(IS_DEFAULT_SETUP_NOTIFICATION_WORK_COMPLETED, value) }
        }

    /**
     * Persisted, so a value written before the process dies is still read afterward.
     */
    var isHomePressed: Boolean
        get() = sharedPreferences.getBoolean(IS_HOME_PRESSED, false)
        set(isPressed) {
            sharedPreferences.edit { putBoolean(IS_HOME_PRESSED, isPressed) }
        }

    /**
     * False until set.
     */
    var isMemoryDataSent: Boolean
        get() = sharedPreferences.getBoolean(PREF_MEMORY_DATA_SENT, false)
        set(isSent) {
            sharedPreferences.edit { putBoolean(PREF_MEMORY_DATA_SENT, isSent) }
        }

    /**
     * False until set.
     */
    var isNotificationPermissionDialogShown: Boolean
        get() = sharedPreferences.getBoolean(IS_NOTIFICATION_PERMISSION_SHOWN, false)
        set(isShown) {
            sharedPreferences.edit { putBoolean(IS_NOTIFICATION_PERMISSION_SHOWN, isShown) }
        }

    /**
     * False until set.
     */
    var isPullDownShown: Boolean
        get() = sharedPreferences.getBoolean(PULL_DOWN_SHOWN, false)
        set(pullDownShown) {
            sharedPreferences.edit { putBoolean(PULL_DOWN_SHOWN, pullDownShown) }
        }

    /**
     * False until set.
     */
    var isRatingShown: Boolean
        get() = sharedPreferences.getBoolean(IS_RATING_SHOWN, false)
        set(ratingShown) {
            sharedPreferences.edit { putBoolean(IS_RATING_SHOWN, ratingShown) }
        }

    /**
     * False until set.
     */
    var isRightSwipeShown: Boolean
        get() = sharedPreferences.getBoolean(RIGHT_SWIPE_SHOWN, false)
        set(rightSwipeShown) {
            sharedPreferences.edit { putBoolean(RIGHT_SWIPE_SHOWN, rightSwipeShown) }
        }

    /**
     * False until set.
     */
    var isUninstalling: Boolean
        get() = sharedPreferences.getBoolean(IS_UNINSTALLING, false)
        set(isUninstalling) {
            sharedPreferences.edit { putBoolean(IS_UNINSTALLING, isUninstalling) }
        }

    /**
     * When nothing is stored, the read falls back to the device's stable density rather than 0.
     * The explicit editor with apply behaves the same as the edit block used elsewhere.
     */
    var originalDeviceDensity: Int
        get() = sharedPreferences.getInt(ORIGINAL_DEVICE_DENSITY, DisplayMetrics.DENSITY_DEVICE_STABLE)
        set(originalDensity) {
            val editor = sharedPreferences.edit()
            editor.putInt(ORIGINAL_DEVICE_DENSITY, originalDensity)
            editor.apply()
        }

    /**
     * Defaults to true, like screenLayoutTracking.
     */
    var originalDeviceDensityTracking: Boolean
        get() = sharedPreferences.getBoolean(ORIGINAL_DEVICE_DENSITY_TRACKING, true)
        set(tracking) {
            sharedPreferences.edit {
                putBoolean(ORIGINAL_DEVICE_DENSITY_TRACKING, tracking)
            }
        }

    /**
     * 0 when absent. The setter stores any Int without clamping, so negative counts are kept as
     * given.
     */
    var notificationBadgeCount: Int
        get() = sharedPreferences.getInt(NOTIFICATION_BADGE_COUNT, 0)
        set(count) {
            val editor = sharedPreferences.edit()
            editor.putInt(NOTIFICATION_BADGE_COUNT, count)
            editor.apply()
        }

    /**
     * Defaults to "tools_bar"; writing null removes the key, so the next read returns "tools_bar"
     * again.
     */
    var currentTab: String?
        get() = sharedPreferences.getString(CURRENT_TAB, "tools_bar")
        set(currentTab) {
            sharedPreferences.edit { putString(CURRENT_TAB, currentTab) }
        }

    /**
     * Unlike the other strings, the default is null, so callers must handle null before using it.
     */
    var pseudoId: String?
        get() = sharedPreferences.getString(PREF_PSEUDO_ID, null)
        set(value) {
            sharedPreferences.edit { putString(PREF_PSEUDO_ID, value) }
        }

    /**
     * "" when absent.
     */
    var pubId: String?
        get() = sharedPreferences.getString(USER_PUB_ID, "")
        set(value) {
            sharedPreferences.edit { putString(USER_PUB_ID, value) }
        }

    /**
     * Reads true until false is stored, so it stays true across launches until a caller clears it.
     */
    var firstLaunch: Boolean
        get() = sharedPreferences.getBoolean(FIRST_LAUNCH, true)
        set(value) {
            sharedPreferences.edit { putBoolean(FIRST_LAUNCH, value) }
        }

    /**
     * There is no increment helper: a caller raising the count reads, adds and writes in separate
     * steps, for example get 3 then set 4.
     */
    var itemsSeen: Int
        get() = sharedPreferences.getInt(ITEMS_SEEN, 0)
        set(itemSize) {
            val editor = sharedPreferences.edit()
            editor.putInt(ITEMS_SEEN, itemSize)
            editor.apply()
        }

    /**
     * False until set.
     */
    var keyboardWtServiceDone: Boolean
        get() = sharedPreferences.getBoolean(PREF_KEYBOARD_WT_SERVICE_DONE, false)
        set(isDone) {
            sharedPreferences.edit { putBoolean(PREF_KEYBOARD_WT_SERVICE_DONE, isDone) }
        }

    /**
     * Same rules as itemsSeen: 0 when absent, no clamping, and counting up takes a separate get
     * and set.
     */
    var mediatedAdsSeen: Int
        get() = sharedPreferences.getInt(Mediated_ADS_SEEN, 0)
        set(adsSeen) {
            val editor = sharedPreferences.edit()
            editor.putInt(Mediated_ADS_SEEN, adsSeen)
            editor.apply()
        }

    /**
     * "" when absent.
     */
    var appSetDefaultEventSource: String?
        get() = sharedPreferences.getString(APP_SET_DEFAULT_EVENT_SOURCE, "")
        set(value) {
            sharedPreferences.edit { putString(APP_SET_DEFAULT_EVENT_SOURCE, value) }
        }

    /**
     * 0 means no time has been stored.
     */
    var appUpdateDialogTimeStamp: Long
        get() = sharedPreferences.getLong(APP_UPDATE_DIALOG_TIME_STAMP, 0L)
        set(time) {
            val editor = sharedPreferences.edit()
            editor.putLong(APP_UPDATE_DIALOG_TIME_STAMP, time)
            editor.apply()
        }

    /**
     * 0 means no time has been stored.
     */
    var batteryPromptTimeStamp: Long
        get() = sharedPreferences.getLong(BATTERY_PROMPT_TIME_STAMP, 0L)
        set(time) {
            val editor = sharedPreferences.edit()
            editor.putLong(BATTERY_PROMPT_TIME_STAMP, time)
            editor.apply()
        }

    /**
     * The five device strings (manufacturer, brand, model, product, device) each read "" until
     * written.
     */
    var deviceManufacturer: String?
        get() = sharedPreferences.getString(DEVICE_MANUFACTURER, "")
        set(value) {
            sharedPreferences.edit { putString(DEVICE_MANUFACTURER, value) }
        }

    var deviceBrand: String?
        get() = sharedPreferences.getString(DEVICE_BRAND, "")
        set(value) {
            sharedPreferences.edit { putString(DEVICE_BRAND, value) }
        }

    var deviceModel: String?
        get() = sharedPreferences.getString(DEVICE_MODEL, "")
        set(value) {
            sharedPreferences.edit { putString(DEVICE_MODEL, value) }
        }

    var deviceProduct: String?
        get() = sharedPreferences.getString(DEVICE_PRODUCT, "")
        set(value) {
            sharedPreferences.edit { putString(DEVICE_PRODUCT, value) }
        }

    var device: String?
        get() = sharedPreferences.getString(DEVICE, "")
        set(value) {
            sharedPreferences.edit { putString(DEVICE, value) }
        }

    /**
     * 0 means no install time has been stored yet.
     */
    var appInstallTime: Long
        get() = sharedPreferences.getLong(PREF_APP_INSTALL_TIME, 0L)
        set(time) {
            val editor = sharedPreferences.edit()
            editor.putLong(PREF_APP_INSTALL_TIME, time)
            editor.apply()
        }

    /**
     * "" when absent, so a comparison against the running version sees a mismatch on a fresh file.
     */
    var appVersion: String?
        get() = sharedPreferences.getString(APP_VERSION, "")
        set(value) {
            sharedPreferences.edit { putString(APP_VERSION, value) }
        }
}
