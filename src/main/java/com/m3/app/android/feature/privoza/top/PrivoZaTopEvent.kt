package com.m3.app.android.feature.privoza.top

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import java.util.UUID

/**
 * Each subclass is one thing the screen reports to the fragment through onEvent.
 */
sealed class PrivoZaTopEvent {
    // Unique per event instance, so equal events can still be told apart.
    val id: String = UUID.randomUUID().toString()

    /**
     * Carries the failure so the fragment can show it.
     */
    data class ShowError(val exception: AppException) : PrivoZaTopEvent()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: HasDetailUrl) : PrivoZaTopEvent()

    /**
     * Holds the article address to open.
     */
    data class NavigateToDetail(val articleUrl: Uri) : PrivoZaTopEvent()
}
