/*
 * Shows a tabbed modal as a route that wires a view model to a stateless screen. The route
 * collects the view model's UI state and event queue, passes the head event to the matching
 * navigation callback, then removes it, and routes user actions to view model methods. The screen
 * keeps a horizontal pager and a tab row in step with the state in both directions: pager moves
 * report the shown tab back, and changes to the selected tab scroll the pager. A close button sits
 * below the pager, and an alert dialog is shown while the state holds an error.
 */
package com.m3.app.android.feature.contents.todoandloginbonus

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.appear.Border
import border.topBorder
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.common.compose.QueueHeadEffect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.ScreenBackgroundColor

/**
 * Only the event-driven callbacks are wrapped in updated state; dismiss, navigateToCustomizeArea
 * and navigateToWebView are passed straight through.
 */
@Composable
fun TodoAndTorveNorRoute(
    initialTabItem: TabItem,
    dismiss: () -> Unit,
    navigateToCustomizeArea: (hasDetailUrl: HasDetailUrl) -> Unit,
    navigateToWebView: (contentUrl: Uri) -> Unit,
    navigateToObrivioDetail: (parameter: ObrivioDetailParameter, projectPerformanceParameter: ProjectPerformanceParameter, launcherId: LauncherId) -> Unit,
    navigateToDorranexDetail: (parameter: DorranexMessageDetailParameter, projectPerformanceParameter: ProjectPerformanceParameter, launcherId: LauncherId) -> Unit,
    navigateToOnePointDetail: (parameter: OnePointDetailDetailParameter, projectPerformanceParameter: ProjectPerformanceParameter, launcherId: LauncherId) -> Unit,
    navigateToTelvanor: (parameter: TelvanorDetailParameter, projectPerformanceParameter: ProjectPerformanceParameter, launcherId: LauncherId) -> Unit,
    showInAppReview: () -> Unit,
    viewModel: TodoAndTorveNorViewModel,
) {
    // Both flows are collected only while the lifecycle is at least STARTED, so events that arrive
    // in the background stay queued until the screen is visible again.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()
    // The queued-event effect can outlive a recomposition that brings new lambdas, so reading
    // through these holders calls the newest callback instead of the one captured when the effect
    // began.
    val currentNavigateToObrivioDetail by rememberUpdatedState(navigateToObrivioDetail)
    val currentNavigateToDorranexDetail by rememberUpdatedState(navigateToDorranexDetail)
    val currentNavigateToOnePointDetail by rememberUpdatedState(navigateToOnePointDetail)
    val currentNavigateToTelvanor by rememberUpdatedState(navigateToTelvanor)
    val currentShowInAppReview by rememberUpdatedState(showInAppReview)

    // Handle the oldest pending event, then remove it from the queue
    events.firstOrNull()?.let { head ->
        QueueHeadEffect(head, head.id) { event ->
            when (event) {
                is TodoAndTorveNorNavigationEvent.NavigateBack -> dismiss()
                is TodoAndTorveNorNavigationEvent.NavigateToObrivioDetail -> currentNavigateToObrivioDetail(
                    event.parameter,
                    event.projectPerformanceParameter,
                    event.launcherId,
                )

                is TodoAndTorveNorNavigationEvent.NavigateToDorranexDetail -> currentNavigateToDorranexDetail(
                    event.parameter,
                    event.projectPerformanceParameter,
                    event.launcherId,
                )

                is TodoAndTorveNorNavigationEvent.NavigateToOnePointDetail -> currentNavigateToOnePointDetail(
                    event.parameter,
                    event.projectPerformanceParameter,
                    event.launcherId,
                )

                is TodoAndTorveNorNavigationEvent.NavigateToTelvanor -> currentNavigateToTelvanor(
                    event.parameter,
                    event.projectPerformanceParameter,
                    event.launcherId,
                )

                is TodoAndTorveNorNavigationEvent.ShowInAppReview -> currentShowInAppReview()
            }
            // Removal comes after the callback, so the next event becomes the head only once this
            // one has been acted on; without it the same event would stay at the head of the
            // queue.
            viewModel.removeEvent(event)
        }
    }

    // View model method references are stable, so the screen gets the same callbacks on every
    // recomposition.
    TodoAndTorveNorScreen(
        uiState = uiState,
        initialTabItem = initialTabItem,
        dismiss = dismiss,
        navigateToCustomizeArea = navigateToCustomizeArea,
        navigateToWebView = navigateToWebView,
        onAppearModalContent = viewModel::onAppearModalContent,
        onChangeTabItem = viewModel::onChangeTabItem,
        onClickDismiss = viewModel::onClickDismiss,
        onClickErrorDialogConfirm = viewModel::onClickErrorDialogConfirm,
        onClickModalContent = viewModel::onClickModalContent,
        onClickTabItem = viewModel::onClickTabItem,
        onClickTelvanorEntry = viewModel::onClickTelvanorEntry,
        onClickTelvanorDetail = viewModel::onClickTelvanorDetail,
        showError = viewModel::onError,
        showInAppReview = viewModel::onInAppReview,
    )
}

/**
 * Holds no state of its own besides the pager; everything it shows comes from uiState, and every
 * action leaves through a callback.
 */
@Composable
fun TodoAndTorveNorScreen(
    uiState: TodoAndTorveNorUiState,
    initialTabItem: TabItem,
    dismiss: () -> Unit,
    navigateToCustomizeArea: (hasDetailUrl: HasDetailUrl) -> Unit,
    navigateToWebView: (contentUrl: Uri) -> Unit,
    onAppearModalContent: (modalContent: ModalContent, tabItem: TabItem) -> Unit,
    onChangeTabItem: (TabItem) -> Unit,
    onClickDismiss: () -> Unit,
    onClickErrorDialogConfirm: () -> Unit,
    onClickModalContent: (modalContent: ModalContent) -> Unit,
    onClickTabItem: (TabItem) -> Unit,
    onClickTelvanorEntry: (content: TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (content: TelvanorModalContent) -> Unit,
    showError: (error: AppException) -> Unit,
    showInAppReview: () -> Unit,
) {
    // indexOf returns -1 for a tab that is not in the list, so it falls back to the first page;
    // with tabItems [A, B], B opens page 1 and an unknown tab opens page 0. The page count lambda
    // reads the list size each time it is asked.
    val pagerState = rememberPagerState(
        initialPage = uiState.tabItems.indexOf(initialTabItem).let {
            if (it == -1) 0 else it
        },
    ) { uiState.tabItems.size }
    // The collect below runs for as long as its effect keys stay the same, so it reads the
    // callback through this holder to always reach the latest one.
    val currentOnChangeTabItem by rememberUpdatedState(onChangeTabItem)

    // Report the tab shown by the pager
    LaunchedEffect(pagerState, uiState.tabItems) {
        // mapNotNull drops a page index that no longer fits the list, for example page 2 after the
        // list shrinks to two items, and distinctUntilChanged stops a settled page from reporting
        // the same tab again. The effect restarts when tabItems changes, so the lambda always
        // looks up the current list.
        snapshotFlow { pagerState.currentPage }
            .mapNotNull { uiState.tabItems.getOrNull(it) }
            .distinctUntilChanged()
            .collect { currentOnChangeTabItem(it) }
    }

    // Move the pager to the selected tab
    LaunchedEffect(uiState.tabItems, uiState.selectedTab) {
        // Runs on first composition and again whenever the list or the selected tab changes. A
        // selected tab that is not in the list scrolls to page 0. The page it lands on is then
        // reported by the effect above.
        pagerState.animateScrollToPage(
            uiState.tabItems.indexOf(uiState.selectedTab).let {
                if (it == -1) 0 else it
            },
        )
    }

    // The pager takes weight 1, so it fills whatever height is left after the tab row and the
    // bottom bar are measured.
    Column(
        modifier = Modifier
            .background(color = ScreenBackgroundColor)
            .safeDrawingPadding(),
    ) {
        // The row follows the pager's current page, not uiState.selectedTab, so the
        // highlighted tab moves with a swipe before the view model reacts.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = Color.White,
            contentColor = LocalAppColors.current.content,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                )
            },
            divider = {},
        ) {
            // A click only reports the tab to the caller and does not move the pager; the pager
            // scrolls only after uiState.selectedTab changes.
            uiState.tabItems.forEachIndexed { index, tabItem ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = { onClickTabItem(tabItem) },
                    text = { Text(stringResource(tabItem.titleResId)) },
                )
            }
        }
        // The page count comes from the same tabItems list, so each page index maps directly onto
        // an item.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        ) { page ->
            TabContent(
                tabItem = uiState.tabItems[page],
                dismiss = dismiss,
                onAppearModalContent = onAppearModalContent,
                onClickModalContent = onClickModalContent,
                onClickTelvanorEntry = onClickTelvanorEntry,
                onClickTelvanorDetail = onClickTelvanorDetail,
                showError = showError,
                navigateToCustomizeArea = navigateToCustomizeArea,
                navigateToWebView = navigateToWebView,
                showInAppReview = showInAppReview,
            )
        }
        // The divider and the bordered bar below it keep the close button visually apart from the
        // page content.
        Divider(color = Color.Black.copy(alpha = 0.5f))
        val border = Border(width = 1.dp, color = LocalAppColors.current.border)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .topBorder(border)
                .padding(vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Closing goes through the view model's onClickDismiss rather than the dismiss lambda
            // the pages receive, so the view model decides when to queue NavigateBack.
            IconButton(
                onClick = onClickDismiss,
                modifier = Modifier.border(
                    width = 1.dp,
                    color = LocalAppColors.current.border,
                    shape = LocalAppShapes.current.roundedCornerFull,
                ),
            ) {
                // The icon has no content description, so screen readers rely on the surrounding
                // button for its meaning.
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
    }

    // The dialog stays up for as long as error is non-null. onDismissRequest is empty, so a back
    // press or an outside tap does nothing, and only the OK button reports back through
    // onClickErrorDialogConfirm.
    if (uiState.error != null) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(onClick = onClickErrorDialogConfirm) {
                    // The platform's own strings are used for the title and the button, and a null
                    // message shows as empty text.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            title = { Text(text = stringResource(android.R.string.dialog_alert_title)) },
            text = { Text(text = uiState.error?.message.orEmpty()) },
        )
    }
}
