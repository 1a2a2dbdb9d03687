/*
 * Rows of the top list: either an enquete item, or a customize area paired with a string key.
 */
package com.m3.app.android.feature.enquete.top

import com.m3.app.android.domain.enquete.model.EnqueteListItem

internal sealed class EnqueteTopState {
  data class Enquete(
    val item: EnqueteListItem,
  ) : EnqueteTopState()

  data class CustomizeArea(
    val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
    val key: String,
  ) : EnqueteTopState()
}
