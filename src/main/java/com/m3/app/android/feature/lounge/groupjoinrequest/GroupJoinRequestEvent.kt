/*
 * Defines one-shot screen events: show an error, navigate back, or open a URI in an external
 * browser.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import java.util.UUID

sealed class GroupJoinRequestEvent {
    /**
     * Random per instance and not part of data-class equality; NavigateBack is a single object, so
     * its key never changes.
     */
    val key: String = UUID.randomUUID().toString()

    data class ShowError(val exception: AppException) : GroupJoinRequestEvent()

    object NavigateBack : GroupJoinRequestEvent()

    data class NavigateToExternalBrowser(val uri: Uri) : GroupJoinRequestEvent()
}
