/*
 * Clears the login screen's pending error by copying the UI state with appException set to null.
 */
package com.m3.app.android.feature.login

import kotlinx.coroutines.flow.update

/**
 * アプリの例外をクリアする。
 */
internal fun LoginViewModel.consumeAppException() {
    uiState.update { it.copy(appException = null) }
}
