/*
 * Describes one screen entry as the API returns it, mapping JSON names such as low_res_path to
 * Kotlin properties, and can be passed between Android components as a Parcelable.
 */
package com.solrenex.common.easyScreen

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class EasyScreen(
    @SerializedName("id") val id: Int,
    @SerializedName("path") val imagePath: String,
    @SerializedName("low_res_path") val thumbnailPath: String,
    @SerializedName("tags") val tags: List<String>,
    @SerializedName("expiration_date") val expirationDate: String
) : Parcelable
