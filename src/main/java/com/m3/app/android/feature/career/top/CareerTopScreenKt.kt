/*
 * Builds the career feature's top screen from a view model's state, its event queue and callbacks.
 * CareerTopScreen collects the UI state and queued events from CareerTopViewModel. It hands the
 * head event, with the outer navigation and error callbacks, to handleCareerTopEvent. It passes
 * the state and remembered handler objects, which forward user actions to the model, into
 * CareerTopContent. CareerTopContent is stateless and passes everything through to
 * CareerTopScreenContent inside a Surface. While the screen is composed, the model is registered
 * as an observer of the hosting lifecycle.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import career.model.CareerCategoryId
import career.model.CareerListItem
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction

/**
 * Owns no state and adds only a Material Surface, which paints the theme's surface color behind
 * the content and sets the default content color for text and icons; every value shown comes from
 * uiState and every action leaves through a callback.
 */
@Composable
internal fun CareerTopContent(
    uiState: CareerTopUiState,
    onClickCategoryControllerItem: (CareerCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (index: Int, scrollOffset: Int) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickJobPosition: (CareerListItem.JobPosition) -> Unit,
    onClickAppLink: (CareerListItem.AppLink) -> Unit,
    onClickOpenAppConfirm: (CareerUiAction.OpenAppAction) -> Unit,
    onClickOpenAppCancel: () -> Unit,
    onClickOpenPlayStoreConfirm: (CareerUiAction.OpenPlayStoreAction) -> Unit,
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

/**
 * The default viewModel() call returns the instance held by the nearest ViewModelStoreOwner, so
 * the same model survives recomposition and configuration changes; the four outer callbacks reach
 * the model's results only through event handling.
 */
@Composable
internal fun CareerTopScreen(
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToDetail: (CareerListItem.JobPosition) -> Unit,
    openM3CareerApp: () -> Unit,
    showError: (AppException, ErrorSnackbarAction?) -> Unit,
    model: CareerTopViewModel = viewModel()
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so nothing is read in
    // the background; the delegated properties read the latest value on each recomposition.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val events by model.events.collectAsStateWithLifecycle()

    // Each State holds the newest lambda the caller passed, so an event whose handling began under
    // an earlier composition still calls the current navigation or error callback rather than one
    // captured at the start.
    val navigateToCustomizeAreaState = rememberUpdatedState(navigateToCustomizeArea)
    val navigateToDetailState = rememberUpdatedState(navigateToDetail)
    val openM3CareerAppState = rememberUpdatedState(openM3CareerApp)
    val showErrorState = rememberUpdatedState(showError)

    // Only the first queued event is handled per composition. Keying the effect's group on the
    // event's id restarts it when the head of the list changes, also for an equal event queued next.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            handleCareerTopEvent(
                event = event,
                viewModel = model,
                currentNavigateToCustomizeArea = navigateToCustomizeAreaState,
                currentNavigateToDetail = navigateToDetailState,
                currentOpenM3CareerApp = openM3CareerAppState,
                currentShowError = showErrorState,
            )
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Ties the view model to the screen's lifecycle while it is shown
    DisposableEffect(lifecycle) {
        // addObserver replays lifecycle events up to the current state, so the model receives
        // ON_CREATE and ON_START even though it joins after they happened; keying on lifecycle
        // moves the observer to a new owner if it changes.
        lifecycle.addObserver(model)
        onDispose {
            // Without removal, the lifecycle would keep sending events to the model after this
            // screen leaves composition.
            lifecycle.removeObserver(model)
        }
    }

    // The view model's handlers are passed straight down, so the content composable depends
    // only on state and callbacks.
    CareerTopContent(
        uiState = uiState,
        onClickCategoryControllerItem = remember(model) { CategorySelectHandler(model) },
        onPullToRefresh = remember(model) { ContentsRetryHandler(model) },
        onScrollList = remember(model) { ExpandedStateHandler(model) },
        onAppearInHouseBanner = remember(model) { InHouseBannerViewHandler(model) },
        onClickInHouseBanner = remember(model) { InHouseBannerTapHandler(model) },
        onAppearCustomizeArea = remember(model) { CustomizeAreaViewHandler(model) },
        onClickCustomizeArea = remember(model) { CustomizeAreaTapHandler(model) },
        onClickJobPosition = remember(model) { JobPositionSelectHandler(model) },
        onClickAppLink = remember(model) { AppLinkSelectHandler(model) },
        onClickOpenAppConfirm = remember(model) { AlertOpenAppHandler(model) },
        onClickOpenAppCancel = remember(model) { AlertCancelHandler(model) },
        onClickOpenPlayStoreConfirm = remember(model) { AlertOpenPlayStoreHandler(model) },
        onClickOpenPlayStoreCancel = remember(model) { AlertDismissHandler(model) },
    )
}

/**
 * Every item type must map to one list item. The when expression is exhaustive over the sealed
 * type, so a new item type fails to compile until it is handled here. The list item is this
 * package's CareerListItem (its key and type), not the imported `career.model` one.
 */
internal fun CareerTopItem.toAlertDialogState(): com.m3.app.android.feature.career.top.CareerListItem {
    // A SectionHeaderItem keeps only its title, while a JobPositionItem, AppLinkItem or
    // CustomizeAreaItem is wrapped whole, so those list items carry the full source item.
    return when(this) {
        is CareerTopItem.SectionHeaderItem -> com.m3.app.android.feature.career.top.CareerListItem.SectionHeaderItem(title = title)
        is CareerTopItem.JobPositionItem -> com.m3.app.android.feature.career.top.CareerListItem.JobPositionItem(jobPosition = this)
        is CareerTopItem.AppLinkItem -> com.m3.app.android.feature.career.top.CareerListItem.AppLinkItem(appLink = this)
        is CareerTopItem.CustomizeAreaItem -> com.m3.app.android.feature.career.top.CareerListItem.CustomizeAreaItem(customizeArea = this)
    }
}
