package com.solrenex.common.utility

/**
 * An object that can encapsulate data being in a loading
 * state, success with data, or error with Throwable and
 * optional human-readable message.
 *
 */
sealed class Result<out T> {


    // represents success with data
    class Success<out T>(val data: T, val state: LoadState) : Result<T>()

    // represents failure with a given Throwable as error
    // and optional human-readable message
    class Error(
        val e: Throwable,
        val msg: String? = e.message,
    ) : Result<Nothing>()

    // represents a loading state
    class Loading : Result<Nothing>()
}
