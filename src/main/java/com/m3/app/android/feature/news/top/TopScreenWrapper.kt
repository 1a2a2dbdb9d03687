/*
 * Wraps TopScreenContent in AppTheme. The class implements the composable function type by
 * delegating to a lambda, so invoke() runs that body.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import app.binding.ComposeCoordinatorBinding
import theme.AppTheme

/**
 * ニューストップ画面のエントリコンポーザブル
 */
class TopScreenWrapper(
    private val fragment: NewsTopFragment,
    private val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit by {
    AppTheme {
        TopScreenContent(fragment, binding).invoke()
    }
}
