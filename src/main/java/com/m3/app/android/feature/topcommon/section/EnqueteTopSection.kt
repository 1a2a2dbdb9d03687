package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.EnqueteItemList
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Enquete section: the enquetes of the store's first category; a tap opens the enquete's entry
 * page and records it in the browsing history.
 */
class EnqueteTopSection(
    topEopLogger: TopEopTracking,
    enqueteStore: EnqueteStore,
    val enqueteNavigator: EntryUrlNavigator,
    val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val title: String = "Enquete"
    override val key: String = "Enquete"

    val topEopLogger: TopEopTracking = topEopLogger

    val enqueteItems: Flow<List<EnqueteListItem.Enquete>> = enqueteStore.state.map { categories ->
        categories.firstOrNull()?.items.orEmpty().filterIsInstance<EnqueteListItem.Enquete>()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // The first frame draws no items, since the flow starts from an empty list.
        val items by enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList())
        EnqueteItemList(
            items,
            {
                contentsActionCreator.switchTab(M3Service.ENQUETE)
                topEopLogger.tapEnquete()
            },
            { topEopLogger.viewEnquete() },
            { item ->
                enqueteNavigator.openEntryUrl(context, item.entryUrl.toString())
                browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.EnqueteDetail(item.entryUrl))
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Same initial value as render(), so the section counts as empty until the first emission.
        return enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList()).value.isNotEmpty()
    }
}
