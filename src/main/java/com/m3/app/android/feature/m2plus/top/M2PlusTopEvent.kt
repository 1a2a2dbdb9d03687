/*
 * Defines the one-off events the M2Plus top screen raises, each with a key that lets the queue
 * holding them remove exactly that event.
 */
package com.m3.app.android.feature.m2plus.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

internal sealed class M2PlusTopEvent {
    /**
     * Set once per instance, so each data class instance gets its own key, but the single
     * NavigateToSearch object keeps the same key every time it is used.
     */
    val key: String = UUID.randomUUID().toString()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) :
        M2PlusTopEvent()

    data class ShowError(val exception: AppException) : M2PlusTopEvent()

    data object NavigateToSearch : M2PlusTopEvent()

    data class NavigateToExternalBrowser(val uri: Uri) : M2PlusTopEvent()
}
