/*
 * Gives an item's key as the key of its topic UI state.
 */
package com.m3.app.android.feature.lounge.group

/**
 * キーセレクター
 */
private data object LoungeGroupKeySelector : (LoungeGroupItem) -> Any {
  override fun invoke(p1: LoungeGroupItem): Any = p1.toTopicUiState().key
}
