/*
 * Builds the pharmacist community top screen in Jetpack Compose. A stateful entry composable reads
 * UI state and an event queue from PharmacistCommunityTopViewModel, then passes the state and
 * view-model method references to a stateless scaffold. The scaffold places a category column
 * beside a pull-to-refresh lazy list and can overlay a go-to-top button. The list reports scroll
 * positions, jumps to the top when the selected category changes, and maps each entry through
 * toUiModel to get its item key and content type. Events are handled one at a time: the head of
 * the queue goes to the caller's navigation or error callback and is then handed back to the
 * model.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityCategoryId
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.compose.component.CategoryController
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.pharmacistcommunity.R

@Composable
fun PharmacistCommunityTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToWebView: (url: Uri) -> Unit,
    showError: (AppException) -> Unit,
    model: PharmacistCommunityTopViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made while the screen is in the background show up on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    val listItems by model.listItemsFlow.collectAsStateWithLifecycle()
    // rememberUpdatedState lets the event lambda below always call the newest callbacks the caller
    // passed, without restarting the effect when those callbacks change.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToWebView by rememberUpdatedState(navigateToWebView)
    val currentShowError by rememberUpdatedState(showError)
    // When the queue is empty, head is null, so no event effect is composed at all.
    val head = listItems.firstOrNull()
    if (head != null) {
        QueueHeadEffect(head, head.label) { event ->
            when (event) {
                is TopNavigationEvent.NavigateToCustomizeArea -> currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                is TopNavigationEvent.NavigateToWebView -> currentNavigateToWebView(event.url)
                is TopNavigationEvent.ShowError -> currentShowError(event.exception)
            }
            // Each event is dispatched first and only then reported back to the model, so the
            // caller's callback has run before onConsumeEvent is called.
            model.onConsumeEvent(event)
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The effect is keyed on lifecycle, so a new lifecycle owner gets a fresh observer. Lifecycle
    // replays events up to the current state to a newly added observer, so onSelected also runs at
    // once if the screen is already resumed, and again on each later resume.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
                model.onSelected()
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops a screen that has left composition from still
        // calling onSelected.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // Every UI callback is routed to a view-model method, so the scaffold and list below hold no
    // screen logic of their own.
    PharmacistCommunityScaffold(
        uiState = uiState,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onScrollList = model::onScrollList,
        onClickFab = model::onClickFab,
        onAppearInHouseBanner = model::onAppearInHouseBanner,
        onClickInHouseBanner = model::onClickInHouseBanner,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onAppearLastItem = model::onAppearLastItem,
        onClickListItem = model::onClickListItem,
        onClickRankingListItem = model::onClickRankingListItem
    )
}

@Composable
fun PharmacistCommunityScaffold(
    uiState: PharmacistCommunityTopUiState,
    onClickCategoryControllerItem: (PharmacistCommunityCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    onClickFab: () -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearLastItem: () -> Unit,
    onClickListItem: (PharmacistCommunityListItem) -> Unit,
    onClickRankingListItem: (PharmacistCommunityListItem, Int) -> Unit,
) {
    Surface {
        Box {
            // The category column (the tree's CategoryController) stands beside the list.
            Row {
                CategoryController(
                    items = uiState.categoryControllerItems,
                    onClick = onClickCategoryControllerItem,
                )
                // weight(1f) gives the list all the row width left after the category column.
                PharmacistCommunityList(
                    uiState = uiState,
                    onPullToRefresh = onPullToRefresh,
                    onScrollList = onScrollList,
                    onAppearInHouseBanner = onAppearInHouseBanner,
                    onClickInHouseBanner = onClickInHouseBanner,
                    onAppearCustomizeArea = onAppearCustomizeArea,
                    onClickCustomizeArea = onClickCustomizeArea,
                    onAppearLastItem = onAppearLastItem,
                    onClickListItem = onClickListItem,
                    onClickRankingListItem = onClickRankingListItem,
                    modifier = Modifier.weight(1f),
                )
            }
            // The FAB is drawn last, above both the list and the category column.
            if (uiState.isDisplayFab) {
                // BottomEnd alignment places the button in the outer Box's bottom-right corner;
                // onClickFab decides what happens on click.
                FloatingActionButton(
                    onClick = onClickFab,
                    modifier = Modifier.align(Alignment.BottomEnd),
                ) {
                    Text(
                        text = stringResource(id = R.string.go_top),
                        style = MaterialTheme.typography.button,
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PharmacistCommunityList(
    uiState: PharmacistCommunityTopUiState,
    onPullToRefresh: () -> Unit,
    onScrollList: (firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onAppearLastItem: () -> Unit,
    onClickListItem: (PharmacistCommunityListItem) -> Unit,
    onClickRankingListItem: (PharmacistCommunityListItem, Int) -> Unit,
    modifier: Modifier,
) {
    // Pulling calls onPullToRefresh; the indicator stays visible for as long as
    // uiState.isRefreshing is true.
    val pullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onPullToRefresh)
    // Hash of the category that the list was last shown for
    val listPosition =
        remember { mutableIntStateOf(uiState.selectedCategoryId?.hashCode() ?: 0) }
    val listState = rememberLazyListState()
    // onAppearLastItem is wrapped in a lambda and handed to OnReachLastItem on this list state.
    listState.OnReachLastItem { onAppearLastItem() }
    // isScrollInProgress is snapshot state. When it turns false, recomposition drops this branch
    // and the effect's onDispose runs, reading the position at that moment. This gives one report
    // per scroll, or an earlier one if the list leaves composition mid-scroll. The Unit key keeps
    // the effect from restarting while the scroll goes on.
    if (listState.isScrollInProgress) {
        // Reports the scroll position once scrolling has stopped
        DisposableEffect(Unit) {
            onDispose {
                onScrollList(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
            }
        }
    }
    // The effect restarts whenever selectedCategoryId changes. Example: the list opens on category
    // A, listPosition holds A's hash, they match, and nothing scrolls. The user then picks B, B's
    // hash differs, it is stored, and the list jumps to item 0. A null id maps to 0.
    LaunchedEffect(uiState.selectedCategoryId) {
        val categoryHash = uiState.selectedCategoryId?.hashCode() ?: 0
        if (listPosition.intValue != categoryHash) {
            listPosition.intValue = categoryHash
            listState.scrollToItem(0)
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
    ) {
        // The LazyColumn passes drag gestures up as nested scroll to the pullRefresh modifier on
        // the enclosing Box.
        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
        ) {
            // One lazy item is emitted per entry. The item keys taken from toUiModel must be
            // unique within the list, because Compose rejects duplicate keys. The content lambda
            // still receives the raw entry it, not the key wrapper.
            uiState.listItems.forEach {
                val listItem = toUiModel(it)
                item(
                    contentType = listItem.type,
                    key = listItem.key,
                ) {
                    PharmacistCommunityListItem(
                        listItem = it,
                        onClickListItem = onClickListItem,
                        onClickInHouseBanner = onClickInHouseBanner,
                        onAppearInHouseBanner = onAppearInHouseBanner,
                        onAppearCustomizeArea = onAppearCustomizeArea,
                        onClickCustomizeArea = onClickCustomizeArea,
                        onClickRankingListItem = onClickRankingListItem,
                    )
                }
            }
        }
        // Declared after the LazyColumn inside the same Box, so it draws on top of the list,
        // centered at the top edge.
        PullRefreshIndicator(
            refreshing = uiState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

/**
 * The when covers every PharmacistCommunityTopListItem subtype, so adding a subtype fails to compile until it is
 * mapped here. Banners are keyed by their inHouseBanner, while the other kinds wrap the whole
 * item.
 */
fun toUiModel(item: PharmacistCommunityTopListItem): PharmacistCommunityListItemKey {
    // The returned wrapper supplies both the lazy item key and its contentType. Because banners
    // are built from inHouseBanner alone, other fields of InHouseBannerItem play no part in that
    // key.
    return when (item) {
        is PharmacistCommunityTopListItem.CustomizeAreaItem -> PharmacistCommunityListItemKey.CustomizeAreaKey(
            item
        )

        is PharmacistCommunityTopListItem.InHouseBannerItem -> PharmacistCommunityListItemKey.InHouseBannerKey(
            item.inHouseBanner
        )

        is PharmacistCommunityTopListItem.PharmacistItemEntry -> PharmacistCommunityListItemKey.ItemKey(
            item
        )

        is PharmacistCommunityTopListItem.RankingItemEntry -> PharmacistCommunityListItemKey.RankingItemKey(
            item
        )
    }
}
