package tech.drasator.common

internal object CallbackManagerRegisterCallbackClosure3 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is ThirdCallback
}
