/*
 * Function object that is true only when the callback is a FourthCallback.
 */
package tech.drasator.common

internal object IsFourthCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FourthCallback
}
