package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure2 : (Callback) -> Boolean {
    override fun invoke(it: Callback) = it is SecondCallback
}
