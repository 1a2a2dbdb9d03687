/*
 * Renders a news category as a pull-to-refresh list fed by a view model's state, and sends user
 * actions back to that view model as events. NewsTopScreen collects the state in a lifecycle-aware
 * way and handles one-shot effects by showing an error or navigating. It also registers the view
 * model as a lifecycle observer for as long as the screen is composed, then emits the content
 * built by CategoryTabsContent. NewsList maps each state list item to a banner, a customize-area
 * card, or a plain or ranked news row, and dispatches appearance, click, scroll-position,
 * end-of-list and refresh events. NewsItem lays out one news row with an optional rank badge, date
 * line and thumbnail.
 */
package com.m3.app.android.feature.news.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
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
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.news.model.NewsDetailParameter
import com.m3.app.android.domain.news.model.NewsListItem
import com.m3.app.android.feature.common.compose.ext.OnReachLastItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.R
import app.article.view.CustomizeAreaCard
import app.article.view.ImageLoader
import app.article.view.LazyItemTitle
import app.article.view.MtBannerItem
import app.article.view.RankBadge
import app.article.view.TitledSection
import news.thumbnail.ThumbnailUrlBuilder
import app.datetime.DateTimeFormats
import theme.LocalColors
import news.thumbnail.rememberThumbnailProvider

@Composable
internal fun NewsTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (
        detailParameterList: List<NewsDetailParameter>,
        selectedDetailIndex: Int
    ) -> Unit,
    showError: (
        error: AppException,
        snackbarAction: ErrorSnackbarAction
    ) -> Unit,
    newsUrlConverter: ThumbnailUrlBuilder = rememberThumbnailProvider(),
    viewModel: NewsTopContract = viewModel<NewsTopViewModelImpl>()
) {
    val effect = viewModel.effects
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so the same dispatch reference is reused across recompositions and
    // only changes if a different view model is supplied.
    val dispatch = remember(viewModel) { viewModel::dispatch }
    // Keyed on the effects object, so the collector starts once and restarts only if the view
    // model hands out a different effects stream.
    LaunchedEffect(effect) {
        effect.collect { consumable ->
            // Each effect is handled only once
            if (consumable.handled) {
                return@collect
            }
            // The Error branch shows a snackbar whose action sends ClickErrorAction back to the
            // view model. The other two branches hand their payload to the navigation callbacks.
            when (val value = consumable.content) {
                is NewsTopContract.Effect.Error -> showError(
                    value.error,
                    ErrorSnackbarAction {
                        dispatch(NewsTopContract.Event.ClickErrorAction)
                    }
                )
                is NewsTopContract.Effect.ShowCustomizeArea -> {
                    navigateToCustomizeArea(value.customizeAreaNavigatable)
                }
                is NewsTopContract.Effect.ShowNewsDetail -> {
                    navigateToDetail(
                        value.detailParameterList,
                        value.initialIndex
                    )
                }
            }
            // Marked only after the branch has run, so if the same consumable is collected again,
            // the check above skips it.
            consumable.handled = true
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: the view model is added as an observer when the screen enters
    // composition and removed on dispose. This stops it receiving lifecycle callbacks after the
    // screen leaves. The view model must therefore be a lifecycle observer.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
    Surface {
        // CategoryTabsContent returns a value that is invoked at once to emit the screen body
        // inside the Surface.
        CategoryTabsContent(state, dispatch, newsUrlConverter).invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NewsList(
    state: NewsTopContract.State,
    dispatch: (NewsTopContract.Event) -> Unit,
    newsUrlConverter: ThumbnailUrlBuilder
) {
    // Changes once the list is restored for a category so that appearance events fire again
    var onAppearKey by remember {
        // Assigning the same hash again leaves this state unchanged. Appearance events are then
        // only re-fired when a restore happens for a category whose hash differs from the current
        // key.
        mutableIntStateOf(state.selectedCategoryId.hashCode())
    }
    val listState = rememberLazyListState()
    // Dispatches AppearLastListItem when the list reaches its last item.
    listState.OnReachLastItem {
        dispatch(NewsTopContract.Event.AppearLastListItem)
    }
    // Saves the scroll position when scrolling stops
    if (listState.isScrollInProgress) {
        // This effect stays in composition only while a scroll is running. When scrolling stops,
        // the branch leaves composition and onDispose sends the current position. For example, if
        // the list stops at item 5 with a 120 px offset, ScrollItem(5, 120) is dispatched. It also
        // fires if the list leaves composition mid-scroll.
        DisposableEffect(Unit) {
            onDispose {
                NewsTopContract.Event.ScrollItem(
                    listState.firstVisibleItemIndex,
                    listState.firstVisibleItemScrollOffset,
                ).let(dispatch)
            }
        }
    }
    // Runs on first composition and whenever the selected category changes. A saved position is
    // restored and the appearance key is then refreshed. With no saved position, nothing scrolls
    // and the key stays as it was.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.let { (index, offset) ->
            listState.scrollToItem(index, offset)
            onAppearKey = state.selectedCategoryId.hashCode()
        }
    }
    // refreshing mirrors state.isRefreshing, so the indicator hides only once the view model
    // clears that flag after handling PullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = {
            dispatch(NewsTopContract.Event.PullToRefresh)
        }
    )
    // The pullRefresh modifier sits on the Box so drag gestures over the list drive the refresh
    // state.
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState) {
            // The title is always list index 0, so saved scroll indices count this header; the
            // first data row is index 1.
            item {
                TitledSection(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
            // An empty category shows a single message row with the category title formatted into
            // it. The return skips the item rows and their dividers.
            if (state.listItems.isEmpty()) {
                item {
                    LazyItemTitle(
                        stringResource(
                            R.string.news_top_list_no_items,
                            state.categoryTitle,
                        )
                    )
                }
                return@LazyColumn
            }
            items(state.listItems) { item ->
                when (item) {
                    is NewsTopContract.State.ListItem.MtBanner -> MtBannerItem(
                        item.mtBanner,
                        modifier = Modifier.onAppear(onAppearKey) {
                            // Only banners and customize-area cards report appearance; news rows
                            // report clicks only.
                            dispatch(NewsTopContract.Event.AppearMtBanner(item.mtBanner))
                        },
                        onClick = {
                            dispatch(NewsTopContract.Event.ClickInHouseBanner(item.mtBanner))
                        },
                    )
                    is NewsTopContract.State.ListItem.Ca -> CustomizeAreaCard(
                        item.ca,
                        modifier = Modifier.onAppear(onAppearKey) {
                            dispatch(NewsTopContract.Event.AppearCustomizeArea(item.ca))
                        },
                        onClick = {
                            dispatch(NewsTopContract.Event.ClickCustomizeArea(item.ca))
                        },
                    )
                    is NewsTopContract.State.ListItem.News -> NewsItem(
                        item.item,
                        newsUrlConverter,
                        onClick = {
                            dispatch(NewsTopContract.Event.ClickListItem(item.item))
                        },
                        rank = null,
                    )
                    is NewsTopContract.State.ListItem.NewsRanking -> NewsItem(
                        item.item,
                        newsUrlConverter,
                        onClick = {
                            dispatch(NewsTopContract.Event.ClickRankingItem(item.item, item.rank))
                        },
                        rank = item.rank,
                    )
                }
                // A divider follows every row, including the last one.
                Divider(thickness = 0.5.dp)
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
fun NewsItem(
    item: NewsListItem,
    newsUrlConverter: ThumbnailUrlBuilder,
    onClick: () -> Unit,
    rank: Int?,
) {
    // Intrinsic minimum height makes the row as tall as its tallest child, so the badge's
    // fillMaxHeight matches the text column. End padding is zero, so the thumbnail reaches the
    // right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                end = 0.dp,
                top = 10.dp,
                bottom = 10.dp,
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Plain news rows pass a null rank, so only ranking rows get the badge and its 10 dp gap.
        if (rank != null) {
            RankBadge(rank, Modifier.fillMaxHeight())
            Spacer(Modifier.width(10.dp))
        }
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // The title gets 3 lines when a thumbnail is present and 2 when imageId is null, and
            // is ellipsized beyond that.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (item.imageId == null) 2 else 3
            )
            // The date line appears only when publishedAt is set. It combines the relative time
            // and the publisher name through a string resource, limited to one line.
            item.publishedAt?.let { publishedAt ->
                Spacer(Modifier.height(10.dp))
                Text(
                    text = stringResource(
                        R.string.news_top_displayed_date,
                        DateTimeFormats.formatRelativeToNow(publishedAt),
                        item.publisherName
                    ),
                    color = LocalColors.current.textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // This gap is added even when there is no thumbnail.
        Spacer(Modifier.width(10.dp))
        item.imageId?.let { imageId ->
            val value = imageId.value
            val thumbnailSize = 100.dp
            // The thumbnail area is fixed at 100 by 74 dp with the image aligned to its end. The
            // URL is built from the raw imageId value.
            Box(
                Modifier.width(thumbnailSize).height(74.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                val url = newsUrlConverter.buildThumbnailUrl(value)
                val imageModifier = Modifier.border(
                    BorderStroke(0.5.dp, LocalColors.current.border),
                )
                ImageLoader(url, imageModifier)
            }
        }
    }
}
