/*
 * Events the enquete top screen emits: open an item's detail, open a customize area, or show an
 * AppException, each instance with its own label.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import java.util.UUID

internal sealed class EnqueteTopEvent {
  // Distinct value for every event instance.
  val label: String = UUID.randomUUID().toString()

  data class NavigateToDetail(val item: EnqueteListItem) : EnqueteTopEvent()

  data class NavigateToCustomizeArea(val customizeArea: CustomizeArea) : EnqueteTopEvent()

  data class ShowError(val exception: AppException) : EnqueteTopEvent()
}
