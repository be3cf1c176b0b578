package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is FirstCallback
}
