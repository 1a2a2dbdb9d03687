/*
 * Wraps the writer detail content in AppTheme, building a new ElvaRexWriterDetailContent each time
 * this function composes.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import theme.AppTheme

public class ElvaRexWriterDetailThemeContent public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val composeView: ComposeView
) {
    @Composable
    public operator fun invoke() {
        AppTheme { ElvaRexWriterDetailContent(activity, composeView).invoke() }
    }
}
