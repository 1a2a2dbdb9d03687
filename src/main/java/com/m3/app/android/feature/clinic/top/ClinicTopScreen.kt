/*
 * Shows a clinic category list with pull-to-refresh, in-house banners and clinic rows, all driven
 * by ClinicTopViewModel. ClinicTopScreen collects the model's state in a lifecycle-aware way and
 * sends one-shot effects to the navigation and error callbacks. It also registers the model as a
 * lifecycle observer for as long as the screen is composed. Every user action goes back to the
 * model as a UiEvent through one dispatch function. ClinicList owns the LazyListState, reports the
 * scroll position when a scroll ends, and restores a saved position when the selected category
 * changes.
 */
package com.m3.app.android.feature.clinic.top

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.clinic.ClinicListItem
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.InHouseBanner as CustomizeAreaInHouseBanner
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.util.collectEvent
import app.article.view.InHouseBanner
import kotlinx.coroutines.flow.FlowCollector
import components.SectionHeader
import components.TitleHeader

@Composable
fun ClinicTopScreen(
    model: ClinicTopViewModel = viewModel(),
    navigateToCustomizeArea: (CustomizeAreaInHouseBanner) -> Unit,
    navigateToDetail: (ClinicListItem) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    val uiState = model.state.collectAsStateWithLifecycle().value
    // Remembering the method reference keeps one function instance across recompositions, so
    // children that receive dispatch do not get a new lambda each time; it is rebuilt only when
    // the model instance changes.
    val dispatch: (ClinicTopViewModel.UiEvent) -> Unit = remember(model) { model::dispatch }

    // Keyed on the flow instance, so collection starts once and restarts only if the model exposes
    // a different effects flow, not on every recomposition.
    LaunchedEffect(model.effects) {
        // Handles only events that have not been consumed yet
        model.effects.collectEvent(FlowCollector { effect ->
            when (effect) {
                is ClinicTopViewModel.ViewEffect.ShowCustomizeArea -> navigateToCustomizeArea(effect.customizeAreaNavigatable)
                is ClinicTopViewModel.ViewEffect.ShowDetail -> navigateToDetail(effect.item)
                is ClinicTopViewModel.ViewEffect.Error -> {
                    // The snackbar action sends ClickErrorAction back to the model, so any retry
                    // logic stays in the view model rather than the screen.
                    showError(effect.error,
                        ErrorSnackbarAction {
                            dispatch(ClinicTopViewModel.UiEvent.ClickErrorAction)
                        })
                }
            }
        })
    }

    // Ties the view model to the screen's lifecycle
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner changes, onDispose removes the model from the old
    // lifecycle before it is added to the new one, so it never observes two at once.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    Surface {
        // ClinicTopListContent returns a composable function, which is invoked at once inside the
        // Surface.
        ClinicTopListContent(uiState, dispatch).invoke()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ClinicList(
    state: ClinicTopViewModel.State,
    dispatch: (ClinicTopViewModel.UiEvent) -> Unit,
) {
    // Starts from the selected category id, or 0 when none is selected; the value is passed as the
    // key to onAppear on banner rows.
    var onAppearKey by remember { mutableIntStateOf(state.selectedCategoryId?.value ?: 0) }
    val lazyListState = rememberLazyListState()
    // The effect enters composition when a scroll begins and leaves when isScrollInProgress turns
    // false, so onDispose reads the final position; for example, stopping on item 5 shifted by
    // 120px dispatches ScrollItem(5, 120). It also fires if the list leaves composition
    // mid-scroll.
    if (lazyListState.isScrollInProgress) {
        // Reports the scroll position once scrolling has stopped
        DisposableEffect(Unit) {
            onDispose {
                dispatch(
                    ClinicTopViewModel.UiEvent.ScrollItem(
                        lazyListState.firstVisibleItemIndex,
                        lazyListState.firstVisibleItemScrollOffset,
                    )
                )
            }
        }
    }
    // Runs on first composition and on each category change; with no saved listPosition it neither
    // scrolls nor changes onAppearKey.
    LaunchedEffect(state.selectedCategoryId) {
        state.listPosition?.also { position ->
            lazyListState.scrollToItem(position.first, position.second)
            // The key is updated only after the scroll, so banner rows at the restored position
            // report under the new category's key.
            onAppearKey = state.selectedCategoryId?.value ?: 0
        }
    }


    val isRefreshing = state.isRefreshing
    // The indicator stops spinning only when the model clears isRefreshing in state, not when
    // onRefresh returns.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = { dispatch(ClinicTopViewModel.UiEvent.PullToRefresh) }
    )

    Box(modifier = Modifier
        .fillMaxSize()
        .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            state = lazyListState,
        ) {
            // The two header items take lazy indices 0 and 1, so reported and restored indices
            // count them and the first row sits at index 2.
            item {
                TitleHeader(
                    state.categoryTitle,
                    Modifier.padding(top = 16.dp, bottom = 4.dp),
                )
            }
            item {
                SectionHeader(stringResource(R.string.top_category_list_title, state.categoryTitle))
            }
            // Keys must be unique within listItems, as LazyColumn rejects duplicates; contentType
            // lets compositions be reused only between rows of the same kind.
            items(
                items = state.listItems,
                key = { it.key() },
                contentType = { it::class },
            ) { listItem ->
                when (listItem) {
                    is ClinicTopViewModel.State.ListItem.InHouseBanner -> {
                        InHouseBanner(
                            listItem.inHouseBanner,
                            onClick = {
                                dispatch(ClinicTopViewModel.UiEvent.ClickInHouseBanner(
                                    listItem.inHouseBanner
                                ))
                            },
                            modifier = Modifier
                                .onAppear(onAppearKey) {
                                    dispatch(ClinicTopViewModel.UiEvent.AppearInHouseBanner(listItem.inHouseBanner))
                                }
                        )
                    }
                    is ClinicTopViewModel.State.ListItem.Clinic -> {
                        ClinicItem(
                            item = listItem.item,
                            onClick = {
                                dispatch(ClinicTopViewModel.UiEvent.ClickListItem(listItem.item))
                            },
                        )
                    }
                }
                // Drawn under every banner and clinic row, but not under the two headers.
                Divider(
                    thickness = 0.5.dp,
                )
            }
        }
        // Declared after the list inside the Box, so it is drawn on top of the rows at the top
        // center.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary
        )
    }
}

/** A key that stays the same for the same row across list updates. */
private fun ClinicTopViewModel.State.ListItem.key(): String = when (this) {
    is ClinicTopViewModel.State.ListItem.InHouseBanner -> "inHouseBanner:${inHouseBanner.detailUrl}"
    is ClinicTopViewModel.State.ListItem.Clinic -> "clinic:${item.id}"
}
