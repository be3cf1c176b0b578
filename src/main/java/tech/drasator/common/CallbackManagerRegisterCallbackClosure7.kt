package tech.drasator.common

import callbacks.SeventhCallback

internal object CallbackManagerRegisterCallbackClosure7 : (Callback) -> Boolean {
    override fun invoke(it: Callback): Boolean = it is SeventhCallback
}
