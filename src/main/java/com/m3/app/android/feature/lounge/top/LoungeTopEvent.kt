package com.m3.app.android.feature.lounge.top

import com.m3.app.android.domain.common.AppException
import java.util.UUID

/**
 * Each instance gets its own description, so two equal ShowError events can still be told apart.
 */
sealed class LoungeTopEvent {
    // Random value that tells event instances apart
    val description: String = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : LoungeTopEvent()
}
