/*
 * Function object that is true only when the callback is a PerformanceCallback.
 */
package tech.drasator.common

import tech.drasator.performance.PerformanceCallback

internal object IsPerformanceCallback : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is PerformanceCallback
}
