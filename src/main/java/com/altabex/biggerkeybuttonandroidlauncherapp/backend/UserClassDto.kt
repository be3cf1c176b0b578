/*
 * Response body of the user-class request, pairing a UUID with its class.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.backend

data class UserClassDto(
    val uuid: String,
    val userClass: String
)
