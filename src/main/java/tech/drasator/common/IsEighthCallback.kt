/*
 * Function object that is true only when the callback is an EighthCallback.
 */
package tech.drasator.common

internal object IsEighthCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is EighthCallback
}
