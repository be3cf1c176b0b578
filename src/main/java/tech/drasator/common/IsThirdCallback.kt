/*
 * Predicate that is true when a callback is a ThirdCallback.
 */
package tech.drasator.common

internal object IsThirdCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is ThirdCallback
}
