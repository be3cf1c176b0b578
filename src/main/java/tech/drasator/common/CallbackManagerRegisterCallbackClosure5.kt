package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure5 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FifthCallback
}
