/*
 * Renders the M3 TV top screen as a pull-to-refresh lazy list built from one uiState snapshot.
 * invoke() sets up the list state and its effects, then hands the LazyColumn to content(), which
 * lays out the rows from uiState. When a scroll ends, the list position goes back through
 * onScrollList, and reaching the last item fires onAppearLastItem. When categoryId changes, the
 * list jumps to the top and a key that is passed to every effect item is refreshed.
 */
package com.m3.app.android.feature.m3tv.top

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.m3tv.model.M3TvItem
import com.m3.app.android.domain.telvanor.model.LiveTelvanorListItem
import com.m3.app.android.feature.common.compose.ext.OnAppearLastItem

/**
 * Each instance is fixed to the uiState it was constructed with, because the field is a val, so
 * showing new state means building a new instance.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class)
internal class M3TvTopScreenContent(
    private val onAppearLastItem: () -> Unit,
    private val onScrollList: (Int, Int) -> Unit,
    private val uiState: M3TvTopUiState,
    private val pullRefreshState: PullRefreshState,
    private val onAppearLiveTelvanorListItem: () -> Unit,
    private val onClickLiveTelvanorListItem: (LiveTelvanorListItem) -> Unit,
    private val onAppearCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickCustomizeArea: (CustomizeArea) -> Unit,
    private val onClickListItem: (M3TvItem) -> Unit,
    private val onAppearListItem: (M3TvItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // remember has no keys, so the first categoryId hash is computed only once. After that,
        // only the LaunchedEffect below changes the value.
        val onAppearKey = remember { mutableStateOf(uiState.categoryId.hashCode()) }

        val listState = rememberLazyListState()
        // Forwards the list state's last-item signal to onAppearLastItem.
        listState.OnAppearLastItem { onAppearLastItem() }
        // While a scroll runs, this branch keeps the DisposableEffect in the composition. When
        // isScrollInProgress turns false, the branch drops out, onDispose runs, and it reads the
        // position at that moment. It would also run if the screen left composition mid-scroll.
        if (listState.isScrollInProgress) {
            // Reports the list position once the scroll ends.
            DisposableEffect(Unit) {
                onDispose {
                    onScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                }
            }
        }
        // Runs on first composition and again on every categoryId change. For example, switching
        // from category A to B first scrolls to index 0 and only then sets the key to B's hash, so
        // effect items see the new key after the reset.
        LaunchedEffect(uiState.categoryId) {
            listState.scrollToItem(0)
            onAppearKey.value = uiState.categoryId.hashCode()
        }
        // pullRefresh on the Box lets drags over the whole list feed pullRefreshState. The
        // indicator is declared after the LazyColumn, so it draws above it.
        Box(modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
            ) {
                content(onAppearKey)
            }
            PullRefreshIndicator(
                refreshing = uiState.isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                state = pullRefreshState,
                contentColor = MaterialTheme.colors.primary,
            )
        }
    }

    /**
     * Reads uiState fields directly through with. Rows are added in this order: the optional live
     * section, the main header, then either the empty row or the list items, and finally the
     * loading row.
     */
    private fun LazyListScope.content(onAppearKey: MutableState<Int>) {
        with(uiState) {
            // The live telvanor header and its item appear only when a live item exists, and always
            // ahead of the main sticky header.
            liveTelvanorListItem?.let {
                stickyHeader(
                    key = M3TvTopDestination.LiveTelvanorHeader.key,
                    contentType = M3TvTopDestination.LiveTelvanorHeader.contentType,
                ) { liveTelvanorHeaderContent() }
                item(
                    key = M3TvTopDestination.LiveTelvanor.key,
                    contentType = M3TvTopDestination.LiveTelvanor.contentType,
                ) {
                    liveTelvanorItemContent(
                        liveTelvanorListItem = it,
                        onAppearLiveTelvanorListItem = onAppearLiveTelvanorListItem,
                        onClickLiveTelvanorListItem = onClickLiveTelvanorListItem,
                    )
                }
            }
            stickyHeader(
                key = M3TvTopDestination.Header.key,
                contentType = M3TvTopDestination.Header.contentType,
            ) {
                headerContent(
                    uiState = uiState,
                )
            }
            if (listItems.isEmpty()) {
                item(
                    key = M3TvTopDestination.Empty.key,
                    contentType = M3TvTopDestination.Empty.contentType,
                ) { emptyListItemLambda() }
            } else {
                // Every effectKey must be unique and must not clash with the fixed destination
                // keys, because LazyColumn throws on duplicate keys.
                items(
                    items = listItems,
                    key = { item -> item.effectKey() },
                    contentType = { item -> item.effectContentType() }
                ) { item ->
                    effectItem(
                        effect = item,
                        scrollToTopAnimateHashKey = onAppearKey.value,
                        onAppearCustomizeArea = onAppearCustomizeArea,
                        onClickCustomizeArea = onClickCustomizeArea,
                        onClickListItem = onClickListItem,
                        onAppearListItem = onAppearListItem
                    )
                }
            }
            // The loading row always comes last and is independent of emptiness, so it can follow
            // the empty placeholder.
            if (isLoadingMore) {
                item(
                    key = M3TvTopDestination.Loading.key,
                    contentType = M3TvTopDestination.Loading.contentType,
                ) { loadingIndicatorLambda() }
            }
        }
    }
}
