package com.solrenex.common.utility

import kotlinx.coroutines.CoroutineExceptionHandler

import timber.log.Timber

// Logs any exception left uncaught by a coroutine.
val easyKeyboardResult = CoroutineExceptionHandler { _, throwable ->
    Timber.e(throwable)
}
