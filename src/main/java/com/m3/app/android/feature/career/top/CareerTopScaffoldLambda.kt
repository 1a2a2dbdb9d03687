package com.m3.app.android.feature.career.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding

/**
 * Compose コンテンツを設定するためのヘルパー
 */
 class CareerTopContentLambda(
    private val fragment: CareerTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {
    @Composable
    operator fun invoke() {
        // No navigator is passed here, so every action is routed back to the fragment's callbacks.
        CareerTopScreen(
            onCustomizeAreaClick = fragment::navigateToPage,
            onItemClick = fragment::onItemClick,
            onShowSnackBar = fragment::showSnackBar,
            onShowToast = { message, duration -> fragment.showToast(binding, message, duration) },
            navigator = null
        )
    }

}
