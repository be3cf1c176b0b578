/*
 * Predicate that is true when a callback is a SecondCallback.
 */
package tech.drasator.common

internal object IsSecondCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback) = it is SecondCallback
}
