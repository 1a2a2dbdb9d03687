/*
 * Draws the pharmacist community top screen, a category switcher wrapped around a pull-to-refresh
 * list of ranked threads under a sticky header. Each user input becomes a
 * PharmacistCommunityTopAction sent through viewModel.onEvent. One-shot effects from the ViewModel
 * are turned into the navigation and error callbacks passed in by the caller. The list reports its
 * scroll position when each scroll ends and restores the saved position when the category changes.
 * Each visible row reports AppearItem again whenever onAppearKey changes.
 */
package com.m3.app.android.feature.pharmacist_community.top

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.pharmacist_community.model.PharmacistCommunityItem
import com.m3.app.android.feature.common.compose.component.ListAndCategoryController
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopAction
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopEffect
import com.m3.app.android.feature.pharmacist_community.top.PharmacistCommunityTopViewModel.PharmacistCommunityTopState
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.collectEvent

@Composable
fun PharmacistCommunityTopScreen(
    viewModel: PharmacistCommunityTopViewModel = viewModel<PharmacistCommunityTopViewModelImpl>(),
    navigateToCustomizeArea: (CustomizeArea2) -> Unit,
    navigateToPharmacistCommunityWebView: (Uri) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
) {
    // Collected with the lifecycle, so state updates are only gathered while the lifecycle owner
    // is active.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effectFlow = viewModel.effects
    // This one lambda is shared by the list, the category callback and showError, so retry or
    // other ErrorAction handling flows back into the same onEvent entry point.
    val dispatch = { action: PharmacistCommunityTopAction -> viewModel.onEvent(action) }

    // Keyed on the flow instance, so collection restarts only if the ViewModel exposes a different
    // flow, and it is cancelled when this screen leaves composition.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent {
            when (it) {
                is PharmacistCommunityTopEffect.ToCustomizeArea -> navigateToCustomizeArea(it.area)
                is PharmacistCommunityTopEffect.ToPharmacistCommunityWebView ->
                    navigateToPharmacistCommunityWebView(it.uri)
                is PharmacistCommunityTopEffect.ShowError -> showError(it.throwable) { action -> dispatch(action) }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // addObserver requires the ViewModel to be a LifecycleObserver; onDispose detaches it when the
    // screen leaves or the lifecycle owner changes, so it never observes a stale lifecycle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    Surface {
        ListAndCategoryController(
            state.categories,
            { category -> dispatch(PharmacistCommunityTopAction.SelectCategory(category)) }
        ) {
            PharmacistCommunityList(
                state,
                dispatch
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun PharmacistCommunityList(
    state: PharmacistCommunityTopState,
    dispatch: (PharmacistCommunityTopAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts as the hash of the current category, so every visible row dispatches AppearItem once
    // on first composition. It changes with the selected category (after a restored scroll, if
    // any), which makes the rows' LaunchedEffect(onAppearKey) run again for the rows now on screen.
    var onAppearKey by remember {
        mutableIntStateOf(state.selectedCategoryId.hashCode())
    }

    // One list state serves every category, which is why the saved scroll position is restored
    // explicitly on category change.
    val lazyListState = rememberLazyListState()

    // Reports the scroll position once the current scroll ends.
    if (lazyListState.isScrollInProgress) {
        // The effect enters composition when a scroll starts; when isScrollInProgress turns false
        // the branch leaves and onDispose reads the final position. For example, a scroll ending
        // at index 4, offset 120 sends SaveScrollPosition(4, 120). Index 0 is the sticky header,
        // so saved indexes are one ahead of positions in state.items.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    PharmacistCommunityTopAction.SaveScrollPosition(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    // Runs on first composition and again whenever the selected category changes. If no position
    // is saved, nothing scrolls and onAppearKey alone takes the new category.
    LaunchedEffect(state.selectedCategoryId) {
        state.scrollPosition?.let {
            // The pair is used as (item index, pixel offset) in that order.
            lazyListState.animateScrollToItem(it.first, it.second)
        }
        // This is set only after any animateScrollToItem returns, so the rows visible at the
        // restored position (or the new category's rows) report AppearItem again. If the effect
        // is cancelled by another category switch, the key is not updated.
        onAppearKey = state.selectedCategoryId.hashCode()
    }

    // Pulling calls RefreshAction; the spinner follows state.isRefreshing, so it stops only when
    // the state says so.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(PharmacistCommunityTopAction.RefreshAction) }
    )

    // The Box lets the refresh indicator overlay the top of the list.
    Box(modifier = modifier.fillMaxSize().pullRefresh(state = pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            // The header stays pinned while threads scroll beneath it.
            stickyHeader {
                PharmacistCommunityTopScreenHeader(
                    state = state
                )
            }

            // An empty list shows only the empty message, with no read-more footer.
            when (state.items.isEmpty()) {
                true -> item { EmptyItem(state.categoryTitle) }
                else -> {
                    // Rows are built by index so the rank can be derived: index 0 shows rank 1.
                    items(state.items.size) { index ->
                        val item = state.items[index]
                        // Runs when the row enters composition, such as when it is scrolled into
                        // view, and again for composed rows whenever onAppearKey changes. This
                        // means a row scrolled back into view reports AppearItem again.
                        LaunchedEffect(onAppearKey) {
                            dispatch(PharmacistCommunityTopAction.AppearItem(item))
                        }
                        PharmacistCommunityItemRow(item, index + 1) {dispatch(
                            PharmacistCommunityTopAction.ClickItem(item)
                        )}
                    }

                    // The footer follows the last thread and is present only when there are
                    // threads.
                    item { ReadMoreThread(onClick = { dispatch(PharmacistCommunityTopAction.ClickReadMore) }) }
                }
            }
        }

        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

@Composable
fun PharmacistCommunityItemRow(
    item: PharmacistCommunityItem,
    rank: Int? = null,
    onClick: () -> Unit,
) {
    // A null postedAt gives an empty date, so the meta line then begins with a space.
    val date = item.postedAt?.let { DateTimeUtils.format(it) } ?: ""
    // Formats postCount into the quickpost_count resource.
    val count = stringResource(id = R.string.quickpost_count, item.postCount)

    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // With the default null rank, both the badge and its spacer are left out and the text
        // starts at the padding.
        if (rank != null) {
            Rank(rank = rank, modifier = Modifier.fillMaxHeight())
            Spacer(Modifier.width(10.dp))
        }
       Column {
           // The title wraps to at most three lines and ends in an ellipsis if longer.
           Text(
               text = item.title,
               fontSize = 16.sp,
               fontWeight = FontWeight.Bold,
               lineHeight = 1.25.em,
               overflow = TextOverflow.Ellipsis,
               maxLines = 3,
           )
           Spacer(Modifier.height(10.dp))
           // Date and post count share one line and are cut with an ellipsis if too long.
           Text(
               text = "$date $count",
               color = ThemeColors.TextSecondary,
               fontSize = 12.sp,
               lineHeight = 0.sp,
               overflow = TextOverflow.Ellipsis,
               maxLines = 1,
           )
           Text(
               text = item.subtitle,
               color = ThemeColors.TextSecondary,
               fontSize = 12.sp,
               lineHeight = 0.sp,
               overflow = TextOverflow.Ellipsis,
               maxLines = 1,
           )
       }
    }
}

@Composable
fun LazyItemScope.EmptyItem(categoryTitle: String) {
    Box(
        modifier = Modifier.fillParentMaxWidth().fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The current category title is inserted into the empty-thread message.
        Text(stringResource(R.string.pharmacist_community_empty_thread, categoryTitle))
    }
}

@Composable
fun ReadMoreThread(
    onClick: () -> Unit,
) {
    // The whole padded box is clickable, not just the text.
    Box(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            stringResource(id = R.string.quickpost_read_more),
            modifier = Modifier.padding(),
            color = MaterialTheme.colors.primary,
            fontSize = 14.sp,
            lineHeight = 0.sp,
        )
    }
}
