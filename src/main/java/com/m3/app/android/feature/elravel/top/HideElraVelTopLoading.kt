/*
 * Sets the view model's isLoadingVisible state to false, clearing the loading flag.
 */
package com.m3.app.android.feature.elravel.top

/**
 * ローディング表示を非表示にする
 */
internal suspend fun ElraVelTopViewModel.hideLoading() {
    isLoadingVisible.value = false
}
