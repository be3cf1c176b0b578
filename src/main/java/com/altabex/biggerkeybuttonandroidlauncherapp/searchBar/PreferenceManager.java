/*
 * Reads launcher settings from the "settings" SharedPreferences file, opened in mode 0 (private).
 * The single PreferenceManager is built on the first getInstance call, and later calls return it
 * and ignore their Application argument.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager
{
    public static class Name
    {
        public static final String SEARCH_SUGGESTIONS = "SearchSuggestions";

        private Name() {
        }
    }

    private static SharedPreferences mPrefs;
    private static PreferenceManager mInstance;
    private static final String PREFERENCES = "settings";

    private PreferenceManager(Application appContext) {
        mPrefs = appContext.getSharedPreferences(PREFERENCES, 0);
    }

    public static PreferenceManager getInstance(Application app) {
        if (mInstance == null) {
            mInstance = new PreferenceManager(app);
        }
        return mInstance;
    }

    public boolean getSearchSuggestionsEnabled() {
        // Suggestions count as enabled until the key is stored as false.
        return mPrefs.getBoolean(Name.SEARCH_SUGGESTIONS, true);
    }

}
