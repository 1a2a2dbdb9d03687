/*
 * A click action with no arguments that passes the held customize-area item's area to onSelect
 * each time it runs.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class SelectAreaAction(
  val onSelect: (CustomizeArea) -> Unit,
  val holder: CareerTopItem.CustomizeAreaItem,
) : () -> Unit {
  override fun invoke() {
    onSelect(holder.customizeArea)
  }
}
