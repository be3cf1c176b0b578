package tech.drasator.common

import tech.drasator.performance.PerformanceCallback

internal object CallbackManagerRegisterCallbackClosure9 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is PerformanceCallback
}
