/*
 * Connects the top screen's view model to Compose. It collects UI state and a queue of one-off
 * events, then runs the event at the head of the queue by calling the matching navigation or error
 * callback and removing that event. It keeps the view model registered as a lifecycle observer
 * while the screen is composed. Rendering goes to a content composable that receives the state and
 * view model method references, and two list helpers emit item rows for a lazy list.
 */
package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import app.ui.ColoredDivider

@Composable
fun TelvanorTopScreen(
    viewModel: TelvanorTopViewModel,
    navigateToCustomizeArea: (customizeAreaNavigatable: HasDetailUrl) -> Unit,
    navigateToExternalApp: (uri: Uri) -> Unit,
    navigateToDetail: (
        detailParameter: TelvanorDetailParameter,
        projectPerformanceParameter: ProjectPerformanceParameter,
    ) -> Unit,
    navigateToWebView: (uri: Uri) -> Unit,
    showError: (AppException, ErrorSnackbarAction) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Events arrive as a list used as a queue. Only its first element is handled, and removing it
    // after handling makes the next event the head on a later state emission.
    val events by viewModel.events.collectAsStateWithLifecycle()
    // Wrapped with rememberUpdatedState so a running event effect calls the latest callbacks the
    // caller passed, even if they change between compositions, without restarting the effect.
    val currentNavigateToCustomizeArea by rememberUpdatedState(navigateToCustomizeArea)
    val currentNavigateToDetail by rememberUpdatedState(navigateToDetail)
    val currentNavigateToExternalApp by rememberUpdatedState(navigateToExternalApp)
    val currentShowError by rememberUpdatedState(showError)
    // The head and its id go to QueueHeadEffect. Every branch below calls its callback first and
    // removes the event afterwards, so the navigation or error is triggered before the event
    // leaves the queue.
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            when (event) {
                is TelvanorTopEvent.NavigateToCustomizeArea -> {
                    currentNavigateToCustomizeArea(event.customizeAreaNavigatable)
                    // Without this removal the handled event would stay at the head of the queue,
                    // and later events would never be reached.
                    viewModel.removeEvent(event)
                }

                is TelvanorTopEvent.NavigateToDetail -> {
                    currentNavigateToDetail(
                        event.detailParameter,
                        event.projectPerformanceParameter,
                    )
                    viewModel.removeEvent(event)
                }

                is TelvanorTopEvent.NavigateToExternalApp -> {
                    currentNavigateToExternalApp(event.uri)
                    viewModel.removeEvent(event)
                }

                is TelvanorTopEvent.ShowError -> {
                    currentShowError(
                        event.exception,
                        ErrorSnackbarAction(viewModel::onClickErrorAction),
                    )
                    viewModel.removeEvent(event)
                }
            }
        }
    }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle: if the owner's lifecycle changes, the effect is disposed, which
    // removes the view model from the old lifecycle, and then runs again to add it to the new one.
    DisposableEffect(lifecycle) {
        lifecycle.addObserver(viewModel)
        LifecycleObserverDisposable(lifecycle, viewModel)
    }
    // All interaction goes to view model methods as references; only navigateToWebView is
    // forwarded straight from the caller.
    TelvanorTopScreenContent(
        uiState = uiState,
        navigateToWebView = navigateToWebView,
        onPullToRefresh = viewModel::onPullToRefresh,
        onScrollList = viewModel::onScrollList,
        onClickCategoryControllerItem = viewModel::onClickCategoryControllerItem,
        onAppearCustomizeArea = viewModel::onAppearCustomizeArea,
        onAppearInHouseBanner = viewModel::onAppearInHouseBanner,
        onClickCustomizeArea = viewModel::onClickCustomizeArea,
        onClickInHouseBanner = viewModel::onClickInHouseBanner,
        onClickListItem = viewModel::onClickListItem,
        onClickEntryAll = viewModel::onClickEntryAll,
        onClickEntryAllFinishedDialogConfirm = viewModel::onClickEntryAllFinishedDialogConfirm,
        onClickEntryAllFinishedDialogCancel = viewModel::onClickEntryAllFinishedDialogCancel,
        onClickEntry = viewModel::onClickEntry,
        onClickEntryDialogConfirm = viewModel::onClickEntryDialogConfirm,
        onClickEntryDialogCancel = viewModel::onClickEntryDialogCancel,
    )
}

/**
 * Takes only state and callbacks, with no view model, and places the category content inside a
 * Surface.
 */
@Composable
fun TelvanorTopScreenContent(
    uiState: TelvanorTopUiState,
    navigateToWebView: (uri: Uri) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (
        firstVisibleItemIndex: Int,
        firstVisibleItemScrollOffset: Int,
    ) -> Unit,
    onClickCategoryControllerItem: (categoryId: TelvanorCategoryId) -> Unit,
    onAppearCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    onAppearInHouseBanner: (inHouseBanner: InHouseBanner) -> Unit,
    onClickCustomizeArea: (customizeArea: CustomizeArea) -> Unit,
    onClickInHouseBanner: (inHouseBanner: InHouseBanner) -> Unit,
    onClickListItem: (listItem: TelvanorListItem) -> Unit,
    onClickEntryAll: () -> Unit,
    onClickEntryAllFinishedDialogConfirm: () -> Unit,
    onClickEntryAllFinishedDialogCancel: () -> Unit,
    onClickEntry: (listItem: TelvanorListItem) -> Unit,
    onClickEntryDialogConfirm: (entryDialogState: TelvanorTopUiState.EntryDialogState) -> Unit,
    onClickEntryDialogCancel: () -> Unit,
) {
    Surface {
        TelvanorTopCategoryContent(
            uiState = uiState,
            onClickCategoryControllerItem = onClickCategoryControllerItem,
            onPullToRefresh = onPullToRefresh,
            onScrollList = onScrollList,
            onAppearCustomizeArea = onAppearCustomizeArea,
            onAppearInHouseBanner = onAppearInHouseBanner,
            onClickCustomizeArea = onClickCustomizeArea,
            onClickInHouseBanner = onClickInHouseBanner,
            onClickListItem = onClickListItem,
            onClickEntry = onClickEntry,
            onClickEntryAll = onClickEntryAll,
            navigateToWebView = navigateToWebView,
            onClickEntryDialogCancel = onClickEntryDialogCancel,
            onClickEntryDialogConfirm = onClickEntryDialogConfirm,
            onClickEntryAllFinishedDialogCancel = onClickEntryAllFinishedDialogCancel,
            onClickEntryAllFinishedDialogConfirm = onClickEntryAllFinishedDialogConfirm,
        )
    }
}

internal fun LazyListScope.listItemsCategory(
    items: List<TelvanorListItem>,
    onClickEntry: (TelvanorListItem) -> Unit,
    onClickListItem: (TelvanorListItem) -> Unit,
) {
    // Rows are keyed by conferenceId, so ids must be unique within the list because Compose
    // rejects duplicate keys. Using the item's class as contentType lets rows of the same item
    // subclass reuse each other's composition.
    items(
        items = items,
        key = { it.conferenceId },
        contentType = { it::class },
    ) { item ->
        Column {
            // Each lambda captures this row's item, so the callbacks receive the item that was
            // tapped.
            ItemRow(
                item = item,
                onClickEntry = {
                    onClickEntry(item)
                },
                onClickItem = {
                    onClickListItem(item)
                },
                modifier = Modifier,
            )
            // The divider is inset 16dp from the start and drawn under every row, including the
            // last one.
            ColoredDivider(
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }
}

/**
 * Emits rows with the same keys, content types, row layout and divider as listItemsCategory.
 */
internal fun LazyListScope.notEnteredCategory(
    items: List<TelvanorListItem>,
    onClickEntry: (TelvanorListItem) -> Unit,
    onClickListItem: (TelvanorListItem) -> Unit,
) {
    items(
        items = items,
        key = { it.conferenceId },
        contentType = { it::class },
    ) { item ->
        Column {
            ItemRow(
                item = item,
                onClickEntry = {
                    onClickEntry(item)
                },
                onClickItem = {
                    onClickListItem(item)
                },
                modifier = Modifier,
            )
            ColoredDivider(
                modifier = Modifier.padding(start = 16.dp)
            )
        }
    }
}
