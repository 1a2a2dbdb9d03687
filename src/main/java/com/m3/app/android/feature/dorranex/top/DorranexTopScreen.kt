package com.m3.app.android.feature.dorranex.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import collection.toImmutableList
import app.article.view.CenteredLoading

import com.m3.app.android.domain.dorranex.model.DorranexListItem
import com.m3.app.android.feature.common.compose.ext.onReachLastItem

@Composable
fun EDetailMessageItem(
    message: DorranexListItem.EDetailMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    DetailMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        message.isRead,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun EDetailUnansweredEnqueteMessageItem(
    message: DorranexListItem.EDetailUnansweredEnqueteMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    UnansweredEnqueteMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun EDetailUnviewedContentMessageItem(
    message: DorranexListItem.EDetailUnviewedContentMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    UnviewedContentMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun MrProfileItem(
    message: DorranexListItem.MrProfile,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // The tags are copied into an immutable list before being passed to the card.
    MrProfileCard(
        message.tags.toImmutableList(),
        message.mrName,
        message.companyName,
        message.mrPictureUrl,
        onClickItem,
        onClickMrPicture,
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DorranexList(
    state: DorranexTopContract.State,
    dispatch: (DorranexTopContract.Action) -> Unit,
) {
    // Key that restarts every row's appear effect. It starts from the selected category's hash, or
    // 0 when no category is selected, so a new key means a category whose rows should report
    // AppearItem again.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.hashCode() ?: 0) }
    val lazyListState = rememberLazyListState()

    // Asks for the next page once the last item is reached. How often this fires is decided by
    // onReachLastItem.
    lazyListState.onReachLastItem { dispatch(DorranexTopContract.Action.LoadMore) }

    // Saves the scroll position once scrolling stops.
    if (lazyListState.isScrollInProgress) {
        // This effect enters composition when a scroll starts and is disposed when
        // isScrollInProgress turns false, so onDispose runs once per scroll, at the moment it
        // stops. It also runs if the list leaves composition during a scroll, which saves the
        // position reached so far.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    DorranexTopContract.Action.SaveScrollPosition(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    ),
                )
            }
        }
    }

    // Restores the saved scroll position when the category changes.
    LaunchedEffect(state.selectedCategoryId) {
        // With no saved position the list keeps its current offset, and the key below is left
        // alone, so rows are not asked to report AppearItem again.
        if (state.scrollPosition != null) {
            // first is the item index and second the pixel offset inside that item, in the same
            // order as SaveScrollPosition stores them.
            lazyListState.scrollToItem(state.scrollPosition.first, state.scrollPosition.second)
            // Set after the jump so the rows that restart their appear effect are the ones shown
            // at the restored position.
            onAppearKey = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(DorranexTopContract.Action.Refresh) },
    )

    // pullRefresh must sit on the container holding both the list and the indicator so the pull
    // gesture moves the indicator.
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            items(state.items) { item ->
                LaunchedEffect(onAppearKey) { dispatch(DorranexTopContract.Action.AppearItem(item)) }
                val onClickItem = { dispatch(DorranexTopContract.Action.ClickItem(item)) }
                val onClickMrPicture = { dispatch(DorranexTopContract.Action.ClickMrPicture(item)) }
                // Item types not listed here draw nothing but still dispatch AppearItem.
                when (item) {
                    is DorranexListItem.EDetailMessage -> EDetailMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.EDetailUnansweredEnqueteMessage ->
                        EDetailUnansweredEnqueteMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.EDetailUnviewedContentMessage ->
                        EDetailUnviewedContentMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.MrProfile -> MrProfileItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.RecommendMessage -> RecommendMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.UnregisteredEDetailMessage -> UnregisteredEDetailMessageItem(item, onClickItem)
                    is DorranexListItem.UnregisteredVDetailMessage -> UnregisteredVDetailMessageItem(item, onClickItem)
                    is DorranexListItem.VDetailMessage -> VDetailMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.VDetailUnansweredEnqueteMessage ->
                        VDetailUnansweredEnqueteMessageItem(item, onClickItem, onClickMrPicture)
                    is DorranexListItem.VDetailUnviewedContentMessage ->
                        VDetailUnviewedContentMessageItem(item, onClickItem, onClickMrPicture)
                    else -> Unit
                }
            }
        }

        // Drawn after the list so it appears on top, pinned to the top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )

        // Placed last in the Box so the loading view covers the list while it is shown.
        if (state.isLoading) {
            CenteredLoading(Modifier.fillMaxWidth().fillMaxHeight())
        }
    }
}

@Composable
fun DorranexTopScreen(
    viewModel: DorranexTopContract = viewModel<DorranexTopViewModelImpl>(),
    navigateToCustomizeArea: (url: String) -> Unit,
    navigateToDetail: (url: String, title: String, isExternal: Boolean) -> Unit,
    navigateToMrMessageList: (mrId: String) -> Unit,
    showError: (error: Throwable, retry: () -> Unit) -> Unit,
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects
    val dispatch = viewModel::dispatch

    // Keyed on the flow instance, so collection restarts only if the view model hands out a
    // different effects flow. Effects sent while nothing collects are handled however that flow
    // handles them.
    LaunchedEffect(effects) {
        effects.collect { effect ->
            @Suppress("REDUNDANT_ELSE_IN_WHEN")
            when (effect) {
                is DorranexTopContract.Effect.ShowError -> showError(effect.error) {
                    // The retry offered with an error reloads the whole list rather than repeating
                    // the step that failed.
                    dispatch(DorranexTopContract.Action.Refresh)
                }

                is DorranexTopContract.Effect.NavigateToCustomizeArea -> navigateToCustomizeArea(effect.url)

                is DorranexTopContract.Effect.NavigateToDetail ->
                    navigateToDetail(effect.url, effect.title, effect.isExternal)

                is DorranexTopContract.Effect.NavigateToMrMessageList -> navigateToMrMessageList(effect.mrId)

                else -> Unit
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle so the observer is moved if the owner changes. Removing it on dispose
    // stops a finished screen from receiving events.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // ON_START also arrives on the first start, so the list refreshes when it is first
                // shown and on every return to the foreground.
                viewModel.dispatch(DorranexTopContract.Action.Refresh)
            }
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }

    Surface {
        DorranexList(state = state, dispatch = dispatch)
    }
}

@Composable
fun RecommendMessageItem(
    message: DorranexListItem.RecommendMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    RecommendMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun UnregisteredEDetailMessageItem(
    message: DorranexListItem.UnregisteredEDetailMessage,
    onClickItem: () -> Unit,
) {
    // Unregistered messages take only an item click and offer no picture callback. E and V
    // variants share this card.
    UnregisteredMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
    )
}

@Composable
fun UnregisteredVDetailMessageItem(
    message: DorranexListItem.UnregisteredVDetailMessage,
    onClickItem: () -> Unit,
) {
    UnregisteredMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
    )
}

@Composable
fun VDetailMessageItem(
    message: DorranexListItem.VDetailMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // V and E detail messages share DetailMessageCard, which receives the read flag.
    DetailMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        message.isRead,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun VDetailUnansweredEnqueteMessageItem(
    message: DorranexListItem.VDetailUnansweredEnqueteMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    UnansweredEnqueteMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
        onClickMrPicture,
    )
}

@Composable
fun VDetailUnviewedContentMessageItem(
    message: DorranexListItem.VDetailUnviewedContentMessage,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    UnviewedContentMessageCard(
        message.mrPictureUrl,
        message.mrName,
        message.companyName,
        message.title,
        message.productName,
        message.deliveredAt,
        onClickItem,
        onClickMrPicture,
    )
}
