/*
 * Holds one decoded API reply: a status code, a message, and the list of screens read from the
 * "data" field.
 */
package com.solrenex.common.easyScreen

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ApiResponse(@SerializedName("code") val code: Int,
                       @SerializedName("message") val message: String,
                       @SerializedName("data") val screenList: List<EasyScreen>
)
