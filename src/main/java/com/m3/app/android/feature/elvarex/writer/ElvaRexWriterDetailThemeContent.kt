package com.m3.app.android.feature.elvarex.writer

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import theme.AppTheme

public class ElvaRexWriterDetailThemeContent public constructor(
    public val activity: ElvaRexWriterDetailActivity,
    public val composeView: ComposeView
) : (Composer, Int) -> Unit {
    public override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Wraps the screen in AppTheme and passes 0 as the changed mask, so Compose does not skip
        // on parameter stability.
        AppTheme { ElvaRexWriterDetailContent(activity, composeView).invoke(composer, 0) }
    }
}
