package com.solrenex.common.result

/* The outcome of a load: its data, or an error message, or that it is still loading. */
sealed class Result<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : Result<T>(data)
    class Error<T>(message: String, data: T? = null) : Result<T>(data, message)
    class Loading<T> : Result<T>()
}
