package com.m3.app.android.feature.braviro.top

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.news.thumbnail.ThumbnailUrlBuilder
import thumbnail.rememberThumbnailUrlBuilder
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.feature.braviro.top.BraviRoListItem
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.braviro.top.BraviRoDisplayItem.BraviRoItem
import com.m3.app.android.feature.braviro.top.BraviRoDisplayItem.CustomizeAreaItem
import com.m3.app.android.feature.braviro.top.BraviRoDisplayItem.RankingItem

@Composable
internal fun BraviRoTopScreen(
    navigateToCustomizeArea: (CustomizeArea) -> Unit,
    navigateToDetail: (String, String) -> Unit,
    navigateToDiseaseSetting: () -> Unit,
    showError: (errorMessage: String, refNumber: String) -> Unit,
    model: BraviRoTopViewModel = viewModel()
) {
    // Collected with the lifecycle, so no state is taken in while the screen is stopped.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackbarQueue by model.snackbarFlow.collectAsStateWithLifecycle()
    // Wrapped so a long-running effect calls the latest callbacks even if the caller passes new
    // lambdas after it started.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentNavigateToDiseaseSetting by rememberUpdatedState(navigateToDiseaseSetting)
    val currentShowError by rememberUpdatedState(showError)
    // Only the head of the queue is handled; the next effect runs once the view model drops this
    // one and the queue changes.
    val snackbarEffect = snackbarQueue.firstOrNull()

    snackbarEffect?.let { effect ->
        LaunchedEffect(effect) {
            effect.handleBraviRoEffect(
                model = model,
                navigateToCustomizeArea = currentNavigateToCustomizeArea,
                navigateToDetail = currentNavigateToDetail,
                navigateToDiseaseSetting = currentNavigateToDiseaseSetting,
                showError = currentShowError
            )
        }
    }
    // Lets the view model follow the screen's lifecycle while it is shown.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle so a new owner moves the observer; onDispose removes it, keeping the
    // model from being registered twice.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // Remembered so recompositions reuse one builder instead of making a new one each pass.
    val thumbnailUrlBuilder = rememberThumbnailUrlBuilder()
    BraviRoTopContent(
        uiState = uiState,
        urlConverter = thumbnailUrlBuilder,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onAppearLastItem = model::onAppearLastItem,
        onScrollList = model::onScrollList,
        onClickDiseaseSetting = model::onClickDiseaseSetting,
        onClickMtBanner = model::onClickMtBanner,
        onAppearMtBanner = model::onAppearMtBanner,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickListItem = model::onClickListItem,
    )
}

@Composable
fun BraviRoTopContent(
    uiState: BraviRoTopUiState,
    urlConverter: ThumbnailUrlBuilder,
    onClickCategoryControllerItem: (BraviRoCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (index: Int, offset: Int) -> Unit,
    onAppearMtBanner: (MtBanner) -> Unit,
    onClickMtBanner: (MtBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickListItem: (BraviRoListItem) -> Unit,
    onAppearLastItem: () -> Unit,
    onClickDiseaseSetting: () -> Unit
) {
    // Gives the content the theme's surface background and content color.
    Surface {
        BraviRoTop(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onPullToRefresh = onPullToRefresh,
            onAppearLastItem = onAppearLastItem,
            onScrollList = onScrollList,
            onClickMtBanner = onClickMtBanner,
            onAppearMtBanner = onAppearMtBanner,
            onClickDiseaseSetting = onClickDiseaseSetting,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            urlConverter = urlConverter,
            onClickListItem = onClickListItem
        )
    }
}

/**
 * Exhaustive over the sealed list items, so a new TopListItem subtype fails to compile until it is
 * mapped here.
 */
internal fun TopListItem.toDisplayModel(): BraviRoDisplayItem = when (val uiModel = this) {
    is TopListItem.ItemEntry -> BraviRoItem(uiModel)
    is TopListItem.RankedItem -> RankingItem(uiModel)
    is TopListItem.CustomizeAreaItem -> CustomizeAreaItem(uiModel)
}
