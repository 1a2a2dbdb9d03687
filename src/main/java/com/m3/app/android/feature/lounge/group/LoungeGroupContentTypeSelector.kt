/*
 * Gives an item's content type by converting it to topic UI state and calling contentType on that
 * state.
 */
package com.m3.app.android.feature.lounge.group

/**
 * コンテントタイプセレクター
 */
private data object LoungeGroupContentTypeSelector : (LoungeGroupItem) -> Any {
  override fun invoke(p1: LoungeGroupItem): Any = p1.toTopicUiState().contentType()
}
