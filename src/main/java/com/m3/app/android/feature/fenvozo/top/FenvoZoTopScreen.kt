/*
 * Builds the medicine top screen in two layers. The stateless overload remembers a pull-refresh
 * state bound to isRefreshing and onPullToRefresh, and nests the pull-refresh content under the
 * category row. The stateful overload collects the view model's UI state and event queue only
 * while the lifecycle is at least started, and passes the head event to handleTopEvent. It also
 * registers the view model as an observer of the host lifecycle and forwards view model methods as
 * the stateless screen's callbacks.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CategoryRow
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FenvoZoTopScreen(uiState: FenvoZoTopUiState, 
onClickCategoryControllerItem: (FenvoZoCategoryId) -> Unit, onClickSearch: () -> Unit, 
onClickListItem: (FenvoZoMedicine) -> Unit, onPullToRefresh: () -> Unit, 
onScrollList: (Int, Int) -> Unit) {
  // isRefreshing is passed on every recomposition, so the indicator follows the refresh state the
  // view model reports rather than the gesture alone.
  val pullRefreshState: PullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onPullToRefresh)
  Surface {
  CategoryRow(uiState.categoryControllerItems, onClickCategoryControllerItem) {
  FenvoZoTopPullRefreshContent(onScrollList, uiState, pullRefreshState, onClickSearch, onClickListItem)
}
  }
}

/**
 * Wires the view model into the stateless screen and hands its queued events to handleTopEvent,
 * which navigates or shows the error and then drops the event.
 */
@Composable
fun FenvoZoTopScreen(navigateToSearch: () -> Unit,
 navigateToDetail: (Uri) -> Unit, showError: (AppException, ErrorSnackbarAction) -> Unit,
 model: FenvoZoTopViewModel = viewModel()) {
  val uiState: FenvoZoTopUiState by model.uiState.collectAsStateWithLifecycle()
  val events: List<TopEvent> by model.events.collectAsStateWithLifecycle()
  // Wrapped in rememberUpdatedState so an event effect that is already running calls the latest
  // navigation and error callbacks, even if the caller passes new lambdas after it started.
  val currentNavigateToSearch: State<() -> Unit> = rememberUpdatedState(navigateToSearch)
  val currentNavigateToDetail: State<(Uri) -> Unit> = rememberUpdatedState(navigateToDetail)
  val currentShowError: State<(AppException, ErrorSnackbarAction) -> Unit> = rememberUpdatedState(showError)
  // Only the head of the queue is handled; removing it exposes the next one.
  events.firstOrNull()?.let { head ->
    QueueHeadEffect(head, head.id) { event ->
      handleTopEvent(event, model, currentNavigateToSearch, currentNavigateToDetail, currentShowError)
    }
  }
  val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
  // Keyed on the lifecycle, so a new owner moves the registration; onDispose unregisters the view
  // model so the lifecycle no longer holds or notifies it after this screen leaves the
  // composition.
  DisposableEffect(lifecycle) {
    lifecycle.addObserver(model)
    onDispose {
      lifecycle.removeObserver(model)
    }
  }
  FenvoZoTopScreen(uiState, model::onClickCategoryControllerItem, model::onClickSearch, model::onClickListItem, model::onPullToRefresh, model::onScrollList)
}
