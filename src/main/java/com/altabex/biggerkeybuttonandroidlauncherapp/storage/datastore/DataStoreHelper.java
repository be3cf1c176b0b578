package com.altabex.biggerkeybuttonandroidlauncherapp.storage.datastore;

import com.altabex.biggerkeybuttonandroidlauncherapp.utility.EasyHomeScreenDataStore;

import java.util.UUID;

/**
 * The user's identity and state, kept in the app's data store. Kotlin callers read each value as a
 * property (userClass) or through its getter (getUserClass()).
 */
public class DataStoreHelper {
    private static final String KEY_USER_CLASS = "user_class";
    private static final String KEY_USER_PUB_ID = "user_pub_id";
    private static final String KEY_USER_UUID = "user_uuid";
    private static final String KEY_APP_VERSION = "app_version";
    private static final String KEY_IS_DEFAULT = "is_default";
    private static final String KEY_IS_MIGRATED = "is_migrated";

    private final EasyHomeScreenDataStore dataStore;

    public DataStoreHelper(EasyHomeScreenDataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** The class the back end gives this user; "" until it has answered once. */
    public String getUserClass() {
        return dataStore.getString(KEY_USER_CLASS);
    }

    public void setUserClass(String userClass) {
        dataStore.putString(KEY_USER_CLASS, userClass);
    }

    public String getUserPubId() {
        return dataStore.getString(KEY_USER_PUB_ID);
    }

    public void setUserPubId(String userPubId) {
        dataStore.putString(KEY_USER_PUB_ID, userPubId);
    }

    /** Made on first use and kept from then on. */
    public synchronized String getUserUUID() {
        String uuid = dataStore.getString(KEY_USER_UUID);
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            dataStore.putString(KEY_USER_UUID, uuid);
        }
        return uuid;
    }

    public synchronized void setUserUUID(String uuid) {
        dataStore.putString(KEY_USER_UUID, uuid);
    }

    /** The version of the app first installed. */
    public String getAppVersion() {
        return dataStore.getString(KEY_APP_VERSION);
    }

    public void setAppVersion(String appVersion) {
        dataStore.putString(KEY_APP_VERSION, appVersion);
    }

    /** Whether this app is the default home app. */
    public boolean isDefault() {
        return Boolean.parseBoolean(dataStore.getString(KEY_IS_DEFAULT));
    }

    public void setDefault(boolean isDefault) {
        dataStore.putString(KEY_IS_DEFAULT, String.valueOf(isDefault));
    }

    public boolean isMigrated() {
        return Boolean.parseBoolean(dataStore.getString(KEY_IS_MIGRATED));
    }

    public void setMigrated(boolean isMigrated) {
        dataStore.putString(KEY_IS_MIGRATED, String.valueOf(isMigrated));
    }
}
