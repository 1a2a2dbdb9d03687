package com.m3.app.android.feature.news.top

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.dailymission.component.DailyMissionActionLambda
import com.m3.app.android.feature.m2plus.search.SearchLambdaWrapper
import com.m3.app.android.feature.elravel.detail.ElraVelDetailLambda
import app.binding.ComposeCoordinatorBinding

/**
 * ニューストップ画面のコンテンツ
 */
class TopScreenContent(
    private val fragment: NewsTopFragment,
    private val binding: ComposeCoordinatorBinding,
) : @Composable () -> Unit
{
    // Each callback is remembered against its inputs, so recomposition reuses it until the
    // fragment or binding changes; the AI search handlers are passed as null here.
    @Composable
    override fun invoke() = NewsTopScreen(
        onArticleClick = remember(fragment) { ElraVelDetailLambda(11, fragment) },
        onDailyMissionNavigate = remember(fragment) { DailyMissionActionLambda(5, fragment) },
        searchLambdaWrapper = remember(fragment, binding) { SearchLambdaWrapper(fragment, 11, binding) },
        onAiSearchArticleClick = null,
        onAiSearchThemeClick = null,
    )
}
