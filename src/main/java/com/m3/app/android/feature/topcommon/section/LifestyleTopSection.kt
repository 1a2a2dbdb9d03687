/*
 * Shows the Lifestyle slice of the store's categories on the top screen with the Lifestyle section
 * component. render collects the selector flow and passes three callbacks: the more action
 * switches to the Lifestyle tab and logs, the view callback logs the article id with its category,
 * and a tap opens the article detail and then logs the same id and category. hasItems collects the
 * same flow again to tell whether the list is non-empty.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.feature.topcommon.component.section.LifestyleSection as LifestyleSectionComponent
import com.m3.app.android.navigator.ArticleNavigator
import com.m3.app.android.domain.lifestyle.LifestyleStore
import com.m3.app.shared.feature.eop.TopEopTracking
import lifestyle.model.LifestyleArticleId2
import lifestyle.model.LifestyleCategory

/**
 * Top-screen section for Lifestyle items, shown with the Lifestyle section row.
 */
class LifestyleTopSection(
    topEopLogger: TopEopTracking,
    lifestyleStore: LifestyleStore,
    val lifestyleNavigator: ArticleNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "Lifestyle"
    override val title: String = "Lifestyle"
    val topEopLogger: TopEopTracking = topEopLogger
    /**
     * Built from the store's categories, not from a ready list of items; render casts the
     * collected values to LifestyleListItem.
     */
    val lifestyleItems: SectionSelectorFlow = SectionSelectorFlow(lifestyleStore.categories, 10)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Until the flow emits, the value is the empty initial list, so the section first renders
        // with no articles.
        val value = lifestyleItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        // Each callback is wrapped in remember keyed on this section, and the tap callback also on
        // context, so recomposition reuses the same lambda instances until those keys change.
        LifestyleSectionComponent(
            value as List<LifestyleListItem>,
            remember(this) {
                {
                    contentsActionCreator.switchTab(M3Service.LIFESTYLE)
                    this.topEopLogger.tapLifestyleMore()
                }
            },
            remember(this) {
                { item: LifestyleListItem ->
                    this.topEopLogger.viewLifestyleArticle(
                        LifestyleArticleId2(item.articleId.value),
                        item.articleCategoryId?.let { LifestyleCategory(it.value) },
                    )
                }
            },
            remember(this, context) {
                // Remembered per section and context; a tap opens only the tapped article.
                { item: LifestyleListItem ->
                    lifestyleNavigator.openArticleDetail(context, listOf(item.articleId), 0, LauncherId.Top)
                    // Logged after navigation with the same id and category as the view log; a
                    // null articleCategoryId stays null instead of becoming a LifestyleCategory.
                    this.topEopLogger.tapLifestyleArticle(
                        LifestyleArticleId2(item.articleId.value),
                        item.articleCategoryId?.let { LifestyleCategory(it.value) },
                    )
                }
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        return (lifestyleItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
