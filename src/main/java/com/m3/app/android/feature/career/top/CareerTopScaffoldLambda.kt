/*
 * Wraps the career top content in AppTheme and sits between the fragment's setContent call and
 * CareerTopContentLambda, which builds the screen itself.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

/**
 * Compose コンテンツを設定するためのヘルパー
 */
 class CareerTopScaffoldLambda(
    private val fragment: CareerTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            CareerTopContentLambda(fragment, binding)()
        }
    }

}
