/*
 * Runs the UI callback that matches a queued DetailEvent, then removes that event so the UI does
 * not handle it again.
 */
package com.m3.app.android.feature.elravel.detail

import com.m3.app.android.domain.customizearea.HasDetailUrl

/**
 * 詳細画面のイベント処理
 *
 * 副作用（外部アプリ起動、画面遷移、エラー表示）に関するイベントを処理し、処理済みのイベントを取り除く
 *
 * @param event 処理するイベント
 * @param openShare 共有シートを開くコールバック
 * @param navigateToCustomizeArea おすすめ強化エリアへの遷移コールバック
 * @param showError エラーを表示するコールバック
 */
internal fun ElraVelArticleViewModel.handleDetailEvent(
    event: DetailEvent,
    openShare: (String) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    showError: (Exception) -> Unit,
) {
    // Each branch calls its callback before removeEvent, so if the callback throws, the event
    // stays queued.
    when (event) {
        is DetailEvent.Share -> {
            openShare(event.text)
            removeEvent(event)
        }

        is DetailEvent.NavigateToCustomizeArea -> {
            navigateToCustomizeArea(event.customizeAreaNavigatable)
            removeEvent(event)
        }

        is DetailEvent.ShowError -> {
            showError(event.exception)
            removeEvent(event)
        }
    }
}
