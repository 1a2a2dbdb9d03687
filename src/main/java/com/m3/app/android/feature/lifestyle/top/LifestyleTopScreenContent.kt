package com.m3.app.android.feature.lifestyle.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import com.m3.app.android.feature.enquete.top.TopScreenActionDispatcher
import com.m3.app.android.feature.lifestyle.detail.ComposableActionLambda
import app.binding.ComposeCoordinatorBinding
import header.HeaderAppender
import kotlin.Function2
import kotlin.Unit

/**
 * ライフスタイルTOP画面を表示するコンテンツ。
 */
class LifestyleTopScreenContent(
    val viewModel: LifestyleTopFragment,
    val navigator: ComposeCoordinatorBinding,
) : Function2<Composer, Int, Unit> {
    /**
     * The parameters are not used; each helper is remembered against its keys so it is rebuilt
     * only when viewModel or navigator changes.
     */
    @Composable
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        LifestyleTopScreen(
            remember(viewModel) {
                // The number passed with each helper is handed on unchanged as part of what it is
                // built from.
                TopScreenActionDispatcher(2, viewModel)
            },
            remember(viewModel) {
                HeaderAppender(3, viewModel)
            },
            remember(viewModel, navigator) {
                // Keyed on navigator as well as viewModel, because this helper uses both.
                ComposableActionLambda(viewModel, navigator, 1)
            },
        )
    }
}
