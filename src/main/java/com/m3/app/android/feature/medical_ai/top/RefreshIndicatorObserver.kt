/*
 * Keeps swipeRefreshLayout.isRefreshing matched to the state's isRefreshIndicatorVisible by
 * collecting RefreshIndicatorFlow passed through f_2.h; invoke stays suspended while collection
 * runs.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.CoroutineScope
import tn.f_2

/**
 * リフレッシュインジケータ（スワイプ時のローディング）の表示/非表示を更新する。
 */
internal class RefreshIndicatorObserver(
    private val fragment: ElraVelTopFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        f_2.h(RefreshIndicatorFlow(fragment.viewModel.state)).collect {
            with(fragment.binding) {
                swipeRefreshLayout.isRefreshing = it
            }
        }
    }
}
