/*
 * Provides the Lifestyle section of the top screen. It derives at most three articles from the
 * store's categories and reports whether any exist. It renders them with callbacks that open the
 * lifestyle service or a single article, and log the more action, impressions and clicks through
 * the top-screen logger.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.android.feature.topcommon.component.section.LifestyleSection
import com.m3.app.android.navigator.LifestyleNavigator
import com.m3.app.shared.feature.eop.TopEopLogger
import eop.EopArticleKey
import eop.EopCategoryKey

class LifestyleSection(
    private val topEopLogger: TopEopLogger,
    lifestyleStore: LifestyleStore,
    private val lifestyleNavigator: LifestyleNavigator,
    private val contentsActionCreator: ContentsActionCreator,
): TopSection {
    override val key: String = "Lifestyle"
    override val title: String = "Lifestyle"
    /**
     * Created once per section. Each collectAsStateWithLifecycle call below runs its own
     * collection of this flow.
     */
    private val lifestyleArticles = LifestyleArticlesFlow(lifestyleStore.categories)

    /**
     * Because the initial value is an empty list, this reports false until the first merged list
     * arrives.
     */
    @Composable
    override fun hasArticles(): Boolean =
        lifestyleArticles.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()

    @Composable
    override fun content() {
        val context = LocalContext.current
        val items = lifestyleArticles.collectAsStateWithLifecycle(emptyList()).value
        LifestyleSection(
            items = items,
            onRead = {
                contentsActionCreator.openService(service = M3Service.LIFESTYLE)
                topEopLogger.logLifestyleMoreClick()
            },
            onImpression = { item ->
                topEopLogger.logLifestyleArticleImpression(
                    article = EopArticleKey(item.id),
                    category = item.categoryId?.let { EopCategoryKey(it) },
                )
            },
            onClick = { item ->
                lifestyleNavigator.openArticles(
                    context = context,
                    articleIds = listOf(item.id),
                    position = 0,
                    launcherId = LauncherId.Top,
                )
                topEopLogger.logLifestyleArticleClick(
                    article = EopArticleKey(item.id),
                    category = item.categoryId?.let { EopCategoryKey(it) },
                )
            },
        )
    }
}
