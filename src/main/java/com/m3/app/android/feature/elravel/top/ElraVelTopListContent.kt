/*
 * Renders a scrollable, pull-to-refresh list with a header banner, spacers, a row per entry and an
 * optional loading row at the bottom. ElraVelTopListContent owns the LazyListState and tells the
 * caller when the end of the list is reached. It reports the scroll position when a scroll ends,
 * and calls scrollToListPosition whenever the selected category changes. elraVelTopItems lays out
 * the rows, and ElraVelTopLazyItem draws one entry with its divider. A remembered int state made
 * at the top is passed down to every row as the key for its appear tracking.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import app.article.view.InHouseBanner
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
internal fun ElraVelTopListContent(
    onAppearLastItem: () -> Unit,
    onScrollList: (scrollIndex: Int, scrollOffset: Int) -> Unit,
    uiState: ElraVelTopUiState,
    pullRefreshState: PullRefreshState,
    onClickListItem: (item: ElraVelListItem) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
) {
    // Remembered without a key, so it takes the selected category only on first composition, and a
    // null category becomes 0. The same state object goes to scrollToListPosition and to every row
    // as its appear key.
    val selectedCategoryId = remember { mutableIntStateOf(uiState.selectedCategoryId?.value ?: 0) }
    val listState = rememberLazyListState()

    listState.apply {
        OnReachLastItem { onAppearLastItem() }
        // Reading isScrollInProgress here makes this block recompose when a scroll starts and when
        // it stops. The effect exists only while the value is true, and keying it on Unit keeps it
        // from restarting mid-scroll. So onDispose runs once, when the scroll ends or the list
        // leaves composition.
        if (isScrollInProgress) {
            // Reports the scroll position once the current scroll has finished.
            DisposableEffect(Unit) {
                onDispose {
                    onScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
                }
            }
        }
    }
    // Runs on first composition and again whenever the selected category changes. Each restart
    // cancels a scroll still running for the previous category.
    LaunchedEffect(uiState.selectedCategoryId) {
        scrollToListPosition(uiState, listState, selectedCategoryId)
    }

    // The pullRefresh modifier on the parent receives the nested scroll that the LazyColumn passes
    // up once it is at its top, which drives the pull gesture. The indicator is placed after the
    // list, so it is drawn above it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
        ) {
            elraVelTopItems(
                uiState = uiState,
                onClickListItem = onClickListItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
                onAppearInHouseBanner = onAppearInHouseBanner,
                onClickInHouseBanner = onClickInHouseBanner,
                selectedCategoryId = selectedCategoryId,
            )
        }

        // Stays visible while uiState.isRefreshing is true, even after the finger lifts. Otherwise
        // it follows the pull distance held in pullRefreshState.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

/**
 * The rows of the list in a fixed order: header, top spacer, the items (or an empty filler),
 * bottom spacer, then the loading row while more is loading. Each row's key and content type come
 * from its [ElraVelTopListItem2] form.
 */
internal fun LazyListScope.elraVelTopItems(
    uiState: ElraVelTopUiState,
    onClickListItem: (ElraVelListItem) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    selectedCategoryId: MutableIntState,
) {
    // The header and top spacer always come first, so the first entry sits at list index 2, which
    // matters for the indexes that onScrollList reports.
    item(key = ElraVelTopListItem2.Header.key, contentType = ElraVelTopListItem2.Header.name) {
        with(ElraVelTopBannerItem(uiState)) {
            Content()
        }
    }
    item(key = ElraVelTopListItem2.ListTopSpacer.key, contentType = ElraVelTopListItem2.ListTopSpacer.name) {
        Spacer(modifier = Modifier.height(16.dp))
    }
    // With no items a single filler fills the parent, so the list still occupies the screen.
    if (uiState.listItems.isEmpty()) {
        item(key = ElraVelTopListItem2.Empty.key, contentType = ElraVelTopListItem2.Empty.name) {
            Box(modifier = Modifier.fillParentMaxSize())
        }
    } else {
        // Entry keys share one key space with the fixed rows, and LazyColumn throws on a duplicate
        // key, so two entries mapping to the same key would crash. Each call to toUiItem builds a
        // new wrapper: once for the key and once for the content type.
        items(
            items = uiState.listItems,
            key = { it.toUiItem().key },
            contentType = { it.toUiItem().name },
        ) { item ->
            ElraVelTopLazyItem(
                item = item,
                onClickListItem = onClickListItem,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickCustomizeArea = onClickCustomizeArea,
                onAppearInHouseBanner = onAppearInHouseBanner,
                onClickInHouseBanner = onClickInHouseBanner,
                onAppearKey = selectedCategoryId,
            )
        }
    }
    item(key = ElraVelTopListItem2.ListBottomSpacer.key, contentType = ElraVelTopListItem2.ListBottomSpacer.name) {
        Spacer(modifier = Modifier.height(16.dp))
    }
    // Added after the bottom spacer, so when shown it is the last row. For example, 10 entries
    // give 13 rows (header, top spacer, 10, bottom spacer), or 14 with this one.
    if (uiState.isLoadingVisible) {
        item(key = ElraVelTopListItem2.AdditionalLoading.key, contentType = ElraVelTopListItem2.AdditionalLoading.name) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * One row of the list: an article, a customize area or an in-house banner, followed by a divider
 * indented 16dp on the start side. The appear callbacks fire again when [onAppearKey] changes.
 */
@Composable
internal fun ElraVelTopLazyItem(
    item: ElraVelTopListItem,
    onClickListItem: (ElraVelListItem) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearKey: MutableIntState,
) {
    Column {
        // MedicalItemEntry gets no onAppear modifier, so only customize areas and in-house banners
        // report appearance.
        when (item) {
            is ElraVelTopListItem.MedicalItemEntry ->
                ElraVelArticleItem(item.item, MedicalItemClickAction(onClickListItem, item))
            is ElraVelTopListItem.CustomizeAreaItem ->
                CustomizeAreaCard(
                    item.customizeArea,
                    onClick = CustomizeAreaClickAction(onClickCustomizeArea, item),
                    modifier = Modifier.onAppear(onAppearKey.intValue, CustomizeAreaSelectAction(onAppearCustomizeArea, item)),
                )
            is ElraVelTopListItem.InHouseBannerItem ->
                InHouseBanner(
                    item.inHouseBanner,
                    onClick = InHouseBannerClickAction(onClickInHouseBanner, item),
                    modifier = Modifier.onAppear(onAppearKey.intValue, InHouseBannerTapAction(onAppearInHouseBanner, item)),
                )
        }
        // Drawn after every entry, including the last, inside the same Column, so it scrolls and
        // is keyed together with its row.
        Divider(modifier = Modifier.padding(start = 16.dp))
    }
}
