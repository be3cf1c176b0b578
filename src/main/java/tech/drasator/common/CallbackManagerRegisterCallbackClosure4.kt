package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure4 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FourthCallback
}
