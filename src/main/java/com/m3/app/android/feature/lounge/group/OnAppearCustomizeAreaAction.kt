/*
 * Reports the customize area of a CustomizeAreaItem when invoked. Any other LoungeGroupItem makes
 * the cast throw ClassCastException.
 */
package com.m3.app.android.feature.lounge.group

import com.m3.app.android.domain.customizearea.CustomizeArea

private class OnAppearCustomizeAreaAction(
  private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
  private val listItem: LoungeGroupItem,
) : () -> Unit {
  override fun invoke() {
    onAppearCustomizeArea((listItem as LoungeGroupItem.CustomizeAreaItem).customizeArea)
  }
}
