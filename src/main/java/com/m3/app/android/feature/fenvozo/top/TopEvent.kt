/*
 * Defines one-off events for the top screen: show an error, open a URI, or nothing. Each event is
 * stamped with a fresh random UUID id, which data-class equality ignores.
 */
package com.m3.app.android.feature.fenvozo.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class TopEvent {
    // Unique per event instance
    val id: String = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : TopEvent()
    class Empty : TopEvent()
    data class NavigateToDetail(val url: Uri) : TopEvent()
}
