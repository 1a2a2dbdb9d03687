package com.m3.app.android.domain.common

import java.io.Serializable

sealed class Result<T> : Serializable {
    data class Success<T>(val value: T) : Result<T>() {
        override val isSuccess: Boolean = true
    }

    data class Failure<T>(val cause: AppException) : Result<T>() {
        override val isSuccess: Boolean = false
    }

    abstract val isSuccess: Boolean

    /**
     * Rethrows the stored AppException itself rather than wrapping it.
     */
    fun getOrThrow(): T {
        return when (this) {
            is Success -> value
            is Failure -> throw cause
        }
    }

    /**
     * Null here can mean Failure or a Success holding null.
     */
    fun getOrNull(): T? {
        return (this as? Success)?.value
    }

    /** Runs [action] with the value on success; returns this result either way. */
    inline fun onSuccess(action: (T) -> Unit): Result<T> {
        if (this is Success) action(value)
        return this
    }

    /** Runs [action] with the cause on failure; returns this result either way. */
    inline fun onFailure(action: (AppException) -> Unit): Result<T> {
        if (this is Failure) action(cause)
        return this
    }
}
