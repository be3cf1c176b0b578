package analytics

import timber.log.Timber

/** The launcher kit's events, handed to the app's tracker ([sink], set at the app's start). */
object Analytics {
    var sink: (String) -> Unit = {}

    fun logEvent(name: String) {
        Timber.d("[Analytics] $name")
        sink(name)
    }

    fun trackEvent(name: String) = logEvent(name)
}

fun logEvent(name: String) = Analytics.logEvent(name)

/** The screen an app icon is shown on. */
enum class AppScreen { HOME_SCREEN }

/** The part of a screen an app icon is shown in. */
enum class AppSubComponent { RECENT_APPS_WIDGET }
