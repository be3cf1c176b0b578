/*
 * Predicate that is true when a callback is a SixthCallback.
 */
package tech.drasator.common

internal object IsSixthCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is SixthCallback
}
