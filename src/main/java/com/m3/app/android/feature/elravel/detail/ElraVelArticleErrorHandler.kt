/*
 * Queues a ShowError event for an article-load failure; handleDetailEvent shows it and then
 * removes it.
 */
package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.common.AppException
import kotlinx.coroutines.flow.update

/**
 * 記事データ読み込みエラー時の処理
 *
 * @param e 発生したAppException
 */
internal fun ElraVelArticleViewModel.onArticleError(e: AppException) {
    mutableEvents.update { it + DetailEvent.ShowError(e) }
}
