/*
 * Pairs a confirm callback with a customize-area item, so each call hands that item's area to
 * onConfirm.
 */
package com.m3.app.android.feature.career.top

import com.m3.app.android.domain.customizearea.CustomizeArea

internal class ConfirmAreaAction(
  val onConfirm: (CustomizeArea) -> Unit,
  val holder: CareerTopItem.CustomizeAreaItem,
) : () -> Unit {
  override fun invoke() {
    onConfirm(holder.customizeArea)
  }
}
