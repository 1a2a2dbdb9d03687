/*
 * One-shot UI events; each one gets a random UUID label when created, which identifies it for
 * removal.
 */
package com.m3.app.android.feature.lounge.topic

import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class LoungeTopicEvent {
    val label: String = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : LoungeTopicEvent()
}
