package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.map

class CommunitySection(
    private val topEopLogger: TopScreenTracker,
    communityStore: CommunityStore,
    private val communityNavigator: CommunityNavigator,
    private val contentsActionCreator: ContentsActionCreator
) : TopSection {
    /**
     * Only the item list is exposed, so sections react to the items and nothing else in the store
     * state.
     */
    private val communityState = communityStore.state
        .map { state -> state.items }

    @Composable
    override fun hasItems(): Boolean {
        // Starts from an empty list, so the section reports no items until the store emits.
        val items by communityState.collectAsStateWithLifecycle(initialValue = emptyList())
        return items.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        val items by communityState.collectAsStateWithLifecycle(initialValue = emptyList())

        // Callbacks are remembered per section instance so ItemList gets stable lambdas across
        // recompositions.
        ItemList(
            items = items,
            onClickTitle = remember(this) { { communityNavigator.navigateCommunityList() } },
            onAppearItem = remember(this) {
                { item ->
                    topEopLogger.onAppearCommunityItem(item.id)
                }
            },
            onClickItem = remember(this, context) {
                { postItem ->
                    topEopLogger.onClickCommunityItem(postItem.id)
                    // The click is logged before navigating, so it is recorded even if the user
                    // leaves the screen.
                    communityNavigator.navigateCommunityPost(context = context, post = postItem)
                }
            }
        )
    }

    override val title: String
        get() = "Community"

    override val key: String
        get() = "Community"
}
