/*
 * Passes the customize area of a CustomizeAreaItem to onClickCustomizeArea. Any other
 * LoungeGroupItem makes the cast throw ClassCastException.
 */
package com.m3.app.android.feature.lounge.group

import com.m3.app.android.domain.customizearea.CustomizeArea

private class OnClickCustomizeAreaAction(
  private val onClickCustomizeArea: (CustomizeArea) -> Unit,
  private val listItem: LoungeGroupItem,
) : () -> Unit {
  override fun invoke() {
    onClickCustomizeArea((listItem as LoungeGroupItem.CustomizeAreaItem).customizeArea)
  }
}
