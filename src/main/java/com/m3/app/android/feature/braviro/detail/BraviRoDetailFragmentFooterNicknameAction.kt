/*
 * Stores each typed nickname in the UI state, then validates; the footer redraws because
 * inputNickname is one of its watched fields.
 */
package com.m3.app.android.feature.braviro.detail

import kotlinx.coroutines.flow.update

/**
 * ユーザーが入力したニックネームの状態を保存し、`validateInput()` を実行してバリデーションを行う
 */
internal class BraviRoDetailFragmentFooterNicknameAction(
    private val receiver: BraviRoDetailFragmentViewModel,
) : (String) -> Unit {
    override fun invoke(name: String) {
        receiver.uiState.update {
            it.copy(inputNickname = name)
        }
        receiver.validateInput()
    }
}
