package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.ProjectPerformanceParameter
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.obrivio.model.ObrivioDetailParameter
import com.m3.app.android.domain.dorranex.model.DorranexMessageDetailParameter
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailDetailParameter
import com.m3.app.android.domain.telvanor.model.TelvanorDetailParameter
import com.m3.app.android.feature.login_bonus.TorveNorScreen
import com.m3.app.android.feature.todo.TodoScreen
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Connects the view model to the stateless screen. The four navigate callbacks are never called
 * directly from UI clicks, only from the event loop below.
 */
@Composable
fun TodoAndTorveNorRoute(
    initialTabItem: TabItem,
    dismiss: () -> Unit,
    navigateToObrivioDetail: (ObrivioDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
    navigateToDorranexDetail: (DorranexMessageDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
    navigateToOnePointDetail: (OnePointDetailDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
    navigateToTelvanor: (TelvanorDetailParameter, ProjectPerformanceParameter, LauncherId) -> Unit,
    viewModel: TodoAndTorveNorViewModel = viewModel(),
) {
    // Both flows are collected with lifecycle awareness, so no events are consumed while the
    // screen is below the started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val events by viewModel.events.collectAsStateWithLifecycle()

    // Each wrapper holds the latest lambda from recomposition, so a running LaunchedEffect calls
    // the current callback without having to restart.
    val currentNavigateToObrivioDetail by rememberUpdatedState(newValue = navigateToObrivioDetail)
    val currentNavigateToDorranexDetail by rememberUpdatedState(newValue = navigateToDorranexDetail)
    val currentNavigateToOnePointDetail by rememberUpdatedState(newValue = navigateToOnePointDetail)
    val currentNavigateToTelvanor by rememberUpdatedState(newValue = navigateToTelvanor)

    // Only the head of the event list is handled in each composition. The effect is keyed on that
    // event, so it restarts only when a different event reaches the head, and an event still at
    // the head is not handled twice.
    events.firstOrNull()?.let { currentEvent ->
        LaunchedEffect(key1 = currentEvent) {
            // Binding the event to a local gives smart casts to each subtype inside the branches.
            when (val event_ = currentEvent) {
                is TodoAndTorveNorEvent.Dismiss -> {
                    // The callback runs first and the event is acknowledged afterwards. If the
                    // callback throws, onEventHandled is skipped and the event stays at the head
                    // of the list.
                    dismiss()
                    viewModel.onEventHandled(event = event_)
                }

                is TodoAndTorveNorEvent.Obrivio -> {
                    // Each navigation branch forwards the event's three payload fields unchanged,
                    // in the order the matching navigate callback expects.
                    currentNavigateToObrivioDetail(
                        event_.parameter,
                        event_.projectPerformanceParameter,
                        event_.launcherId,
                    )
                    viewModel.onEventHandled(event = event_)
                }

                is TodoAndTorveNorEvent.Dorranex -> {
                    currentNavigateToDorranexDetail(
                        event_.parameter,
                        event_.projectPerformanceParameter,
                        event_.launcherId,
                    )
                    viewModel.onEventHandled(event = event_)
                }

                is TodoAndTorveNorEvent.OnePoint -> {
                    currentNavigateToOnePointDetail(
                        event_.parameter,
                        event_.projectPerformanceParameter,
                        event_.launcherId,
                    )
                    viewModel.onEventHandled(event = event_)
                }

                is TodoAndTorveNorEvent.Telvanor -> {
                    currentNavigateToTelvanor(
                        event_.parameter,
                        event_.projectPerformanceParameter,
                        event_.launcherId,
                    )
                    viewModel.onEventHandled(event = event_)
                }
            }
        }
    }

    // The raw dismiss is passed alongside onClickDismiss because the to-do page gets dismiss
    // directly, while the close button goes through the view model.
    TodoAndTorveNorScreen(
        uiState = uiState,
        initialTabItem = initialTabItem,
        dismiss = dismiss,
        onAppearModalContent = viewModel::onAppearModalContent,
        onChangeTabItem = viewModel::onChangeTabItem,
        onClickDismiss = viewModel::onClickDismiss,
        onClickErrorDialogConfirm = viewModel::onClickErrorDialogConfirm,
        onClickModalContent = viewModel::onClickModalContent,
        onClickTabItem = viewModel::onClickTabItem,
        onClickTelvanorEntry = viewModel::onClickTelvanorEntry,
        onClickTelvanorDetail = viewModel::onClickTelvanorDetail,
        showError = viewModel::onError,
    )
}

/**
 * Draws the overlay from uiState and callbacks only. Page state is owned here, while the selected
 * tab is only reported upward and never read back from uiState.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TodoAndTorveNorScreen(
    uiState: TodoAndTorveNorUiState,
    initialTabItem: TabItem,
    dismiss: () -> Unit,
    onAppearModalContent: (ModalContent, TabItem) -> Unit,
    onChangeTabItem: (TabItem) -> Unit,
    onClickDismiss: () -> Unit,
    onClickErrorDialogConfirm: () -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTabItem: (TabItem) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
) {
    // The pager's pages follow TabItem.entries order, so page index and enum ordinal line up. For
    // example, if initialTabItem is the second entry, the pager opens on page 1.
    val pagerState = rememberPagerState(
        initialPage = TabItem.entries.indexOf(initialTabItem),
        pageCount = { TabItem.entries.size },
    )
    // The wrapper lets the collector started once below always call the newest onChangeTabItem.
    val currentOnChangeTabItem by rememberUpdatedState(newValue = onChangeTabItem)
    val coroutineScope = rememberCoroutineScope()

    // Reports the tab item of the page the pager settles on.
    LaunchedEffect(key1 = Unit) {
        // snapshotFlow emits the current page as soon as collection starts, so onChangeTabItem is
        // called once at launch with the initial tab. mapNotNull drops any index outside the enum,
        // and distinctUntilChanged stops repeat reports while the page stays the same.
        snapshotFlow { pagerState.currentPage }
            .mapNotNull { TabItem.entries.getOrNull(it) }
            .distinctUntilChanged()
            .collect { currentOnChangeTabItem(it) }
    }

    // The semi-transparent black fills the column's whole area, including the spacer above the
    // tabs.
    Column(
        modifier = Modifier
            .background(color = Color.Black.copy(alpha = 0.8f)),
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        // The tab row reads its selection from the pager instead of from uiState, so swiping and
        // tapping both move the indicator.
        TabRow(
            selectedTabIndex = pagerState.currentPage,
            backgroundColor = Color.Transparent,
            contentColor = Color.White,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    modifier = Modifier.tabIndicatorOffset(tabPositions[pagerState.currentPage]),
                    height = 4.dp,
                )
            },
            divider = {},
        ) {
            // A tap calls onClickTabItem straight away, while the scroll animation runs on its
            // own. When the page changes, the collector above also calls onChangeTabItem, so one
            // tap can report both a click and a change.
            TabItem.entries.forEachIndexed { index, tabItem ->
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        coroutineScope.launch { pagerState.animateScrollToPage(index) }
                        onClickTabItem(tabItem)
                    },
                    text = { Text(text = stringResource(id = tabItem.titleRes)) },
                )
            }
        }

        // weight(1f) gives the pager all the height left between the tab row and the bottom
        // divider.
        HorizontalPager(
            modifier = Modifier.fillMaxWidth().weight(1f),
            state = pagerState,
        ) { page ->
            when (val tabItem = TabItem.entries[page]) {
                // Each page lambda captures its own tabItem, so onAppearModalContent tells the
                // view model which tab the item appeared on. Any TabItem not matched here renders
                // an empty page.
                TabItem.Todo -> {
                    TodoScreen(
                        dismiss = dismiss,
                        onAppearModalContent = { item ->
                            onAppearModalContent(item, tabItem)
                        },
                        onClickModalContent = onClickModalContent,
                        onClickTelvanorEntry = onClickTelvanorEntry,
                        onClickTelvanorDetail = onClickTelvanorDetail,
                        showError = showError,
                    )
                }

                // Unlike the to-do page, this page receives no dismiss callback.
                TabItem.TorveNor -> {
                    TorveNorScreen(
                        onAppearModalContent = { item ->
                            onAppearModalContent(item, tabItem)
                        },
                        onClickModalContent = onClickModalContent,
                        onClickTelvanorEntry = onClickTelvanorEntry,
                        onClickTelvanorDetail = onClickTelvanorDetail,
                        showError = showError,
                    )
                }

                else -> {}
            }
        }

        // The divider separates the pager from the close button row below.
        Divider(color = Color.White.copy(alpha = 0.5f))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Closing only notifies the view model. The overlay actually closes when the route
            // receives a Dismiss event from it.
            IconButton(
                onClick = onClickDismiss,
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        }
    }

    // The dialog stays up for as long as uiState.error is non-null. onDismissRequest does nothing,
    // so the only way to clear it is the confirm button, which calls onClickErrorDialogConfirm.
    if (uiState.error != null) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                Button(
                    onClick = onClickErrorDialogConfirm,
                ) {
                    Text(text = stringResource(id = R.string.ok))
                }
            },
            title = {
                Text(text = stringResource(id = R.string.error_title))
            },
            text = {
                Text(
                    text = when (uiState.error) {
                        // SessionExpired is matched by equality, and every other case is matched
                        // by type. Branches are tried from top to bottom, and any error that
                        // matches none of them falls through to the generic unknown message.
                        AppException.Api.Auth.SessionExpired -> {
                            stringResource(id = R.string.error_session_expired)
                        }

                        is AppException.Api.Forbidden -> {
                            stringResource(id = R.string.error_forbidden)
                        }

                        is AppException.Api.NotFound -> {
                            stringResource(id = R.string.error_not_found)
                        }

                        is AppException.Api.Server -> {
                            stringResource(id = R.string.error_so_bad)
                        }

                        is AppException.NicknameDuplication -> {
                            stringResource(id = R.string.error_nickname_duplication)
                        }

                        is AppException.Network -> {
                            stringResource(id = R.string.error_network)
                        }

                        else -> stringResource(id = R.string.error_unknown)
                    },
                )
            },
        )
    }
}
