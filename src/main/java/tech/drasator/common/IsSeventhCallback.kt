/*
 * Predicate that is true when a callback is a SeventhCallback.
 */
package tech.drasator.common

import callbacks.SeventhCallback

internal object IsSeventhCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is SeventhCallback
}
