/*
 * Renders a category-paged list of pharmacist column articles with pull-to-refresh, paging while
 * scrolling and a restored scroll position per category. MitaRoTopScreen collects the view model's
 * state and one-shot effects, registers the view model as a lifecycle observer, and hosts
 * MitaRoList inside a CategoryControllerLayout whose page changes dispatch SelectCategory.
 * MitaRoList turns each State.ListItem into a row and sends clicks, load-more, refresh and scroll
 * events back through the shared dispatch function. MitaRoTopListItem draws one article row with
 * an optional rank, date and thumbnail whose URL comes from the injected converter.
 */
package com.m3.app.android.feature.pharmacist_column.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.em
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeAreaDestination
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticle
import com.m3.app.android.domain.pharmacist_column.model.MitaRoArticleId
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.ext.observeLoadMore
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.Effect
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.Event
import com.m3.app.android.feature.pharmacist_column.top.MitaRoTopViewModel.State
import urlconverter.PharmacistColumnUrlConverter
import urlconverter.PharmacistColumnUrlConverterEntryPoint
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.filter

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
internal fun MitaRoList(
    state: State,
    dispatch: (Event) -> Unit,
    mitaRoUrlConverter: PharmacistColumnUrlConverter,
) {
    // Changes after restoring the scroll position so that appear callbacks of the items run again.
    val onAppearKey = remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    // This one list state is shared by load-more detection, the scroll observer and the scroll
    // restore below.
    val listState = rememberLazyListState()
    listState.observeLoadMore(
        onLoadMore = { dispatch(Event.LoadMore) },
    )
    // The effect is in composition only while a scroll is in progress, so the observer from
    // LazyListScrollObserver is disposed as soon as scrolling stops; the Unit key keeps it from
    // restarting on each recomposition during the same scroll.
    if (listState.isScrollInProgress) {
        DisposableEffect(Unit) {
            LazyListScrollObserver(dispatch, listState)
        }
    }
    // Reruns each time the selected category changes; scrollTarget is read as (index, offset) for
    // scrollToItem, and the key is bumped only after the scroll has finished.
    LaunchedEffect(state.selectedCategoryId) {
        state.scrollTarget?.let {
            listState.scrollToItem(it.first, it.second)
            onAppearKey.intValue = state.selectedCategoryId.hashCode()
        }
    }

    // The indicator follows state.isRefreshing, and a pull only dispatches Refresh.
    val pullToRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(Event.Refresh) },
    )

    Box(
        modifier = Modifier.fillMaxSize().pullRefresh(pullToRefreshState),
    ) {
        LazyColumn(state = listState) {
            // The category header stays pinned at the top while the items scroll under it.
            stickyHeader {
                CategoryHeader(
                    header = state.header,
                )
            }
            // An empty list shows one item that fills the viewport, and the load-more indicator is
            // never appended in that case.
            if (state.items.isEmpty()) {
                item { EmptyItem(modifier = Modifier.fillParentMaxSize()) }
            } else {
                // Items are addressed by position with no stable keys.
                items(state.items.size) { index ->
                    val item = state.items[index]
                    when (item) {
                        is State.ListItem.Article -> {
                            MitaRoTopListItem(
                                item = item.article,
                                showTime = item.showTime,
                                mitaRoUrlConverter = mitaRoUrlConverter,
                                onClick = remember(dispatch, item) {
                                    { dispatch(Event.ActionClick(item.article)) }
                                },
                                rank = null,
                            )
                        }

                        is State.ListItem.CustomizeAreaItem -> {
                            // When the area appears on screen it dispatches CustomizeAreaClick,
                            // and appearance fires again whenever onAppearKey changes.
                            CustomizeArea(
                                customizeArea = item.customizeArea,
                                modifier = Modifier.onAppearKey(
                                    key = onAppearKey.intValue,
                                    onAppear = remember(dispatch, item) {
                                        {
                                            dispatch(
                                                Event.CustomizeAreaClick(item.customizeArea),
                                            )
                                        }
                                    },
                                ),
                                onFullClick = remember(dispatch, item) {
                                    {
                                        // A full-area click dispatches a separate event from the
                                        // appearance callback above.
                                        dispatch(Event.CustomizeAreaFullClick(item.customizeArea))
                                    }
                                },
                            )
                        }

                        is State.ListItem.Ranked -> {
                            // Same row as a plain article, with the rank number passed through.
                            MitaRoTopListItem(
                                item = item.article,
                                showTime = item.showTime,
                                mitaRoUrlConverter = mitaRoUrlConverter,
                                onClick = remember(dispatch, item) {
                                    { dispatch(Event.ActionClick(item.article)) }
                                },
                                rank = item.rank,
                            )
                        }
                    }
                    // Each row, including customize areas, is followed by a thin divider.
                    Divider(thickness = 0.5.dp)
                }
                // The loading row is appended after the items only while more pages are loading.
                if (state.isLoadingMore) {
                    item { LoadingIndicator(modifier = Modifier.fillParentMaxWidth()) }
                }
            }
        }

        // Placed after the LazyColumn in the Box so it draws on top of the list, centred at its
        // top.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullToRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

@Composable
internal fun MitaRoTopListItem(
    item: MitaRoArticle,
    showTime: Boolean,
    mitaRoUrlConverter: PharmacistColumnUrlConverter,
    onClick: () -> Unit,
    rank: Int? = null,
) {
    // The whole row is clickable, and it has no end padding, so a thumbnail reaches the trailing
    // edge.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp),
    ) {
        // The rank column and its spacer are drawn only when a rank is given; plain Article items
        // pass null.
        rank?.let {
            Rank(
                rank = rank,
                modifier = Modifier.fillMaxHeight(),
            )
            Spacer(Modifier.width(10.dp))
        }
        // The weight gives the text column all the width left over after the rank and the
        // thumbnail.
        Column(
            modifier = Modifier.weight(1f, true),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (item.imageId == null) {
                    2
                } else {
                    3
                },
            )

            Spacer(Modifier.height(10.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The date is shown only when the list item asks for it; otherwise the category
                // text stands alone.
                if (showTime) {
                    Text(
                        text = DateTimeUtils.format(item.publishedAt),
                        modifier = Modifier.alignByBaseline(),
                        fontSize = 12.sp,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                Text(
                    text = item.category,
                    modifier = Modifier.alignByBaseline(),
                    fontSize = 12.sp,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The thumbnail and its spacer exist only when the article has an image id.
        item.imageId?.let {
            Spacer(Modifier.width(10.dp))
            // The image box is 74dp wide and at most 100dp tall, with the image aligned to its
            // end.
            Box(
                modifier = Modifier
                    .width(74.dp)
                    .heightIn(min = 0.dp, max = 100.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // This value is passed as the height argument to the converter; it is separate
                // from the 100dp bound on the box.
                val height = 200
                NetworkImage(
                    imageUri = mitaRoUrlConverter.buildArticleImageUrl(
                        it,
                        height
                    ),
                    modifier = Modifier
                        .border(BorderStroke(0.5.dp, MaterialTheme.colors.getCustomColor())),
                )
            }
        }
    }
}

@Composable
internal fun MitaRoTopScreen(
    navigateToCustomizeArea: (CustomizeAreaDestination) -> Unit,
    navigateToDetail: (List<MitaRoArticleId>, Int) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
    mitaRoUrlConverter: PharmacistColumnUrlConverter =
        LocalContext.current.let { context ->
            remember(context) {
                // Resolved through a Hilt entry point on the application context and remembered
                // per context, so the lookup does not repeat on every recomposition.
                EntryPointAccessors.fromApplication(
                    context.applicationContext,
                    PharmacistColumnUrlConverterEntryPoint::class.java,
                ).mitaRoUrlConverter
            }
        },
    viewModel: MitaRoTopViewModel = viewModel<MitaRoTopViewModelImpl>(),
) {
    // State collection pauses while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch: (Event) -> Unit = { viewModel.onEvent(it) }
    // Effects already marked handled are skipped, so an effect seen again by a later collector is
    // not acted on twice.
    LaunchedEffect(viewModel.effect) {
        viewModel.effect
            .filter { !(it.handled) }
            .collect {
                when (val event = it.content) {
                    is Effect.ShowError -> {
                        // The error's action dispatches CustomizeAreaDetailClick back to the view
                        // model.
                        showError(
                            event.error,
                            ErrorAction { dispatch(Event.CustomizeAreaDetailClick) },
                        )
                    }

                    is Effect.ShowCustomizeArea -> {
                        navigateToCustomizeArea(event.customizeArea)
                    }

                    is Effect.OpenUri -> navigateToDetail(event.articles, event.index)
                }
                // The flag is set only after the branch has run, so an effect whose handler throws
                // stays unhandled.
                it.handled = true
            }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so the view model is attached again if the lifecycle owner changes;
    // the disposal result comes from LifecycleObserverHandle.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverHandle(lifecycle, viewModel)
    }

    Surface {
        // Each page shows the same MitaRoList over the current state; a page change dispatches
        // SelectCategory, and once that is reflected in state.selectedCategoryId it triggers the
        // scroll restore in MitaRoList.
        CategoryControllerLayout(
            pagerList = state.categories,
            onPageSelected = {
                dispatch(Event.SelectCategory(it))
            },
            content = {
                MitaRoList(
                    state = state,
                    dispatch = dispatch,
                    mitaRoUrlConverter = mitaRoUrlConverter,
                )
            },
        )
    }
}
