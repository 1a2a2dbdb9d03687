/*
 * Lays out the top screen's list under a pull-to-refresh box and hands every click and appearance
 * callback on to privoZaTopItems. One LazyListState drives three things: the last-item hook, the
 * scroll report and the jump to the top on a category change. The remembered category hash is
 * shared by this function, privoZaTopItems and isInitialState. isInitialState fills the hash in
 * lazily, so the first category it sees never causes that jump.
 */
package com.m3.app.android.feature.privoza.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.privoza.model.PrivoZaArticle
import androidx.compose.runtime.MutableIntState
import com.m3.app.android.domain.privoza.model.PrivoZaCategoryId
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun PrivoZaTopContent(
    onScroll: (offset: Int, itemCount: Int) -> Unit,
    onReachLastItem: () -> Unit,
    pullRefreshState: PullRefreshState,
    uiState: PrivoZaTopUiState,
    onBookClick: (article: PrivoZaArticle) -> Unit,
    onBookAppear: (PrivoZaArticle) -> Unit,
    onCustomizeAreaClick: (customizeArea: CustomizeArea) -> Unit,
    onCustomizeAreaAppear: (customizeArea: CustomizeArea) -> Unit,
    onInHouseBannerClick: (inHouseBanner: InHouseBanner) -> Unit,
    onInHouseBannerAppear: (inHouseBanner: InHouseBanner) -> Unit
) {
    // Holds the hash of the category selected at first composition, or 0 when there was none.
    // remember keeps the value across recompositions, and 0 means it is not yet set.
    val alreadyInitializedCategoryIdState = remember {
        mutableIntStateOf(
            if(uiState.selectedCategoryId?.hashCode() != null) {
                uiState.selectedCategoryId.hashCode()
            } else {
                0
            }
        )
    }
    val listState = rememberLazyListState()
    // When the list reaches its last item, the next books are asked for.
    listState.OnReachLastItem { onReachLastItem() }
    // isScrollInProgress is observable state, so the effect below enters composition when a scroll
    // starts and leaves when it stops. Because it is keyed on Unit, it reports once per scroll,
    // passing the first visible item's offset and index as offset and itemCount.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            onScroll(
                listState.firstVisibleItemScrollOffset,
                listState.firstVisibleItemIndex,
            )
            onDispose { }
        }
    }
    // Runs again each time the selected category changes. Example: with a stored hash of 0,
    // selecting a category with hash 42 stores 42 and returns true, so there is no scroll.
    // Switching to a category with hash 7 then returns false and the list jumps to item 0.
    LaunchedEffect(uiState.selectedCategoryId) {
        if (uiState.selectedCategoryId.isInitialState(alreadyInitializedCategoryIdState).not()) {
            listState.scrollToItem(index = 0)
        }
    }
    // pullRefresh lets pull gestures from the nested list update pullRefreshState, which the
    // indicator below also reads.
    Box(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                privoZaTopItems(
                    uiState = uiState,
                    onBookClick = onBookClick,
                    onBookAppear = onBookAppear,
                    onCustomizeAreaClick = onCustomizeAreaClick,
                    onCustomizeAreaAppear = onCustomizeAreaAppear,
                    onInHouseBannerClick = onInHouseBannerClick,
                    onInHouseBannerAppear = onInHouseBannerAppear,
                    alreadyInitializedCategoryIdState = alreadyInitializedCategoryIdState
                )
            }
        )
        // Declared after the list inside the Box, so it is drawn on top of the list at the top
        // centre.
        PullRefreshIndicator(
            uiState.isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}

/**
 * True while [this] is the category selected when the list was first composed (its hash is kept in
 * [initialState]); a list first composed with no category takes the first one selected as its
 * initial category.
 */
internal fun PrivoZaCategoryId?.isInitialState(initialState: MutableIntState): Boolean {
    val hash = this?.hashCode() ?: 0
    // Because 0 also marks the unset state, a category whose hash is 0 never stays stored, and the
    // next category seen replaces it.
    if (initialState.intValue == 0) {
        initialState.intValue = hash
    }
    return initialState.intValue == hash
}
