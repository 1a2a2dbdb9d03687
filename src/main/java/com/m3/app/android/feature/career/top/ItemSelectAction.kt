/*
 * Binds an app-link row to a select callback, so a call with no arguments hands the row's appLink
 * to onSelect.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem

/**
 * アイテム選択アクション
 */
internal class ItemSelectAction(
  val onSelect: (CareerListItem.AppLink) -> Unit,
  val holder: CareerTopItem.AppLinkItem,
) : () -> Unit {
  override fun invoke() {
    onSelect(holder.appLink)
  }
}
