/*
 * Wraps view data with its loading state. Error and Refreshing keep the previous value, so the
 * view can go on showing it. valueOrNull returns the current or previous value, or null while
 * Loading.
 */
package app.result

import com.m3.app.android.domain.common.AppException

/**
 * Viewで利用するデータと進捗状態のWrapper
 */
sealed interface Resource<out T : Any> {

    object Loading : Resource<Nothing>

    /**
     * Both the exception and the previous value may be null.
     */
    data class Error<out T : Any>(
        val exception: AppException?,
        val previousValue: T?,
    ) : Resource<T>

    data class Refreshing<out T : Any>(
        val previousValue: T?,
    ) : Resource<T>

    data class Success<out T : Any>(
        val value: T,
    ) : Resource<T>

    val valueOrNull: T?
        get() = when (this) {
            Loading -> null
            is Error -> previousValue
            is Refreshing -> previousValue
            is Success -> value
        }
}
