/*
 * Wraps a callback so that invoking this action simply runs onAppearLastItem.
 */
package com.m3.app.android.feature.lounge.group

/**
 * 最後のアイテム出現時アクション
 */
private class AppearLastItemAction(private val onAppearLastItem: () -> Unit) : () -> Unit {
  override fun invoke() {
    onAppearLastItem()
  }
}
