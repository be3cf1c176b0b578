/*
 * Gets the user-class answer for a UUID from the remote config API, passing the call straight
 * through with no caching.
 */
package com.altabex.biggerkeybuttonandroidlauncherapp.remoteConfig

import com.altabex.biggerkeybuttonandroidlauncherapp.backend.RemoteConfigApi
import com.altabex.biggerkeybuttonandroidlauncherapp.backend.UserClassDto

class AppConfigRepository(private val api: RemoteConfigApi) {
    suspend fun getUserClass(uuid: String): UserClassDto = api.getUserClass(uuid)
}
