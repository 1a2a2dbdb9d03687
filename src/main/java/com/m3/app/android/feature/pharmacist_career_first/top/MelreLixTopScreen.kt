/*
 * Renders a category-switched, pull-to-refresh list from a view model's State and sends user
 * actions back to it as Events through dispatch. MelreLixTopScreen collects the state, turns
 * one-shot Effects into navigation or error callbacks, and keeps the view model registered as a
 * lifecycle observer while the screen is composed. MelreLixList draws the sticky header and rows,
 * reports the scroll position when a scroll ends, and scrolls to a stored position whenever the
 * selected category changes. State flows down from viewModel.state, and events flow up through
 * dispatch.
 */
package com.m3.app.android.feature.pharmacist_career_first.top

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.compose.component.CategoryHeader
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixCategoryId
import com.m3.app.android.util.collectEvent

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun MelreLixList(
    state: MelreLixTopViewModel.State,
    dispatch: (MelreLixTopViewModel.Event) -> Unit
) {
    val onAppearKey = remember {
        mutableStateOf(state.selectedCategory?.hashCode() ?: 0)
    }
    val listState = rememberLazyListState()
    // The effect joins the composition when a scroll starts and leaves it when isScrollInProgress
    // turns false, so onDispose runs once per scroll with the final index and offset; it also runs
    // if the list leaves composition mid-scroll.
    if (listState.isScrollInProgress) {
        // Report the scroll position once scrolling has stopped
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    MelreLixTopViewModel.Event.ScrollPositionChanged(
                        listState.firstVisibleItemIndex,
                        listState.firstVisibleItemScrollOffset,
                    ),
                )
            }
        }
    }
    // Keyed on selectedCategory, so switching category cancels any running animation and restarts
    // it; when visibleItemRange is null the list stays where it is.
    LaunchedEffect(state.selectedCategory) {
        state.visibleItemRange?.let { (scrollIndex, scrollOffset) ->
            listState.animateScrollToItem(scrollIndex, scrollOffset)
            onAppearKey.value = state.selectedCategory?.hashCode() ?: 0
        }
    }
    // onRefresh only dispatches Refresh, so the indicator shows and hides only as the view model
    // changes isRefreshing.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = state.isRefreshing,
        onRefresh = { dispatch(MelreLixTopViewModel.Event.Refresh) },
    )
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState) {
            stickyHeader { CategoryHeader(title = state.title) }
            // An empty list still keeps the sticky header and shows a single placeholder row below
            // it.
            if (state.listItems.isEmpty()) {
                item { emptyListItem() }
            } else {
                items(state.listItems.size) { index ->
                    when (val item = state.listItems[index]) {
                        is MelreLixTopViewModel.State.ListItem.SectionItem -> sectionHeader(item.header)
                        is MelreLixTopViewModel.State.ListItem.FeatureItem -> featureItem(
                            feature = item.feature,
                            onArticleClick = {
                                dispatch(MelreLixTopViewModel.Event.FeatureClick(item.feature))
                            },
                        )
                        is MelreLixTopViewModel.State.ListItem.ArticleItem -> articleItem(
                            article = item.article,
                            onArticleClick = {
                                dispatch(MelreLixTopViewModel.Event.ArticleClick(item.article))
                            },
                        )
                    }
                    // Runs after every row type, section headers included, so each row is followed
                    // by a divider.
                    Divider(thickness = 0.5.dp)
                }
            }
        }
        // Drawn after the LazyColumn inside the Box, so it overlays the top centre of the list
        // instead of taking space in it.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}

@Composable
internal fun MelreLixTopScreen(
    viewModel: MelreLixTopViewModel = viewModel<MelreLixTopViewModelImpl>(),
    navigateToDetail: (Uri) -> Unit,
    showError: (AppException, ErrorAction?) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen keeps the last value
    // until it is started again.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val dispatch = viewModel::onEvent
    val effectFlow = viewModel.effects
    // Keyed on the flow instance, so effects are collected once for the screen's lifetime and
    // collection restarts only if a different flow is supplied.
    LaunchedEffect(effectFlow) {
        effectFlow.collectEvent { effect ->
            when (effect) {
                is MelreLixTopViewModel.Effect.OpenDetail -> {
                    navigateToDetail(effect.uri)
                }
                is MelreLixTopViewModel.Effect.ShowError -> {
                    // The error's action retries by sending Retry back to the view model.
                    showError(effect.exception, ErrorAction { dispatch(MelreLixTopViewModel.Event.Retry) })
                }
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Registering the view model lets it react to lifecycle changes; removing it on dispose stops
    // it from receiving events after the screen leaves, and a new lifecycle owner triggers a fresh
    // registration.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }
    Surface {
        // Choosing a category only dispatches CategorySelected, and the list below redraws when
        // the resulting state arrives.
        CategoryControllerLayout(
            navList = state.categories,
            selectedNavId = { id: MelreLixCategoryId ->
                dispatch(MelreLixTopViewModel.Event.CategorySelected(id))
            },
            content = {
                MelreLixList(
                    state = state,
                    dispatch = dispatch,
                )
            },
        )
    }
}
