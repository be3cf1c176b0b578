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
