/*
 * Renders a list screen driven by a view model: the screen collects the view model's state and
 * one-shot effects, and turns user input into actions passed to onUiEvent. Effects are routed to
 * the navigation and error callbacks supplied by the caller, and the view model is attached to the
 * host lifecycle for as long as the screen is composed. The list part reports scroll stops,
 * load-more, pull-to-refresh and item appearances as actions. It also restores the saved scroll
 * position whenever the selected category changes. The remaining functions draw single rows: a
 * search button, an empty-category message and a two-line item entry.
 */
package com.m3.app.android.feature.certified_pharmacist.top

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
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
import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecCategoryId
import com.m3.app.android.domain.certified_pharmacist.model.JalbeTecItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.certified_pharmacist.top.JalbeTecTopViewModel.JalbeTecTopAction
import com.m3.app.android.feature.certified_pharmacist.top.JalbeTecTopViewModel.JalbeTecTopEffect
import com.m3.app.android.feature.certified_pharmacist.top.JalbeTecTopViewModel.JalbeTecTopState
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.ListAndCategoryController
import com.m3.app.android.feature.common.compose.component.CustomizeArea as CustomizeAreaComponent
import com.m3.app.android.feature.common.compose.component.InHouseBanner as InHouseBannerComponent
import com.m3.app.android.feature.common.compose.ext.OnScrolledToEnd
import com.m3.app.android.feature.common.compose.ext.onAppear
import com.m3.app.android.feature.common.compose.theme.textSecondary
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.common.util.DateTimeUtils
import kotlinx.coroutines.flow.filter

@Composable
fun JalbeTecTopScreen(
    viewModel: JalbeTecTopViewModel = viewModel<JalbeTecTopViewModelImpl>(),
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToJalbeTecWebView: (Uri) -> Unit,
    showError: (AppException, ErrorAction) -> Unit
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so state
    // updates pause in the background and the last value is kept for recomposition.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch: (JalbeTecTopAction) -> Unit = viewModel::onUiEvent
    val effectFlow = viewModel.effects
    // Keyed on the flow instance, so collection restarts only if the view model hands out a
    // different effects flow; the flag is set after the callback runs, so if the same event object
    // reaches a later collector it is filtered out.
    LaunchedEffect(effectFlow) {
        // Each event is handled only once
        effectFlow
            .filter { !it.hasBeenHandled }
            .collect { event ->
                when (val effect = event.content) {
                    is JalbeTecTopEffect.ShowError -> {
                        // The retry action handed to the error display dispatches Retry back to
                        // the view model, so recovery goes through the same action path as user
                        // input.
                        showError(effect.exception, ErrorAction { dispatch(JalbeTecTopAction.Retry) })
                    }
                    is JalbeTecTopEffect.OpenWebView -> {
                        navigateToJalbeTecWebView(effect.uri)
                    }
                    is JalbeTecTopEffect.OpenCustomizeArea -> {
                        navigateToCustomizeArea(effect.customizeArea)
                    }
                }
                event.hasBeenHandled = true
            }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // addObserver requires the view model to be a LifecycleObserver; because the effect is
        // keyed on the lifecycle, a new owner first triggers onDispose, which removes the observer
        // from the old lifecycle before it is added to the new one.
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    Surface {
        // Selecting a category only dispatches SelectCategory; the list changes once the view
        // model publishes a state with a different selectedCategoryId and items.
        ListAndCategoryController(
            state.categories,
            { id: JalbeTecCategoryId ->
                dispatch(JalbeTecTopAction.SelectCategory(id))
            }
        ) {
            JalbeTecList(state, dispatch)
        }
    }
}

/**
 * 認定薬剤師一覧を表示する
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun JalbeTecList(
    state: JalbeTecTopState,
    dispatch: (JalbeTecTopAction) -> Unit
) {
    // Key for the items' appear callbacks, renewed once the scroll position of the category is restored
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    val listState = rememberLazyListState()
    // remember keyed on dispatch keeps one lambda instance across recompositions, so
    // OnScrolledToEnd is not handed a new callback every time the state changes.
    val onLoadMore = remember(dispatch) { { dispatch(JalbeTecTopAction.LoadMore) } }
    listState.OnScrolledToEnd(onLoadMore)

    // Reports the scroll position when a scroll ends
    if (listState.isScrollInProgress) {
        // The effect exists only while a scroll is in progress; when isScrollInProgress turns
        // false, the branch leaves composition and onDispose sends the final position. For
        // example, item 12 at the top, scrolled 40 px, gives ScrollStopped(12, 40). It also fires
        // if the list leaves composition mid-scroll.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    JalbeTecTopAction.ScrollStopped(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset
                    )
                )
            }
        }
    }

    // Runs on first composition and on each category change, reading scrollPosition from the state
    // at that moment. When that position is null, the list is not moved and onAppearKey stays as
    // it is. The key is set only after scrollToItem returns, so it changes once the list sits at
    // its restored spot; a null category id maps to 0.
    LaunchedEffect(state.selectedCategoryId) {
        state.scrollPosition?.let { (index, offset) ->
            listState.scrollToItem(index, offset)
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    val refresh = remember(dispatch) { { dispatch(JalbeTecTopAction.Refresh) } }
    // The indicator follows state.isRefreshing from the view model; a pull past the threshold
    // calls refresh, which only dispatches Refresh and leaves clearing the flag to a later state.
    val refreshState = rememberPullRefreshState(state.isRefreshing, refresh)
    Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
        LazyColumn(state = listState) {
            // The header stays pinned while rows scroll beneath it and shows the current category
            // title even when the list is empty.
            stickyHeader {
                CategoryHeader(state.categoryTitle)
            }
            when {
                // An empty list renders one full-height message instead of rows, so no load-more
                // indicator is shown for an empty category.
                state.items.isEmpty() -> {
                    item { EmptyItem(state.categoryTitle) }
                }
                else -> {
                    items(state.items) { entry ->
                        when (entry) {
                            is JalbeTecTopState.Item.Customize -> {
                                // Banner and area rows pass onAppearKey to onAppear, so their
                                // appear reports are tied to the key set after the scroll restore;
                                // tapping dispatches a separate Banner or Area action.
                                val appearModifier = Modifier.onAppear(onAppearKey) {
                                    dispatch(
                                        JalbeTecTopAction.BannerAppeared(entry.banner)
                                    )
                                }
                                InHouseBannerComponent(entry.banner, {
                                    dispatch(
                                        JalbeTecTopAction.Banner(entry.banner)
                                    )
                                }, appearModifier)
                            }
                            is JalbeTecTopState.Item.Area -> {
                                val appearModifier = Modifier.onAppear(onAppearKey) {
                                    dispatch(
                                        JalbeTecTopAction.AreaAppeared(entry.area)
                                    )
                                }
                                CustomizeAreaComponent(entry.area, {
                                    dispatch(
                                        JalbeTecTopAction.Area(entry.area)
                                    )
                                }, appearModifier)
                            }
                            is JalbeTecTopState.Item.Pharmacist -> {
                                // Pharmacist rows have no appear report, only a tap action that
                                // carries the item.
                                JalbeTecItemRow(entry.item) {
                                    dispatch(
                                        JalbeTecTopAction.Pharmacist(entry.item)
                                    )
                                }
                            }
                            // The Empty entry is a placeholder inside a non-empty list and shows
                            // the search button rather than a row.
                            JalbeTecTopState.Item.Empty -> {
                                JalbeTecSearch {
                                    dispatch(
                                        JalbeTecTopAction.Search
                                    )
                                }
                            }
                            else -> {}
                        }
                        // Drawn after every entry, including the search button, so each row is
                        // separated whatever its type.
                        Divider(thickness = 0.5.dp)
                    }
                    // Appended after the last row only while isLoadingMore is set, so the spinner
                    // shows at the bottom, where more rows are expected.
                    if (state.isLoadingMore) {
                        item { CircularProgressIndicator() }
                    }
                }
            }
        }
        // Placed after the list inside the Box so it draws on top of it, centered on the top edge.
        PullRefreshIndicator(
            state.isRefreshing,
            refreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}

@Composable
fun JalbeTecSearch(
    onClick: () -> Unit,
) {
    // A full-width outlined button with a 2 dp primary border; its text uses onSurface rather than
    // the primary color.
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        onClick = onClick,
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(width = 2.dp, color = MaterialTheme.colors.primary),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colors.onSurface),
        contentPadding = PaddingValues(vertical = 12.dp),
    ) {
        Text(stringResource(R.string.certified_pharmacist_search))
    }
}

@Composable
fun LazyItemScope.EmptyItem(categoryTitle: String) {
    // fillParentMaxSize makes the box as large as the list viewport, so the message is centered in
    // the visible area instead of sitting just under the header.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillParentMaxSize()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = stringResource(R.string.certified_pharmacist_empty, categoryTitle))
    }
}

@Composable
fun JalbeTecItemRow(item: JalbeTecItem, onClick: () -> Unit) {
    // clickable comes before padding, so the whole row, including its 10 dp padding, responds to
    // taps.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
    ) {
        // The title wraps to at most two lines and is cut with an ellipsis beyond that.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The detail line fills the string resource with the date formatted by DateTimeUtils in
        // the Mde format, then the organizer and venue, and is cut to a single line.
        Text(
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colors.textSecondary,
            fontSize = 12.sp,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            text = stringResource(
                R.string.certified_pharmacist_item_detail,
                DateTimeUtils.format(item.date, DateTimeUtils.Format.Mde),
                item.organizer,
                item.venue
            ),
        )
    }
}
