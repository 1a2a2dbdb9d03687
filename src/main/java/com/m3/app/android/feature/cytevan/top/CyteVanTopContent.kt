/*
 * Renders the list area of the top screen under pull-to-refresh. The selected category in the
 * state decides which list composable draws, and both lists use the same LazyListState passed down
 * from the caller. Taps, refreshes and other user actions go up through onEvent, and nothing here
 * changes state itself. The refresh indicator shares one pull state with the container.
 */
package com.m3.app.android.feature.cytevan.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanTopCategory
import com.m3.app.android.feature.cytevan.top.prizelistcategory.PrizeListCategoryList
import com.m3.app.android.feature.cytevan.top.topcategory.TopCategoryList

@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun CyteVanTopContent(
    state: CyteVanTopViewModel.State,
    onEvent: (CyteVanTopViewModel.UiEvent) -> Unit,
    listState: LazyListState,
) {
    // Refreshing state comes from the view model; a pull only sends ClickContentsAction and never sets
    // the flag locally.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { onEvent(CyteVanTopViewModel.UiEvent.ClickContentsAction) },
    )

    // The pullRefresh modifier on the full-size container picks up an over-scroll pull from the
    // list inside it.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // Binding the subject to a val lets each branch receive the narrowed category type.
        when (val selectedCategory = state.selectedCategory) {
            is CyteVanTopCategory -> {
                // Only the top category list gets the user from the state.
                TopCategoryList(
                    topCategory = selectedCategory,
                    user = state.user,
                    dispatch = onEvent,
                    lazyListState = listState,
                )
            }
            is CyteVanPrizeListCategory -> {
                PrizeListCategoryList(
                    prizeListCategory = selectedCategory,
                    dispatch = onEvent,
                    lazyListState = listState,
                )
            }
        }
        // The indicator is declared after the list so it draws above it, pinned to the top centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
