package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure6 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is SixthCallback
}
