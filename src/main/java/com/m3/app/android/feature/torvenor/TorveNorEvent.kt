/*
 * Screen events, each keyed by a random UUID made at construction; InAppReview is a single object,
 * so it always carries the same key.
 */
package com.m3.app.android.feature.torvenor

import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class TorveNorEvent {
    val key = UUID.randomUUID().toString()
    data object InAppReview : TorveNorEvent()
    class ErrorEvent(val exception: AppException) : TorveNorEvent()
}
