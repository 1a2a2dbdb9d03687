package com.m3.app.android.feature.lifestyle.detail

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.feature.common.compose.component.bottomnavigation.BottomNavigationLayout
import screen.Screen

@Composable
fun LifestyleDetailPager(
    state: LifestyleDetailContract.State,
    modifier: Modifier,
    openShare: (shareText: String) -> Unit,
    openSns: (LifestyleSns) -> Unit,
    navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // Page count is read lazily from the current state, so the pager follows changes to the
    // article list without being recreated.
    val pagerState = rememberPagerState(
        initialPage = state.currentPage,
        pageCount = { state.articleIdList.size }
    )
    // Restarts whenever the state's current page changes, letting the pager be moved to match the
    // state.
    LaunchedEffect(state.currentPage) {
        lifestylePagerEffect(
            pagerState = pagerState,
            state = state
        )
    }
    Box(modifier = modifier) {
        HorizontalPager(
            state = pagerState,
            key = { page -> state.articleIdList[page] }
        ) {
            // Every page receives the whole state rather than its own article id.
            LifestyleDetailPagerContent(
                state = state,
                openShare = openShare,
                openSns = openSns,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToDetail = navigateToDetail,
                onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                showError = showError
            )
        }
    }
}

@Composable
fun LifestyleDetailScreen(
    viewModel: LifestyleDetailViewModelImpl,
    finishActivity: () -> Unit,
    finishAllActivitiesExceptMain: () -> Unit,
    openShare: (shareText: String) -> Unit,
    openSns: (LifestyleSns) -> Unit,
    handleDeepLink: (DeepLinkDestination) -> Unit,
    navigateToCustomizeArea: (customizeArea: HasDetailUrl) -> Unit,
    navigateToDetail: (articleId: LifestyleArticleId) -> Unit,
    onFullScreenVideoViewUpdated: (View?) -> Unit,
    showError: (AppException) -> Unit
) {
    // Collection pauses while the lifecycle is below started, so state is not consumed off screen.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    val dispatch = viewModel::dispatch

    // Keyed on the effects stream so collection restarts only if the view model hands out a
    // different stream.
    LaunchedEffect(viewModel.effects) {
        lifestyleDetailScreenEffect(
            effects = viewModel.effects,
            handleDeepLink = handleDeepLink,
            finishActivity = finishActivity,
            finishAllActivitiesExceptMain = finishAllActivitiesExceptMain
        )
    }

    // The view model observes the lifecycle of the hosting owner while on screen
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Re-keyed on the lifecycle so the observer moves to a new owner and is removed from the old
    // one on dispose.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Scaffold is padded by the bottom navigation, and the pager again by the scaffold's content
    // padding, so neither overlaps.
    BottomNavigationLayout(Screen.LifestyleDetail) { padding ->
        Scaffold(
            modifier = Modifier.padding(padding),
            topBar = {
                LifestyleDetailTopBar(
                    state = state,
                    onItemSelected = dispatch
                )
            },
            content = { contentPadding ->
                LifestyleDetailPager(
                    state = state,
                    modifier = Modifier.padding(contentPadding),
                    openShare = openShare,
                    openSns = openSns,
                    navigateToCustomizeArea = navigateToCustomizeArea,
                    navigateToDetail = navigateToDetail,
                    onFullScreenVideoViewUpdated = onFullScreenVideoViewUpdated,
                    showError = showError
                )
            },
        )
    }
}
