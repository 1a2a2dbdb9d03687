/*
 * Navigation requests queued by the view model. Each instance draws a random key at construction,
 * outside data class equality, so removeEvent drops exactly one instance.
 */
package com.m3.app.android.feature.lounge.top.recommended

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import java.util.UUID

sealed class UiEvent {

    data class NavigateToCustomizeArea(val customizeAreaNavigatable: CustomizeArea) : UiEvent()

    data class NavigateToTopic(val parameter: LoungeTopicParameter.Url) : UiEvent()

    val key: String = UUID.randomUUID().toString()
}
