package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.pharmacisttop.PharmacistTopStore
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ReservedNavigatorTwo
import com.m3.app.shared.feature.eop.TopEopTracker
import kotlinx.coroutines.flow.map

class MelreLixTopSection(
    private val topEopLogger: TopEopTracker,
    private val contentsActionCreator: ContentsActionCreator,
    pharmacistTopStore: PharmacistTopStore,
    private val melreLixNavigator: ReservedNavigatorTwo,
) : TopSection {
    /**
     * The key is also the value sent with impression logs.
     */
    override val key: String = "MelreLix"

    override val title: String = "MelreLix"

    /**
     * Only the melreLix list of each notices emission is kept for this section.
     */
    private val topListState = pharmacistTopStore.notices.map { it.melreLix }

    @Composable
    override fun render() {
        val context = LocalContext.current

        // An empty list is shown until the store emits, and collection stops while the lifecycle
        // is below the started state.
        val content by topListState.collectAsStateWithLifecycle(emptyList())
        ServiceList(
            content = content,
            onAppear = { topEopLogger.logSectionImpression(key) },
            onClick = { item -> contentsActionCreator.markAsRead(item) },
            onClickPremium = { item -> melreLixNavigator.navigate(context, item) },
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // This gathers its own state from the same flow, so it reports false until the first
        // emission.
        return topListState.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()
    }
}
