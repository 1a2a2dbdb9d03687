/*
 * Shows a bottom-navigation layout with a previous, next and menu app bar above a vertical pager
 * of writer profiles. The view model's uiState drives both the app bar and the pager, and button
 * presses go back to the view model as UiAction values. One-off effects from effectFlow pass
 * through EffectCollector to the navigation and finish callbacks. The view model also observes the
 * host lifecycle for as long as the screen is composed.
 */
package com.m3.app.android.feature.members_media.writer

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea2
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.common.compose.component.PrevNextAppBar
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import com.m3.app.android.feature.members_media.writer.ElvaRexWriterDetailViewModel.UiAction
import com.m3.app.android.feature.members_media.writer.ElvaRexWriterDetailViewModel.UiState
import kotlinx.coroutines.flow.filter
import navigation.EopPage

@Composable
fun ElvaRexWriterDetailScreen(
  viewModel: ElvaRexWriterDetailViewModel,
  finishActivity: () -> Unit,
  finishAllActivitiesExceptMain: () -> Unit,
  handleDeepLink: (DeepLink) -> Unit,
  navigateToCustomizeArea: (CustomizeArea2) -> Unit,
  navigateToDetail: (ElvaRexArticleId) -> Unit,
  showError: (AppException) -> Unit,
) {
  // Collection pauses while the lifecycle is below STARTED, so the screen keeps showing the last
  // state it received.
  val uiState by viewModel.uiState.collectAsStateWithLifecycle()
  val effectFlow = viewModel.effectFlow
  val onAction: (UiAction) -> Unit = { viewModel.onAction(it) }

  // Keyed on the flow instance, so collection restarts only if the view model hands out a new
  // flow. Collection is cancelled when the screen leaves composition.
  LaunchedEffect(effectFlow) {
    // Only events that have not been handled yet are delivered
    effectFlow
      .filter { !it.handled }
      .collect(
        EffectCollector(
          handleDeepLink = handleDeepLink,
          finishActivity = finishActivity,
          finishAllActivitiesExceptMain = finishAllActivitiesExceptMain,
        ),
      )
  }

  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Keyed on the lifecycle, so if the owner changes, the view model is removed from the old
  // lifecycle before it is added to the new one. It is also removed once the screen is disposed.
  DisposableEffect(lifecycle) {
    lifecycle.addObserver(viewModel)
    onDispose { lifecycle.removeObserver(viewModel) }
  }

  // Previous is enabled only when currentPage is above 0, and next only when currentPage is below
  // pages.lastIndex. With 3 pages and currentPage 2, only previous is on. With no pages, lastIndex
  // is -1, so both are off.
  BottomNavigationLayout(
    currentPage = EopPage.ElvaRex
  ) { padding: PaddingValues ->
    Scaffold(
      modifier = Modifier.padding(paddingValues = padding),
      topBar = {
        PrevNextAppBar(
          navigationIcon = {},
          hasPrevPage = uiState.currentPage > 0,
          hasNextPage = uiState.currentPage < uiState.pages.lastIndex,
          onPrevPage = { onAction(UiAction.PreviousPageAction) },
          onNextPage = { onAction(UiAction.NextPageAction) },
          onShowMenuPage = { onAction(UiAction.ShowOptionsAction) },
        )
      },
    ) { innerPadding: PaddingValues ->
      ElvaRexDetailPager(
        state = uiState,
        modifier = Modifier.padding(paddingValues = innerPadding),
        navigateToCustomizeArea = navigateToCustomizeArea,
        navigateToDetail = navigateToDetail,
        showError = showError,
      )
    }
  }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ElvaRexDetailPager(
  state: UiState,
  modifier: Modifier = Modifier,
  navigateToCustomizeArea: (CustomizeArea2) -> Unit,
  navigateToDetail: (ElvaRexArticleId) -> Unit,
  showError: (AppException) -> Unit,
) {
  // initialPage is read only when the pager state is first created, and later moves reach the
  // pager through the effect below. The page count lambda follows pages.size as it changes.
  val pagerState = rememberPagerState(initialPage = state.currentPage) { state.pages.size }

  // Keeps the pager in step with the view model: button actions change currentPage, and this jumps
  // there without animation. Swiping is off, so only the buttons change the page.
  LaunchedEffect(state.currentPage) {
    pagerState.scrollToPage(page = state.currentPage)
  }

  Box(modifier = modifier) {
    VerticalPager(
      state = pagerState,
      userScrollEnabled = false,
      key = { state.pages[it] }
    ) { page ->
      if (state.currentPage == page) {
        // Only the current page composes a profile and the other pages stay empty, so a profile is
        // built only once its page is shown.
        ElvaRexWriterProfile(
          memberId = state.pages[page].memberId,
          navigateToCustomizeArea = navigateToCustomizeArea,
          navigateToDetail = navigateToDetail,
          showError = showError,
        )
      }
    }
  }
}
