/*
 * Stores each edited login ID in the UI state; onClickLogin later requires it to be non-empty.
 */
package com.m3.app.android.feature.login

import kotlinx.coroutines.flow.update

/**
 * ログインIDが変更されたときに呼ばれる。
 *
 * @param text 新しいログインID
 */
internal fun LoginViewModel.onChangeLoginId(text: String) {
    uiState.update { it.copy(loginId = text) }
}
