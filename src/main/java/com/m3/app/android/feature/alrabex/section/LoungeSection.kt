package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.lounge.LoungeStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.LoungeNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker

/**
 * The lounge section of the top screen, built from the store's group list, which is read as a
 * flow.
 */
class LoungeSection(
    val topEopLogger: TopScreenTracker,
    loungeStore: LoungeStore,
    val loungeNavigator: LoungeNavigator,
    val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * The key and the title are both the fixed string "Lounge".
     */
    override val key: String
        get() = "Lounge"

    val loungeItems = loungeStore.groupList

    override val title: String
        get() = "Lounge"

    @Composable
    override fun hasItems(): Boolean {
        // Until the flow emits, the list starts out empty, so the section reports no items during
        // that time.
        val items by loungeItems.collectAsStateWithLifecycle(emptyList())
        return items.isNotEmpty()
    }

    @Composable
    override fun render() {
        val context = LocalContext.current
        // The callbacks are remembered with this section as the key, so they are not rebuilt on
        // every recomposition. The click callback also keys on context because it needs the
        // current context to navigate.
        TopicSectionList(
            items = loungeItems.collectAsStateWithLifecycle(emptyList()).value,
            onClickServiceTitle = remember(this) {
                { topEopLogger.logClickLoungeTitle() }
            },
            onAppearItem = remember(this) {
                { group -> topEopLogger.logImpressionLounge(group) }
            },
            onClickItem = remember(this, context) {
                { group ->
                    topEopLogger.logClickLounge(group)
                    // The click is logged before navigation starts.
                    loungeNavigator.navigateToGroup(context, group)
                }
            },
        )
    }
}
