/*
 * Function object that is true only when the callback is a FifthCallback.
 */
package tech.drasator.common

internal object IsFifthCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FifthCallback
}
