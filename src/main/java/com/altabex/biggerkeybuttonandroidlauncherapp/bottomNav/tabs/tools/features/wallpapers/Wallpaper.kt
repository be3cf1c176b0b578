/*
 * Holds one wallpaper read by Gson from the JSON keys named in SerializedName, with full and
 * low-resolution image paths, tags, and an expiration date kept as a string.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.bottomNav.tabs.tools.features.wallpapers

import com.solrenex.common.FeedItem
import com.google.gson.annotations.SerializedName

data class Wallpaper(
    @SerializedName("id") val id: Int,
    @SerializedName("path") val imagePath: String,
    @SerializedName("low_res_path") val thumbnailPath: String,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("expiration_date") val expirationDate: String
) : FeedItem
