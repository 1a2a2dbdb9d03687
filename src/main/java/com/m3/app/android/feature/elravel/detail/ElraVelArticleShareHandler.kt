/*
 * Queues a Share event for the current article, with its title and URL joined by a space.
 */
package com.m3.app.android.feature.elravel.detail

import kotlinx.coroutines.flow.update

/**
 * 詳細画面の共有ボタンタップ処理
 *
 * 現在の記事のタイトルとURLを共有イベントとして発火
 */
internal fun ElraVelArticleViewModel.shareArticle() {
    // Does nothing until an article has loaded.
    val item = uiState.value.item ?: return
    val text = "${item.title} ${item.url}"
    mutableEvents.update { it + DetailEvent.Share(text) }
}
