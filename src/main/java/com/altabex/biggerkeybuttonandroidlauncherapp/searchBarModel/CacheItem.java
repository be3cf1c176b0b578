/*
 * Holds one cached search entry: an id, URL, title, optional Bitmap and image id, each starting as
 * empty, zero or null. equals and hashCode use all five fields, but sorting and toString use only
 * the title. So two items with the same title sort as equal even when equals tells them apart.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.searchBarModel;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class CacheItem
        implements Comparable<CacheItem>, SearchbarInterface, SearchbarItem {

    private int mId = 0;
    private String mUrl = "";
    private String mTitle = "";
    private Bitmap mBitmap = null;
    private int mImageId = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CacheItem cacheItem = (CacheItem) o;
        if (mId != cacheItem.mId) return false;
        if (mImageId != cacheItem.mImageId) return false;
        // Bitmaps are compared with Bitmap.equals, and two null bitmaps count as a match.
        if (mBitmap != null ? !mBitmap.equals(cacheItem.mBitmap) : cacheItem.mBitmap != null)
            return false;
        return mTitle.equals(cacheItem.mTitle) && mUrl.equals(cacheItem.mUrl);
    }

    @Override
    public int hashCode() {
        int result = mId;
        result = 31 * result + mUrl.hashCode();
        result = 31 * result + mTitle.hashCode();
        result = 31 * result + (mBitmap != null ? mBitmap.hashCode() : 0);
        result = 31 * result + mImageId;
        return result;
    }

    @Override
    public @NonNull String toString() {
        return mTitle;
    }

    /**
     * Compare objects by their title.
     */
    @Override
    public int compareTo(@NonNull CacheItem compareObject) {
        // Uses String.compareTo, so the order is case-sensitive: "Zebra" sorts before "apple"
        // because uppercase letters have lower char values.
        return mTitle.compareTo(compareObject.mTitle);
    }

    public int getImageId() {
        return mImageId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

}
