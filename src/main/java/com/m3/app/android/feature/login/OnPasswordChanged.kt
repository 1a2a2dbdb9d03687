/*
 * Stores each edited password in the UI state; onClickLogin later requires it to be non-empty.
 */
package com.m3.app.android.feature.login

import kotlinx.coroutines.flow.update

/**
 * パスワードが変更されたときに呼ばれる。
 *
 * @param text 新しいパスワード
 */
internal fun LoginViewModel.onChangePassword(text: String) {
    uiState.update { it.copy(password = text) }
}
