package com.m3.app.android.feature.fenvozo.top

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CategoryRow
import com.m3.app.android.domain.fenvozo.model.FenvoZoCategoryId
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import theme.LocalAppColors

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun FenvoZoTopScreen(uiState: FenvoZoTopUiState, 
onClickCategoryControllerItem: (FenvoZoCategoryId) -> Unit, onClickSearch: () -> Unit, 
onClickListItem: (FenvoZoMedicine) -> Unit, onPullToRefresh: () -> Unit, 
onScrollList: (Int, Int) -> Unit) {
  // Refresh state follows uiState.isRefreshing, and a pull past the threshold calls
  // onPullToRefresh.
  val pullRefreshState: PullRefreshState = rememberPullRefreshState(uiState.isRefreshing, onPullToRefresh)
  Surface(color = LocalAppColors.current.background) {
  CategoryRow(uiState.categoryControllerItems, onClickCategoryControllerItem) {
  FenvoZoTopPullRefreshContent(onScrollList, uiState, pullRefreshState, onClickSearch, onClickListItem)
}
  }
}

/**
 * Wires the view model into the stateless screen and turns its queued list items into navigation
 * or error calls.
 */
@Composable
fun FenvoZoTopScreen(navigateToSearch: () -> Unit,
 navigateToDetail: (FenvoZoMedicine) -> Unit, showError: (Int, Int) -> Unit, 
 model: FenvoZoTopViewModel = viewModel()) {
  val uiState: FenvoZoTopUiState by model.uiState.collectAsStateWithLifecycle()
  val listItemsState: List<FenvoZoTopListItem> by model.listItemsState.collectAsStateWithLifecycle()
  // Wrapping the callbacks lets a running effect call the newest lambdas without restarting when
  // the caller passes new ones.
  val currentNavigateToSearch: State<() -> Unit> = rememberUpdatedState(navigateToSearch)
  val currentNavigateToDetail: State<(FenvoZoMedicine) -> Unit> = rememberUpdatedState(navigateToDetail)
  val currentShowError: State<(Int, Int) -> Unit> = rememberUpdatedState(showError)
  // Only the head of the queue is handled; it is reported to the model first, presumably so the
  // next item can take its place.
  val listItem: FenvoZoTopListItem? = listItemsState.firstOrNull()
  if (listItem != null) {
    LaunchedEffect(listItem) {
  model.onDisplayedListItem(listItem)
  val code: Int = listItem.code
  // Code 2 opens search, 3 shows an error from the item's two Int values, 4 opens the item's
  // detail, and any other code does nothing beyond the report.
  if (code != 2) {
  if (code != 3) {
  if (code == 4) {
  currentNavigateToDetail.value.invoke(listItem.id)
  }
  } else {
  currentShowError.value.invoke(listItem.onClickSearch, listItem.onPrimaryClick)
  }
  } else {
  currentNavigateToSearch.value.invoke()
}
}
  }
  val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
  // Keyed on the lifecycle, so a new owner moves the observer and the old one is removed on
  // dispose.
  DisposableEffect(lifecycle, { 
  val lifecycleObserver = LifecycleEventObserver { _, event ->
  if (event == Lifecycle.Event.ON_START) {
  model.onVisibleTop()
} else {
  // Only START and STOP matter; every other event is ignored.
  if (event != Lifecycle.Event.ON_STOP) {
    return@LifecycleEventObserver
}
  model.onHiddenTop()
}
}
  lifecycle.addObserver(lifecycleObserver)
  onDispose { 
  lifecycle.removeObserver(lifecycleObserver)
  }
} )
  FenvoZoTopScreen(uiState, model::onClickCategoryControllerItem, model::onClickSearch, model::onClickListItem, model::onPullToRefresh, model::onScrollList)
}
