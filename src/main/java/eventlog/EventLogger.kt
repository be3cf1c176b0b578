package eventlog

import analytics.Analytics

/** The launcher kit's widget events, logged as its other events are. */
object EventLogger {
    fun logEvent(name: String) = Analytics.logEvent(name)
}
