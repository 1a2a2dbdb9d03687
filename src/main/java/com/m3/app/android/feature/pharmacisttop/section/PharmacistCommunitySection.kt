/*
 * Shows the store's pharmacist community topics on the pharmacist top screen and tells the
 * container whether the section has anything to show. render hands the topic list to
 * TopicSectionList with three callbacks. A more tap logs and switches tab. A topic appearing logs
 * a view keyed by the topic id. A topic tap logs, saves browsing history, then opens the topic's
 * detail URL. render and hasItems both collect the single chunked flow held by the section.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.PharmacistCommunityNavigator
import com.m3.app.shared.feature.eop.TopEopTracker
import com.m3.app.android.feature.alrabex.section.ChunkedFlow

/**
 * Top-screen section that lists the pharmacist community topics of the store.
 */
class PharmacistCommunitySection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val pharmacistCommunityNavigator: PharmacistCommunityNavigator
) : TopSection {
    override val key = "PharmacistCommunity"

    override val title = "PharmacistCommunity"

    /**
     * The topics flow is wrapped with a chunk size of 3. render and hasItems both collect
     * from this one wrapped flow.
     */
    private val communityFlow = ChunkedFlow(pharmacistTopStore.reviewState, 3)

    @Composable
    override fun render() {
        val context = LocalContext.current
        // Until communityFlow emits, items is an empty list, so the section draws an empty list
        // rather than waiting on null. The cast below relies on every element being a topic.
        val items by communityFlow.collectAsStateWithLifecycle(initialValue = emptyList<Any?>())

        TopicComposables.TopicSectionList(
            items as List<PharmacistTopPharmacistCommunityTopic>,
            {
                topEopLogger.tapPharmacistTop("pcommunity_more")
                contentsActionCreator.switchTab(M3Service.PHARMACIST_COMMUNITY)
            },
            { topEopLogger.viewPharmacistTop("pcommunity_title_${it.id.value}") },
            {
                topEopLogger.tapPharmacistTop("pcommunity_title_${it.id.value}")
                // The history entry holds the topic title and its detail URL, and that same URL is
                // then opened in the web navigator.
                browsingHistoryActionCreator.saveHistory(it.title, BrowsingHistoryService.PharmacistCommunityDetail(it.detailUrl))
                pharmacistCommunityNavigator.openWeb(context, it.detailUrl)
            },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // Shares the empty initial value with render, so the section reports itself hidden until
        // the flow emits a non-empty list.
        val items by communityFlow.collectAsStateWithLifecycle(initialValue = emptyList<Any?>())
        // The star projection is enough here, since only emptiness is checked and no element is
        // read.
        return (items as List<*>).isNotEmpty()
    }
}
