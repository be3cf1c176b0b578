/*
 * Function object that is true only when the callback is a FirstCallback.
 */
package tech.drasator.common

internal object IsFirstCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FirstCallback
}
