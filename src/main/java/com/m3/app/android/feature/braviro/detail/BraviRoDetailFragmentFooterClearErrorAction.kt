/*
 * Clears only the error in the view model's UI state, keeping every other field as it was.
 */
package com.m3.app.android.feature.braviro.detail

import kotlinx.coroutines.flow.update

/**
 * エラー状態をクリアする処理
 */
internal class BraviRoDetailFragmentFooterClearErrorAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.uiState.update {
            it.copy(error = null)
        }
    }
}
