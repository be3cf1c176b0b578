/*
 * Logs a message with its exception through Timber at error level.
 */
package tech.drasator.common

import timber.log.Timber

object ErrorLogger {
    fun logError(message: String, e: Exception) = Timber.e(e, message)
}
