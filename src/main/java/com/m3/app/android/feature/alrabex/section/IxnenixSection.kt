/*
 * Supplies a top-screen section from the Ixnenix store. The store's state flow is mapped to a
 * short preview list, and both hasItems and render collect it with lifecycle awareness, starting
 * from an empty list. A title tap logs the click and switches the content tab to the Ixnenix
 * service. Item appearances are logged as impressions, and item taps open the item through the
 * navigator with the current Context.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.ixnenix.IxnenixStore
import com.m3.app.android.domain.ixnenix.model.IxnenixListItem
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.IxnenixNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-screen section for Ixnenix. It shows at most 4 preview items of the store's first
 * category, and logs title taps.
 */
class IxnenixSection(
    topEopLogger: TopScreenTracker,
    ixnenixStore: IxnenixStore,
    ixnenixNavigator: IxnenixNavigator,
    contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key = "Ixnenix"
    override val title = "Ixnenix"
    private val eopLogger = topEopLogger
    private val navigator = ixnenixNavigator
    private val contentsActionCreator = contentsActionCreator

    /**
     * With no categories, or with null preview items in the first category, this yields an empty
     * list. Six preview items are cut to the first four.
     */
    private val items: Flow<List<IxnenixListItem>> = ixnenixStore.state.map { categories ->
        categories.firstOrNull()?.previewItems.orEmpty().take(MAX_ITEMS)
    }

    @Composable
    override fun hasItems(): Boolean {
        // The initial value is an empty list, so until the flow emits, this returns false.
        return items.collectAsStateWithLifecycle(emptyList()).value.isNotEmpty()
    }

    @Composable
    override fun render() {
        // The Context is read during composition because the click lambda runs later and cannot
        // read it then.
        val context = LocalContext.current
        val state = items.collectAsStateWithLifecycle(emptyList())
        IxnenixList(
            items = state.value,
            onClickServiceTitle = {
                eopLogger.logClickServiceTitle(title)
                contentsActionCreator.switchTab(M3Service.IXNENIX)
            },
            onAppearItem = { item ->
                eopLogger.logImpression(item)
            },
            onClickItem = { item ->
                navigator.open(context, item)
            }
        )
    }

    /**
     * MAX_ITEMS caps the mapped list size, so render never receives more than this many items.
     */
    private companion object {
        const val MAX_ITEMS = 4
    }
}
