/*
 * Shows a pull-to-refresh list and connects it to a view model. User actions, lifecycle resumes
 * and snackbar retries go to the view model as Actions, and state comes back as a State flow.
 * One-shot Events navigate to a detail Uri or show an error. MelreLixList restores the saved
 * scroll position whenever the selected category changes, and it reports the scroll position back
 * once each scroll ends.
 */
package com.m3.app.android.feature.melrelix.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import app.article.view.TitledSection

@Composable
fun MelreLixTopScreen(
    viewModel: MelreLixTopViewModel = viewModel<MelreLixTopViewModelImpl>(),
    navigateToDetail: (Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    // Keyed on viewModel, so the same lambda instance survives recompositions and children
    // receiving it do not see a new parameter each time.
    val dispatch = remember(viewModel) { { action: MelreLixTopViewModel.Action -> viewModel.dispatch(action) } }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects
    LaunchedEffect(effects) {
        effects.collect {
            // Each effect carries a handled flag, so an event is acted on only once, even if it
            // reaches this collector again after the LaunchedEffect restarts.
            if (!it.handled) {
                when (val event = it.content) {
                    is MelreLixTopViewModel.Event.ShowDetail ->
                        navigateToDetail(event.url)
                    is MelreLixTopViewModel.Event.Error ->
                        showError(event.error, ErrorSnackbarAction { dispatch(MelreLixTopViewModel.Action.Reload) })
                }
                it.handled = true
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(lifecycle) {
        // The view model gets Resume on every ON_RESUME. Adding an observer to an already resumed
        // lifecycle also replays ON_RESUME, so it fires on first composition too.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.dispatch(MelreLixTopViewModel.Action.Resume)
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer here matters because a new lifecycle owner restarts this effect;
        // otherwise the old observer would keep dispatching.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
    Surface {
        CategoryListLambda(state, dispatch).Content()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MelreLixList(
    state: MelreLixTopViewModel.State,
    dispatch: (MelreLixTopViewModel.Action) -> Unit
) {
    val onAppearKey = remember {
        mutableStateOf(state.selectedCategoryId?.hashCode() ?: 0)
    }

    val listState = rememberLazyListState()

    // Report the scroll position once scrolling has finished
    if (listState.isScrollInProgress)
        // The effect is in composition only while a scroll runs. When the scroll stops, the if
        // turns false, the effect leaves composition, and onDispose reports the final index and
        // offset.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    MelreLixTopViewModel.Action.ScrollItem(
                        listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset
                    )
                )
            }
        }

    // This runs again on each category change. It restores listPosition as an (index, offset)
    // pair, and does nothing when that pair is null.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.let {
            listState.scrollToItem(it.first, it.second)
            onAppearKey.value = state.selectedCategoryId?.hashCode() ?: 0
        }
    }

    // Pull-to-refresh only dispatches Reload; the indicator shows while state.isRefreshing is true.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing, onRefresh = {
            dispatch(MelreLixTopViewModel.Action.Reload)
        })
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        // LazyColumn index 0 is the title section, so listItems[0] sits at index 1. Scroll indexes
        // saved and restored here count that header too.
        LazyColumn(state = listState) {
            item {
                TitledSection(
                    title = state.categoryTitle,
                    modifier = Modifier.padding(top = 16.dp, bottom = 4.dp)
                )
            }
            // This builds one row per list item, with a divider after each one. Section headers
            // dispatch nothing, while articles and features dispatch a click action carrying their
            // item.
            items(state.listItems.size) {
                when (val item = state.listItems[it]) {
                    is MelreLixTopViewModel.State.ListItem.Article -> {
                        ArticleItem(
                            item = item.item,
                        ) {
                            dispatch(
                                MelreLixTopViewModel.Action.ClickArticle(
                                    item.item,
                                )
                            )
                        }
                    }

                    is MelreLixTopViewModel.State.ListItem.Feature -> {
                        FeatureItem(item = item.item) {
                            dispatch(
                                MelreLixTopViewModel.Action.ClickFeature(
                                    item.item,
                                )
                            )
                        }
                    }

                    is MelreLixTopViewModel.State.ListItem.SectionHeader -> {
                        HeaderItem(item.item)
                    }
                }
                Divider(thickness = 0.5.dp)
            }
        }
        // The indicator is drawn after the list inside the Box, so it appears on top of the rows,
        // centred at the top.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}
