/*
 * Shows a category bar above a pull-to-refresh area whose content depends on which category is
 * selected: a top section, a prize list, or nothing. State comes from the view model and is
 * collected only while the lifecycle allows, and user actions go back to it as events through
 * dispatch. One-time effects from the view model become error messages or web page navigation. The
 * view model observes the host lifecycle while the screen is composed. The list position is sent
 * to the view model after each scroll and restored when the category changes.
 */
package com.m3.app.android.feature.point_club.top

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import category.PrizeListCategoryModel
import category.TopCategoryData
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.component.CategoryControllerLayout
import com.m3.app.android.feature.common.ext.ErrorAction
import com.m3.app.android.feature.point_club.top.prize_list_category.PrizeListCategory
import com.m3.app.android.feature.point_club.top.top_category.topCategorySection
import com.m3.app.android.util.collectEvent

@Composable
fun CyteVanTopScreen(
    viewModel: CyteVanTopViewModel = viewModel(),
    navigateToWebView: (Uri) -> Unit,
    showError: (error: AppException, action: ErrorAction?) -> Unit,
) {
    // Child composables get this plain function, so they never hold the view model itself.
    val dispatch: (CyteVanTopViewModel.Event) -> Unit = { viewModel.dispatch(it) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val effects = viewModel.effects

    // Keyed on the effects flow, so collection restarts only when the view model exposes a
    // different flow instance.
    LaunchedEffect(effects) {
        effects.collectEvent {
            when (it) {
                is CyteVanTopViewModel.Effect.Error ->
                    showError(
                        it.error,
                        ErrorAction {
                            // The error action sends ClickContents back through the same dispatch
                            // path as a user click.
                            dispatch(CyteVanTopViewModel.Event.ClickContents)
                        },
                    )

                is CyteVanTopViewModel.Effect.ShowWebPage ->
                    navigateToWebView(it.url)
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Ties the view model's observer registration to this lifecycle; removing it on dispose stops
    // a replaced or departed lifecycle from keeping a stale registration.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    val lazyListState = rememberLazyListState()
    if (lazyListState.isScrollInProgress) {
        // Reports the list position once the scroll has finished
        DisposableEffect(Unit) {
            onDispose {
                // Sends the first visible item index and its pixel offset, so item 3 scrolled
                // 120px in is sent as (3, 120).
                dispatch(
                    CyteVanTopViewModel.Event.ChangeListPosition(
                        lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset,
                    ),
                )
            }
        }
    }

    // Keyed on the category id, so it runs on first composition and after each category switch;
    // when no position is stored, nothing is restored.
    LaunchedEffect(state.selectedCategory.id) {
        val listPosition = state.listPosition ?: return@LaunchedEffect
        with(listPosition) {
            lazyListState.scrollToItem(first, second)
        }
    }

    Surface {
        CategoryControllerLayout(
            items = state.categoryControllerItems,
            onClick = { dispatch(CyteVanTopViewModel.Event.ClickCategoryControllerItem(it)) },
        ) {
            // The refreshing flag mirrors state.isRefreshing, so the spinner stays until the view
            // model clears that flag.
            val pullRefreshState = rememberPullRefreshState(
                refreshing = state.isRefreshing,
                onRefresh = { dispatch(CyteVanTopViewModel.Event.ClickContentsRefresh) },
            )
            Box(
                modifier = Modifier.fillMaxSize().pullRefresh(pullRefreshState),
            ) {
                // Any other category type renders no content, but the refresh indicator is still
                // drawn.
                when (val selectedCategory = state.selectedCategory) {
                    is TopCategoryData ->
                        topCategorySection(selectedCategory, state.user, dispatch, lazyListState)

                    is PrizeListCategoryModel ->
                        PrizeListCategory(selectedCategory, dispatch, lazyListState)

                    else -> Unit
                }

                // Declared after the content inside the Box, so it is drawn on top of the list at
                // the top center.
                PullRefreshIndicator(
                    refreshing = state.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = MaterialTheme.colors.primary,
                )
            }
        }
    }
}
