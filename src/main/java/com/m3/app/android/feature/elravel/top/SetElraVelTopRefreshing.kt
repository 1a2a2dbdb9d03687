/*
 * Writes the given value into the view model's isRefreshing state.
 */
package com.m3.app.android.feature.elravel.top

/**
 * リフレッシュ状態を設定する
 */
private suspend fun ElraVelTopViewModel.setRefreshing(value: Boolean) {
    isRefreshing.value = value
}
