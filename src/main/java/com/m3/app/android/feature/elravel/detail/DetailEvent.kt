package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import java.util.UUID

/**
 * label sits in the sealed class body, not in any data class constructor, so equals and hashCode
 * ignore it and two equal events still carry different labels.
 */
sealed class DetailEvent {
    // Unique per event instance
    val label: String = UUID.randomUUID().toString()

    data class Share(val text: String) : DetailEvent()

    data class ShowError(val exception: AppException) : DetailEvent()

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: CustomizeArea) : DetailEvent()
}
