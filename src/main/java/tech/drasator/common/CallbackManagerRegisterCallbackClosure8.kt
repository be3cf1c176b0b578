package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure8 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is EighthCallback
}
