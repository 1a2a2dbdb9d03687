/*
 * Connects the view model to the list screen. It collects the UI state and a list of pending
 * one-shot effects, handles only the head of that list, and registers the view model as a
 * lifecycle observer for as long as the screen is composed. It passes the view model's handlers to
 * a content composable that wraps the list in a category row and supplies the pull-refresh state.
 * toUiItem maps each entry to the descriptor that supplies its list key and content type.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.m3.app.android.feature.elravel.top

import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.article.view.CategoryRow
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.elravel.model.ElraVelArticleId
import com.m3.app.android.domain.elravel.model.ElraVelCategoryId
import com.m3.app.android.domain.elravel.model.ElraVelListItem

@Composable
internal fun ElraVelTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (articleIdList: List<ElraVelArticleId>, initialIndex: Int) -> Unit,
    showError: (AppException, ErrorSnackbarAction?) -> Unit,
    viewModel: ElraVelTopViewModel = viewModel(),
) {
    // Collected only while the lifecycle is at least STARTED, as is the effect list below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val currentEffect by viewModel.items.collectAsStateWithLifecycle()
    // Wrapped in State so the effect handler always calls the latest lambdas from the caller,
    // without the effect restarting when they change.
    val currentNavigateToCustomizeArea = rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail = rememberUpdatedState(navigateToDetail)
    val currentShowError = rememberUpdatedState(showError)
    // Null when nothing is pending, in which case no effect is composed at all.
    val currentEffectValue = currentEffect.firstOrNull()

    // Only the first pending effect is handled at a time; keying its group on its label restarts
    // handling whenever the head of the list changes, also to an equal effect.
    currentEffectValue?.let { head ->
        QueueHeadEffect(head, head.label) { effect ->
            handleElraVelTopEffect(
                event = effect,
                viewModel = viewModel,
                currentNavigateToCustomizeArea = currentNavigateToCustomizeArea,
                currentNavigateToDetail = currentNavigateToDetail,
                currentShowError = currentShowError,
            )
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle so the observer is moved if the owner changes, and removed on dispose
    // to avoid calling the view model after the screen leaves. The view model logs the page view
    // on each resume.
    DisposableEffect(lifecycle) {
        // Adding an observer delivers the events needed to catch up to the current lifecycle
        // state. So a screen composed while already resumed still gets its resume callback.
        lifecycle.addObserver(viewModel)
        onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }

    // Bound references to the same view model instance, so the content below receives only plain
    // functions and the state snapshot.
    ElraVelTopContent(
        uiState = uiState,
        onAppearInHouseBanner = viewModel::onAppearInHouseBanner,
        onClickInHouseBanner = viewModel::onClickInHouseBanner,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onClickListItem = viewModel::onClickListItem,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollList = viewModel::onScrollList,
        onAppearLastItem = viewModel::onAppearLastItem,
    )
}

@Composable
internal fun ElraVelTopContent(
    uiState: ElraVelTopUiState,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickCategoryControllerItem: (ElraVelCategoryId) -> Unit,
    onClickListItem: (item: ElraVelListItem) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (scrollIndex: Int, scrollOffset: Int) -> Unit,
    onAppearLastItem: () -> Unit,
) {
    // onRefresh fires when a pull is released past the threshold. The refreshing state then ends
    // only when uiState.isRefreshing turns false.
    val pullRefreshState =
        rememberPullRefreshState(refreshing = uiState.isRefreshing, onRefresh = onPullToRefresh)

    Surface {
        CategoryRow(
            categoryControllerItems = uiState.categoryControllerItems,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
        ) {
                // Given as the content of CategoryRow. Category clicks go straight to the caller,
                // while the list gets the remaining callbacks.
                ElraVelTopListContent(
                    uiState = uiState,
                    onAppearInHouseBanner = onAppearInHouseBanner,
                    onClickInHouseBanner = onClickInHouseBanner,
                    onAppearCustomizeArea = onAppearCustomizeArea,
                    onClickCustomizeArea = onClickCustomizeArea,
                    onClickListItem = onClickListItem,
                    pullRefreshState = pullRefreshState,
                    onScrollList = onScrollList,
                    onAppearLastItem = onAppearLastItem,
                )
        }
    }
}

/**
 * Maps each entry to the form used for its LazyColumn key and content type. As a when expression
 * with no else branch it must be exhaustive, so a new entry type will not compile until it is
 * mapped here. The banner case wraps only the banner, while the other two cases wrap the whole
 * entry.
 */
internal fun ElraVelTopListItem.toUiItem(): ElraVelTopListItem2 = when (this) {
    is ElraVelTopListItem.CustomizeAreaItem -> ElraVelTopListItem2.CustomizeArea(this)
    is ElraVelTopListItem.InHouseBannerItem -> ElraVelTopListItem2.InHouseBanner(this.inHouseBanner)
    is ElraVelTopListItem.MedicalItemEntry -> ElraVelTopListItem2.Item(this)
}
