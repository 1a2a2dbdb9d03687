/*
 * Wraps the select top screen content in AppTheme and passes the fragment and binding through
 * unchanged, keeping no state of its own.
 */
package com.m3.app.android.feature.select.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

/**
 * セレクトトップ画面のラッパー
 */
internal class SelectTopHostContent(
    private val fragment: SelectTopFragment,
    private val binding: ComposeCoordinatorBinding,
) {
    @Composable
    operator fun invoke() {
        AppTheme {
            SelectTopScreenContent(fragment, binding)()
        }
    }
}
