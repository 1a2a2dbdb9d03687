/*
 * Renders the pharmacist career top screen from the ViewModel's state and sends user input back as
 * Action values through dispatch. The ViewModel answers with Effect events, which are collected
 * here and passed to the navigation and error callbacks supplied by the caller. The ViewModel is
 * also registered as an observer of the host lifecycle. ValvaRoList keeps its scroll position in
 * state through SetPositions and restores it when the category changes.
 */
package com.m3.app.android.feature.pharmacist_career.top

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.feature.common.compose.component.ListAndCategoryControllerLayout
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.pharmacist_career.top.ValvaRoTopViewModel.Action
import com.m3.app.android.feature.pharmacist_career.top.ValvaRoTopViewModel.State

/** 薬剤師転職トップ画面 */
@Composable
fun ValvaRoTopScreen(
    viewModel: ValvaRoTopViewModel = viewModel<ValvaRoTopViewModelImpl>(),
    navigateToCustomizeArea: (parameter: CustomizeArea) -> Unit,
    navigateToDetail: (Uri) -> Unit,
    navigateToPremiumLp: (ValvaRoPremiumLpFormInputParameter, category: String) -> Unit,
    navigateToSearchCondition: () -> Unit,
    navigateToSearchResult: (ValvaRoPscId?, ValvaRoSearchCondition) -> Unit,
    showError: (AppException, ErrorAction) -> Unit,
) {
    // Collection runs only while the lifecycle is at least STARTED, so state updates that arrive
    // in the background are not collected until the screen is visible again.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the effects flow, so collection restarts only if the ViewModel exposes a different
    // flow instance, not on every recomposition.
    LaunchedEffect(viewModel.effects) {
        viewModel.effects.collect { event ->
            event.consume { effect ->
                when (effect) {
                    is ValvaRoTopViewModel.Effect.ShowMessage -> showError(effect.e, viewModel::dispatch)
                    is ValvaRoTopViewModel.Effect.NavigateToSearchResult -> navigateToSearchResult(effect.pscId, effect.condition)
                    is ValvaRoTopViewModel.Effect.NavigateToPremiumLpActivity -> navigateToPremiumLp(effect.parameter, effect.category)
                    is ValvaRoTopViewModel.Effect.NavigateToDetailActivity -> navigateToDetail(effect.url)
                    is ValvaRoTopViewModel.Effect.NavigateToSearchCondition -> navigateToSearchCondition()
                    is ValvaRoTopViewModel.Effect.NavigateToCustomizeAreaActivity -> navigateToCustomizeArea(effect.parameter)
                }
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the lifecycle means a new lifecycle owner causes the ViewModel to be removed from
    // the old lifecycle and added to the new one, and leaving composition removes it as well.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose { lifecycle.removeObserver(viewModel) }
    }

    Surface {
        // The category bar and the list share one state; tapping a category dispatches
        // SelectCategory, and the resulting state change drives the scroll restore in ValvaRoList.
        ListAndCategoryControllerLayout(
            state.categories,
            { category -> viewModel.dispatch(Action.SelectCategory(category)) },
        ) {
            ValvaRoList(state = state, dispatch = viewModel::dispatch)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun ValvaRoList(
    state: State,
    dispatch: (Action) -> Unit,
) {
    // Starts as the hash of the current category id, or 0 when there is none, and is reassigned
    // after each position restore.
    var onAppearKey by remember { mutableIntStateOf(state.categoryId?.hashCode() ?: 0) }
    val lazyListState = rememberLazyListState()

    // Save the scroll position once scrolling stops
    if (lazyListState.isScrollInProgress) {
        // This effect exists only while a scroll is in progress. When scrolling ends, the branch
        // leaves composition and onDispose sends the final index and offset, so one SetPositions
        // is dispatched per scroll gesture.
        DisposableEffect(Unit) {
            onDispose {
                dispatch(Action.SetPositions(lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset))
            }
        }
    }

    // Runs on each category change. If positions exist, for example (3, 40), the list jumps to
    // item 3 shifted by 40 pixels. If positions are null, nothing scrolls and onAppearKey keeps
    // its value.
    LaunchedEffect(state.categoryId) {
        state.positions?.let { (index, offset) ->
            lazyListState.scrollToItem(index, offset)
            onAppearKey = state.categoryId?.hashCode() ?: 0
        }
    }

    // The indicator follows state.isRefreshing, and a completed pull only dispatches Refresh, so
    // the ViewModel decides when refreshing starts and ends.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, { dispatch(Action.Refresh) })
    Box(modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(state = lazyListState) {
            // The header stays pinned at the top while the rest of the list scrolls under it.
            stickyHeader {
                ValvaRoHeader(state)
            }
            item {
                SearchConditionList(
                    state = state,
                    dispatch = dispatch,
                )
            }
            item { SectionSpacer() }
            item { CareerListTitle() }
            items(state.careers) { career ->
                ValvaRoItem(career, dispatch)
            }
            items(state.customizeAreas) { customizeArea ->
                CustomizeAreaItem(customizeArea, dispatch)
            }
            item {
                CareerListFooter(state)
            }
            // The summary row is added only when both searchCondition and its inner condition are
            // non-null.
            state.searchCondition?.condition?.let { condition ->
                item {
                    SearchConditionSummary(condition)
                }
            }
            items(state.memberContents.size) { index ->
                MemberContentItem(state.memberContents[index], dispatch)
            }
            if (state.banner != null) {
                item {
                    ValvaRoBanner(state, dispatch)
                }
            }
            // The notice and its leading spacer appear together, so hiding the notice leaves no
            // extra gap.
            if (state.showNotice) {
                item { SectionSpacer() }
                item {
                    CareerNotice(dispatch)
                }
            }
            item { SectionSpacer() }
            item {
                CareerSectionEnd(dispatch)
            }
            item { SectionSpacer() }
            item {
                ContactLink(dispatch)
            }
            item { SectionSpacer() }
        }
        // Drawn after the LazyColumn inside the Box, so the indicator sits on top of the list at
        // its top centre.
        PullRefreshIndicator(
            state.isRefreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
        )
    }
}
