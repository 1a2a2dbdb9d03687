/*
 * Builds the career top screen by passing CareerTopScreen four callbacks that call into the
 * fragment; the error callback also captures the binding so the snackbar is shown on its root
 * view.
 */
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
        // Every action is routed back to the fragment's callbacks.
        CareerTopScreen(
            navigateToCustomizeArea = fragment::navigateToPage,
            navigateToDetail = fragment::onItemClick,
            openM3CareerApp = fragment::openM3CareerApp,
            showError = { error, action -> fragment.showSnackBar(binding, error, action) },
        )
    }

}
