/*
 * Adapts the community store to a top-screen section. Each of hasItems and render collects the
 * topic flow itself, starting from an empty list. render hands the topics to ItemList with three
 * callbacks: the title tap logs and switches tabs, and item taps and appearances are logged by
 * topic id.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-screen section for the community: the topics of the store's first category; a tap opens
 * the topic's comments.
 */
class CommunitySection(
    private val topEopLogger: TopScreenTracker,
    communityStore: CommunityStore,
    private val communityNavigator: CommunityNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    /**
     * Only the topics are exposed, so the section reacts to the items and nothing else in the
     * store state.
     */
    private val communityState: Flow<List<CommunityListItem>> = communityStore.categories
        .map { categories -> categories.firstOrNull()?.topics.orEmpty() }

    @Composable
    override fun hasItems(): Boolean {
        val items by communityState.collectAsStateWithLifecycle(initialValue = emptyList())
        // Until the flow emits, this is false. It also stays false when there are no categories or
        // the first category's topics are null, because orEmpty turns null into an empty list.
        return items.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val items by communityState.collectAsStateWithLifecycle(initialValue = emptyList())
        ItemList(
            items = items,
            onClickServiceTitle = remember(this) {
                {
                    // The click is logged with this section's title before the tab switches to the
                    // community service.
                    topEopLogger.logClickServiceTitle(title)
                    contentsActionCreator.switchTab(M3Service.COMMUNITY)
                }
            },
            onAppearItem = remember(this) {
                { item: CommunityListItem ->
                    topEopLogger.onAppearCommunityItem(item.id)
                }
            },
            onClickItem = remember(this, context) {
                { postItem: CommunityListItem ->
                    topEopLogger.onClickCommunityItem(postItem.id)
                    // The lambda captures context, so it is remembered with context as a key and
                    // rebuilt when the context changes. The comment list opens with the topic id's
                    // raw value, a null third argument and the Top launcher id.
                    communityNavigator.openCommentList(context, postItem.id.value, null, LauncherId.Top)
                }
            }
        )
    }

    /**
     * title and key return the same constant string. title also labels the service-title click
     * log.
     */
    override val title: String
        get() = "Community"

    override val key: String
        get() = "Community"
}
