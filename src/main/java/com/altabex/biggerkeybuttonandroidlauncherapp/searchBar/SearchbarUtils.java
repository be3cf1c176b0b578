/*
 * Builds a Google search URL by URL-encoding the query, so that spaces become "+", and appending
 * it after "q=". The URL is passed to the callback synchronously before the method returns.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBar;

import java.net.URLEncoder;

public class SearchbarUtils {

    public interface SearchUrlCallback {
        void onSearchUrlReady(String url);
    }

    @SuppressWarnings("deprecation")
    public static void getGoogleSearchUrl(String query, SearchUrlCallback callback) {
        String encodedQuery = URLEncoder.encode(query);
        String finalURL = "https://www.google.com/search?q=" + encodedQuery;
        callback.onSearchUrlReady(finalURL);
    }

}
