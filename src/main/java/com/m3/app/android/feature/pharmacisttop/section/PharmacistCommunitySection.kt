package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.alrabex.section.ChunkedFlow
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ReservedNavigatorThree
import com.m3.app.shared.feature.eop.TopEopTracker

/**
 * Top-screen section that lists pharmacist community entries taken from the store's bookmarks.
 */
class PharmacistCommunitySection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val pharmacistCommunityNavigator: ReservedNavigatorThree
) : TopSection {
    override val key = "PharmacistCommunity"

    override val title = "PharmacistCommunity"

    /**
     * The bookmarks flow is wrapped with a chunk size of 3. Content and isVisible both collect
     * from this one wrapped flow.
     */
    private val communityFlow = ChunkedFlow(pharmacistTopStore.bookmarks, 3)

    @Composable
    override fun Content() {
        val context = LocalContext.current
        // Starts from an empty list, so the content renders with no items until the first
        // emission.
        val items by communityFlow.collectAsStateWithLifecycle(initialValue = emptyList())

        PharmacistCommunityContent(
            items,
            { pharmacistCommunityNavigator.navigateToTop() },
            { topEopLogger.viewPharmacistCommunityItem(it) },
            { pharmacistCommunityNavigator.navigateToDetail(context, it) },
        )
    }

    @Composable
    override fun isVisible(): Boolean {
        // Shares the empty initial value with Content, so the section reports itself hidden until
        // the flow emits a non-empty list.
        val items by communityFlow.collectAsStateWithLifecycle(initialValue = emptyList())
        return items.isNotEmpty()
    }
}
