/*
 * Maps the ElvaRex store's categories to the article rows of the first category and renders them
 * as a top-screen section that reports to the tracker. Each interaction both acts and logs. An
 * article that appears is logged as a view, a title tap switches to the ElvaRex tab and logs a
 * more-tap, and an article tap opens the detail with every row id before logging the tap. render
 * and hasItems each collect the items flow separately, starting from an empty list.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.elvarex.ElvaRexStore
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.component.section.ElvaRexSection as ElvaRexSectionComponent
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import elvarex.id.ElvaRexArticleId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-screen section for the ElvaRex articles of the store's first category.
 */
class ElvaRexSection(
    private val topEopLogger: TopEopTracking,
    elvaRexStore: ElvaRexStore,
    private val elvaRexNavigator: ArticleNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {

    override val key: String
        get() = "ElvaRex"

    override val title: String
        get() = "ElvaRex"

    /** Only the articles of the first category; writers are not shown on the top screen. */
    private val items: Flow<List<ElvaRexListItem.Article>> = elvaRexStore.items.map { categories ->
        categories.firstOrNull()?.items.orEmpty().filterIsInstance<ElvaRexListItem.Article>()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        // Article ids are rewrapped from article.id.value into ElvaRexArticleId for the shared
        // tracker. The detail receives all row ids, and indexOf finds the tapped one; with equal
        // rows it returns the first match.
        ElvaRexSectionComponent(
            items = sectionItems,
            onClickServiceTitle = {
                contentsActionCreator.switchTab(M3Service.ELVAREX)
                topEopLogger.tapElvarexMore()
            },
            onAppearItem = { article ->
                topEopLogger.viewElvarexArticle(ElvaRexArticleId(article.id.value))
            },
            onClickItem = { article ->
                // The detail pages through the section's articles, starting at the tapped one.
                elvaRexNavigator.openArticleDetail(
                    context,
                    sectionItems.map { it.id },
                    sectionItems.indexOf(article),
                    LauncherId.Top,
                )
                topEopLogger.tapElvarexArticle(ElvaRexArticleId(article.id.value))
            },
        )
    }

    /**
     * Collects separately from render, so it reports false until its own collection has emitted a
     * non-empty list.
     */
    @Composable
    override fun hasItems(): Boolean {
        val sectionItems by items.collectAsStateWithLifecycle(emptyList())
        return sectionItems.isNotEmpty()
    }
}
