package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.binding.ComposeCoordinatorBinding
import kotlin.Function2
import kotlin.Unit
import theme.AppTheme

/**
 * ライフスタイルTOP画面をアプリのテーマで表示するコンテンツ。
 */
class LifestyleTopContentWrapper(
    val viewModel: LifestyleTopFragment,
    val navigator: ComposeCoordinatorBinding,
) : Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Wrapping in AppTheme gives the screen's divider color and other theme values their app
        // settings.
        AppTheme {
            // Calls the content directly with the current composer and a changed mask of 0.
            LifestyleTopScreenContent(viewModel, navigator).invoke(currentComposer, 0)
        }
    }
}
