/*
 * Represents a load outcome as Empty or as an Error wrapping an AppException.
 */
package com.m3.app.android.feature.todo

import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class LoadState {
    // Random value, unique per instance.
    val description: String = UUID.randomUUID().toString()

    class Empty : LoadState()

    /**
     * Equality uses only exception; description is ignored.
     */
    data class Error(
        val exception: AppException,
    ) : LoadState()
}
