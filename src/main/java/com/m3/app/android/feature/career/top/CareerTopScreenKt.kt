package com.m3.app.android.feature.career.top

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import career.model.CareerCategoryId
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner

@Composable
internal fun CareerTopContent(
    uiState: CareerTopUiState,
    onClickCategoryControllerItem: (CareerCategoryId?) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (index: Int, scrollOffset: Int) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickJobPosition: (com.m3.app.android.feature.career.top.CareerListItem.JobPosition) -> Unit,
    onClickAppLink: (com.m3.app.android.feature.career.top.CareerListItem.AppLink) -> Unit,
    onClickOpenAppConfirm: (CareerTopAlertState.OpenApp) -> Unit,
    onClickOpenAppCancel: () -> Unit,
    onClickOpenPlayStoreConfirm: (CareerTopAlertState.OpenPlayStore) -> Unit,
    onClickOpenPlayStoreCancel: () -> Unit
) {

    Surface {
        CareerTopScreenContent(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onPullToRefresh = onPullToRefresh,
            onScrollList = onScrollList,
            onAppearInHouseBanner = onAppearInHouseBanner,
            onClickInHouseBanner = onClickInHouseBanner,
            onClickAppLink = onClickAppLink,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onClickCustomizeArea = onClickCustomizeArea,
            onClickJobPosition = onClickJobPosition,
            onClickOpenAppCancel = onClickOpenAppCancel,
            onClickOpenPlayStoreCancel = onClickOpenPlayStoreCancel,
            onClickOpenAppConfirm = onClickOpenAppConfirm,
            onClickOpenPlayStoreConfirm = onClickOpenPlayStoreConfirm,
        )
    }
}

@Composable
fun CareerTopScreen(
    navigateToCustomizeArea: (url: String) -> Unit,
    navigateToDetail: (url: String) -> Unit,
    openM3CareerApp: () -> Unit,
    showError: (String, String) -> Unit,
    model: CareerTopViewModel = viewModel()
) {
    // Both flows are collected with the screen's lifecycle, so no state or error reaches the UI
    // while the screen is below the started state.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val errors by model.errors.collectAsStateWithLifecycle()

    // Wrapping the callbacks in updated state lets a running effect call the latest lambdas
    // without restarting when the caller passes new ones.
    val navigateToCustomizeAreaState = rememberUpdatedState(navigateToCustomizeArea)
    val navigateToDetailState = rememberUpdatedState(navigateToDetail)
    val openM3CareerAppState = rememberUpdatedState(openM3CareerApp)
    val showErrorState = rememberUpdatedState(showError)

    // Only the first queued event is handled per composition. Keying the effect on the event
    // restarts it when the head of the list changes, and an equal event stays put until the list
    // changes.
    errors.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // The effect receives the state holders, not the lambdas, so a navigation that
            // finishes late still uses the current callbacks.
            CareerTopScreenEffect(
                event = event,
                model = model,
                navigateToCustomizeAreaState = navigateToCustomizeAreaState,
                navigateToDetailState = navigateToDetailState,
                openM3CareerAppState = openM3CareerAppState,
                showErrorState = showErrorState
            )
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Ties the view model to the screen's lifecycle while it is shown
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(model)
        onDispose {
            lifecycle.removeObserver(model)
        }
    }

    // View model method references are passed straight down, so the content composable depends
    // only on state and callbacks.
    CareerTopContent(
        uiState = uiState,
        onClickCategoryControllerItem = model::onClickCategoryControllerItem,
        onPullToRefresh = model::onPullToRefresh,
        onScrollList = model::onScrollList,
        onAppearInHouseBanner = model::onAppearInHouseBanner,
        onClickInHouseBanner = model::onClickInHouseBanner,
        onAppearCustomizeArea = model::onAppearCustomizeArea,
        onClickCustomizeArea = model::onClickCustomizeArea,
        onClickJobPosition = model::onClickJobPosition,
        onClickAppLink = model::onClickAppLink,
        onClickOpenAppConfirm = model::onClickOpenAppConfirm,
        onClickOpenAppCancel = model::onClickOpenAppCancel,
        onClickOpenPlayStoreConfirm = model::onClickOpenPlayStoreConfirm,
        onClickOpenPlayStoreCancel = model::onClickOpenPlayStoreCancel
    )
}

/**
 * Every item type must map to one list item. The when expression is exhaustive over the sealed
 * type, so a new item type fails to compile until it is handled here.
 */
internal fun CareerTopItem.toAlertDialogState(): CareerListItem {
    return when(this) {
        is CareerTopItem.SectionHeaderItem -> CareerListItem.SectionHeaderItem(title = title)
        is CareerTopItem.JobPositionItem -> CareerListItem.JobPositionItem(item = this)
        is CareerTopItem.AppLinkItem -> CareerListItem.AppLinkItem(item = this)
        is CareerTopItem.CustomizeAreaItem -> CareerListItem.CustomizeAreaItem(item = this)
    }
}
