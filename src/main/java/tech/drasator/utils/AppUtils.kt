package tech.drasator.utils

object AppUtils {
    /** The apps the home screen picker may recommend: phone, messages, camera, contacts, browser, mail, maps and photos. */
    val allowedPackages: Set<String> = setOf(
        "com.google.android.dialer", "com.android.dialer",
        "com.google.android.apps.messaging", "com.android.mms",
        "com.android.camera2", "com.google.android.GoogleCamera",
        "com.google.android.contacts", "com.android.contacts",
        "com.android.chrome", "com.google.android.gm",
        "com.google.android.apps.maps", "com.google.android.apps.photos",
    )
}

object PackageNames {
    /** The apps the recent apps widget may start with. */
    val initialRecentPackages: Set<String> = AppUtils.allowedPackages
}
