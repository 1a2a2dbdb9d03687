/*
 * Renders a pull-to-refresh list screen whose content comes from a contract's state flow and whose
 * user actions go back to that contract as events. JalbeTecTopScreen collects the state with
 * lifecycle awareness. It turns one-off effects into navigation or an error snackbar, and it
 * registers the view model as a lifecycle observer while it is composed. JalbeTecList lays out a
 * title, a header and mixed rows (banners, customize-area cards, a search button and workshop
 * rows), dispatching click, appear, scroll, reach-end and refresh events. The scroll position
 * leaves through ScrollEvent and comes back through state.listPosition, which is restored whenever
 * the selected category changes.
 */
package com.m3.app.android.feature.jalbetec.top

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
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
import com.m3.app.android.domain.jalbetec.model.JalbeTecListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract.Effect
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract.Event
import com.m3.app.android.feature.jalbetec.top.JalbeTecTopContract.State
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.util.collectEvent
import app.article.view.CustomizeAreaCard
import app.article.view.InHouseBanner as InHouseBannerView
import app.article.view.TitledSection
import com.m3.app.android.feature.common.compose.theme.SecondaryColor
import com.m3.app.android.feature.common.compose.theme.borderColor

/**
 * The callback that every composable below uses to send an event, so child composables never hold
 * the contract itself.
 */
internal typealias Dispatch = (JalbeTecTopContract.Event) -> Unit

/**
 * The default resolves JalbeTecTopViewModelImpl from the nearest ViewModelStoreOwner; passing any
 * other JalbeTecTopContract replaces it.
 */
@Composable
internal fun JalbeTecTopScreen(
    viewModel: JalbeTecTopContract = viewModel<JalbeTecTopViewModelImpl>(),
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToJalbeTecWebView: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch: Dispatch = { viewModel.dispatch(it) }

    // Keyed on the effects flow, so collection restarts only if a different flow instance appears,
    // not on every recomposition.
    LaunchedEffect(viewModel.effects) {
        // Events already marked as handled are skipped
        viewModel.effects.collectEvent { effect ->
            when (effect) {
                is Effect.ShowWebPageEffect -> {
                    navigateToJalbeTecWebView(effect.uri)
                }
                is Effect.ShowCustomizeAreaEffect -> {
                    navigateToCustomizeArea(effect.customizeAreaNavigatable)
                }
                is Effect.ErrorEffect -> {
                    // The snackbar action is fed back as ClickErrorActionEvent, so how to respond
                    // is decided by the contract, not here.
                    showError(effect.error, ErrorSnackbarAction {
                        dispatch(Event.ClickErrorActionEvent)
                    })
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner gets the observer only after the old one has lost it;
    // without onDispose the view model would keep getting callbacks after this screen leaves
    // composition.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    Surface {
        JalbeTecList(
            state = state,
            dispatch = dispatch
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun JalbeTecList(
    state: State,
    dispatch: Dispatch
) {
    // Starts as the hash of the selected category id, or 0 when that id is null, and is passed to
    // every onAppear below; it changes only after a position restore in the LaunchedEffect further
    // down.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    val lazyListState = rememberLazyListState()

    // Reports that the end of the list has been reached; whether more rows load is left to the
    // contract.
    lazyListState.OnReachLastItem { dispatch(Event.AppearLastListItemEvent) }
    // The DisposableEffect exists only while a scroll runs, so when scrolling stops the branch
    // leaves composition and onDispose sends the final position, e.g. a fling ending on item 7
    // with 120px hidden yields ScrollEvent(7, 120).
    when (lazyListState.isScrollInProgress) {
        true -> DisposableEffect(Unit) {
            // Remember the scroll position once scrolling ends
            onDispose {
                dispatch(
                    Event.ScrollEvent(
                        index = lazyListState.firstVisibleItemIndex,
                        offset = lazyListState.firstVisibleItemScrollOffset
                    )
                )
            }
        }

        else -> Unit
    }
    // Runs on first composition and on each category switch. A null listPosition means no scroll
    // and no key change; otherwise first is the item index and second the pixel offset, and the
    // key is updated only after the suspending scroll finishes.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.let { position ->
            lazyListState.scrollToItem(position.first, position.second)
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }
    // The spinner state mirrors state.isRefreshing, so the indicator stays until the contract
    // clears that flag.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(Event.PullToRefreshEvent) }
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The title and header take indices 0 and 1, so the first entry of listItems is lazy item
        // 2, and the indices sent in ScrollEvent and restored from listPosition count these two
        // items.
        LazyColumn(state = lazyListState) {
            item {
                TitledSection(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
            }
            item {
                CategoryHeader(state.categoryTitle)
            }
            // No keys are given, so rows are identified by position.
            items(state.listItems) { item ->
                when (item) {
                    is State.ListItem.InHouseBannerItem -> {
                        InHouseBannerView(
                            item.inHouseBanner,
                            onClick = {
                                dispatch(
                                    Event.ClickInHouseBannerEvent(
                                        inHouseBanner = item.inHouseBanner
                                    )
                                )
                            },
                            modifier = Modifier.onAppear(onAppearKey) {
                                // Fires through onAppear with the current onAppearKey, the same
                                // way as the customize-area cards below.
                                dispatch(
                                    Event.AppearInHouseBannerEvent(
                                        inHouseBanner = item.inHouseBanner
                                    )
                                )
                            }
                        )
                    }

                    is State.ListItem.CustomizeAreaItem -> {
                        CustomizeAreaCard(
                            item.customizeArea,
                            onClick = {
                                dispatch(
                                    Event.ClickCustomizeAreaEvent(
                                        customizeArea = item.customizeArea
                                    )
                                )
                            },
                            modifier = Modifier.onAppear(onAppearKey) {
                                dispatch(
                                    Event.AppearCustomizeAreaEvent(
                                        customizeArea = item.customizeArea
                                    )
                                )
                            }
                        )
                    }

                    // SearchItem is a singleton and is matched by equality rather than by type.
                    State.ListItem.SearchItem -> {
                        NavigationButton(
                            onClick = { dispatch(Event.ClickSearchItemEvent) }
                        )
                    }

                    is State.ListItem.WorkShopItem -> {
                        // Workshop rows send the whole list item with the click, and the contract
                        // resolves where to go.
                        JalbeTecItem(
                            item = item.item,
                            onClick = {
                                dispatch(
                                    Event.ClickListItemEvent(
                                        item = item.item
                                    )
                                )
                            }
                        )
                    }
                }
                // Every list entry gets a divider, including banners and the search button, but
                // not the title, the header or the loading row.
                Divider(thickness = 0.5.dp)
            }
            // While the next workshops load, the loading row follows the last row.
            if (state.isLoadingVisible) {
                item(content = JalbeTecTopComposableSingletons.itemLambda)
            }
        }
        // Drawn after the LazyColumn inside the Box, so it overlays the list at the top centre.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}

/**
 * Shows the bold workshop name cut to two lines, then a one-line summary built from the formatted
 * start date, the area and the provider; the whole column is the click target.
 */
@Composable
internal fun JalbeTecItem(item: JalbeTecListItem, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = item.workshopName,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The argument order must match the placeholders in this string resource, or the date,
        // area and provider land in the wrong slots.
        Text(
            text = stringResource(
                R.string.jalbetec_list_item_date_area_provider,
                DateTimeUtils.format(item.startDate, DateTimeUtils.Format.Mde),
                item.areaName,
                item.providerName
            ),
            modifier = Modifier.padding(top = 4.dp),
            color = SecondaryColor,
            fontSize = 12.sp,
            lineHeight = 1.5.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

@Composable
internal fun LazyItemScope.CategoryHeader(categoryTitle: String) {
    // fillParentMaxWidth needs the LazyItemScope receiver and sizes the box to the list's width,
    // so the centred text sits in the middle of the list.
    Box(
        modifier = Modifier
            .padding(8.dp)
            .fillParentMaxWidth()
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        Text(stringResource(R.string.jalbetec_top_list_header, categoryTitle))
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun NavigationButton(onClick: () -> Unit) {
    // One value sets both the corner radius and the stroke width, 2dp each.
    val borderWidth = 2f
    // Elevation null removes the shadow; the outlined colours apply the primary colour to the
    // content.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 8.dp),
        elevation = null,
        shape = RoundedCornerShape(borderWidth.dp),
        border = BorderStroke(borderWidth.dp, MaterialTheme.colors.borderColor),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colors.primary,
        ),
        contentPadding = PaddingValues(vertical = 12.dp),
        content = JalbeTecTopComposableSingletons.outlinedButtonLambda
    )
}
