/*
 * Shows the ValreVex slice of the store's categories on the top screen with the ValreVex section
 * component. render collects the selector flow and passes three callbacks: the more action
 * switches to the local medical cooperation tab and logs, the view callback logs the article id,
 * and a tap starts a web activity for the article's detail URL, logs the tap and saves a browsing
 * history entry. hasItems collects the same flow separately to report whether the list is
 * non-empty.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.domain.valrevex.ValreVexStore
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.feature.common.view.web.WebActivity
import com.m3.app.android.feature.topcommon.component.section.ValreVexSection as ValreVexSectionComponent
import com.m3.app.android.navigator.EmptyNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import renkei.RenkeiArticleId

/**
 * Local medical cooperation (ValreVex) section: the articles of the store's first category; a
 * tap opens the article's page in the web view, as the ValreVex tab does, and records it in the
 * browsing history.
 */
class ValreVexTopSection(
    topEopLogger: TopEopTracking,
    valreVexStore: ValreVexStore,
    val valreVexNavigator: EmptyNavigator,
    val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String = "ValreVex"
    override val title: String = "ValreVex"

    val topEopLogger: TopEopTracking = topEopLogger

    /**
     * Selector mode 11 picks the ValreVex slice of the store state.
     */
    val valreVexItems: SectionSelectorFlow =
        SectionSelectorFlow(valreVexStore.categories, 11)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Starts as the empty initial list until the selector flow emits, so the section first
        // renders with no articles.
        val value = valreVexItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        ValreVexSectionComponent(
            value as List<ValreVexListItem>,
            {
                contentsActionCreator.switchTab(M3Service.LOCAL_MEDICAL_COOPERATION)
                topEopLogger.tapRenkeiMore()
            },
            { item -> topEopLogger.viewRenkeiArticle(RenkeiArticleId(item.id.value.toString())) },
            { item ->
                context.startActivity(WebActivity.createIntent(context, item.detailUrl))
                // Article ids are logged as the string form of item.id.value, in both the view and
                // the tap logs.
                topEopLogger.tapRenkeiArticle(RenkeiArticleId(item.id.value.toString()))
                // Saved after the activity starts; the history entry keeps the same detailUrl that
                // was opened plus the author name, with the item title as its label.
                browsingHistoryActionCreator.saveHistory(
                    title = item.title,
                    service = BrowsingHistoryService.ValreVexDetail(
                        uri = item.detailUrl,
                        authorName = item.authorName,
                    ),
                )
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Collects its own copy of the flow state, starting from an empty list, so it reports
        // false until the first non-empty emission.
        return (valreVexItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
