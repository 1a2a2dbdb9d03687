package com.m3.app.android.feature.contents.todoandloginbonus

import android.net.Uri
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.feature.torvenor.TorveNorRoute
import com.m3.app.android.feature.todo.TodoRoute
import unnamed.DailyMissionRoute

/**
 * Renders one pager page; the page index selects the route from uiState.tabItems.
 */
class TodoAndTorveNorPagerContent(
    private val uiState: TodoAndTorveNorUiState,
    private val onRefresh: () -> Unit,
    private val onTabAction: (ModalContent, TabItem) -> Unit,
    private val onItemClick: (ModalContent) -> Unit,
    private val onLeftAction: (TelvanorModalContent) -> Unit,
    private val onRightAction: (TelvanorModalContent) -> Unit,
    private val onError: (AppException) -> Unit,
    private val onCustomizeAreaClick: (HasDetailUrl) -> Unit,
    private val onUriClick: (Uri) -> Unit,
    private val onDismiss: () -> Unit,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // page must be a valid index into tabItems, otherwise this throws.
        val tabItem = uiState.tabItems[page]

        when (tabItem) {
            TabItem.TODO -> {
                // Keyed on the callback and tab so the handler instance stays the same across
                // recompositions until either changes.
                val onTabItemAction = remember(onTabAction, tabItem) {
                    TabItemClickHandler(onTabAction, tabItem)
                }
                TodoRoute(
                    onRefresh = onRefresh,
                    onTabAction = onTabItemAction,
                    onItemClick = onItemClick,
                    onLeftAction = onLeftAction,
                    onRightAction = onRightAction,
                    onError = onError,
                    modifier = null,
                )
            }

            TabItem.LOGIN_BONUS -> {
                val onTabItemAction = remember(onTabAction, tabItem) {
                    TabItemClickHandler(onTabAction, tabItem)
                }
                TorveNorRoute(
                    onTabAction = onTabItemAction,
                    onItemClick = onItemClick,
                    onLeftAction = onLeftAction,
                    onRightAction = onRightAction,
                    onError = onError,
                    onDismiss = onDismiss,
                    modifier = null,
                )
            }

            // This branch remembers a lambda instead of TabItemClickHandler; the call is the same,
            // onTabAction(modalContent, tabItem).
            TabItem.DAILY_MISSION -> {
                val onTabItemAction = remember(onTabAction, tabItem) {
                    { modalContent: ModalContent -> onTabAction(modalContent, tabItem) }
                }
                // Only this route receives the customize-area and Uri callbacks.
                DailyMissionRoute(
                    onRefresh = onRefresh,
                    onCustomizeAreaClick = onCustomizeAreaClick,
                    onUriClick = onUriClick,
                    onTabAction = onTabItemAction,
                    onItemClick = onItemClick,
                    onLeftAction = onLeftAction,
                    onRightAction = onRightAction,
                    onError = onError,
                    modifier = null,
                )
            }
        }
    }
}
