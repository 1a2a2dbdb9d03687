/*
 * Appends a ShowError effect to mutableItems through update, then clears the loading flag with
 * hideLoading.
 */
package com.m3.app.android.feature.elravel.top

import com.m3.app.android.domain.common.AppException
import kotlinx.coroutines.flow.update

/**
 * エラーを表示する
 */
internal suspend fun ElraVelTopViewModel.showError(e: AppException) {
    mutableItems.update { it + ElraVelTopEffect.ShowError(e) }
    hideLoading()
}
