/*
 * Shows the Enquete slice of the enquete store on the top screen through the shared enquete list.
 * render collects the selector flow into a list and passes three callbacks: the more action
 * switches to the Enquete tab and logs the tap, the view callback only logs, and an item tap opens
 * the entry URL and then saves a history entry for that URL. hasItems collects the same flow on
 * its own, so both composables see an empty list until the flow emits.
 */
package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.section.EnqueteItemList
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.alrabex.section.SectionSelectorFlow
import com.m3.app.android.domain.enquete.EnqueteStore
import com.m3.app.android.domain.enquete.model.EnqueteListItem
import com.m3.app.android.navigator.EntryUrlNavigator
import com.m3.app.shared.feature.eop.TopEopTracking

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

    /**
     * Selector mode 9 picks the Enquete slice; Lifestyle uses 10 and ValreVex 11.
     */
    val enqueteItems: SectionSelectorFlow = SectionSelectorFlow(enqueteStore.state, 9)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Before the flow emits, the value is the empty initial list, so the first frame renders
        // no enquetes.
        val value = enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>
        EnqueteItemList(
            value as List<EnqueteListItem.Enquete>,
            {
                contentsActionCreator.switchTab(M3Service.ENQUETE)
                topEopLogger.tapEnquete()
            },
            { topEopLogger.viewEnquete() },
            { item ->
                enqueteNavigator.openEntryUrl(context, item.entryUrl.toString())
                // Runs after the open call; the history entry pairs the item title with the same
                // entryUrl that was opened, kept as its original value rather than the string
                // passed to the navigator.
                browsingHistoryActionCreator.saveHistory(item.title, BrowsingHistoryService.EnqueteDetail(item.entryUrl))
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Returns false until the flow emits a non-empty list, because collection starts from the
        // empty initial value.
        return (enqueteItems.collectAsStateWithLifecycle(initialValue = emptyList<Any?>()).value as List<*>).isNotEmpty()
    }
}
