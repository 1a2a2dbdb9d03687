package com.m3.app.android.feature.contents.todoandloginbonus

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.customizearea.HasDetailUrl
import com.m3.app.android.domain.modal.ModalContent
import com.m3.app.android.domain.modal.TelvanorModalContent
import com.m3.app.android.feature.todo.TodoRoute
import com.m3.app.android.feature.torvenor.TorveNorRoute
import unnamed.DailyMissionRoute

/**
 * Renders one pager page: the route of [tabItem]. Each route reports a modal content's appearance
 * with its own tab, bound by [TabItemClickHandler].
 */
@Composable
fun TabContent(
    tabItem: TabItem,
    dismiss: () -> Unit,
    onAppearModalContent: (ModalContent, TabItem) -> Unit,
    onClickModalContent: (ModalContent) -> Unit,
    onClickTelvanorEntry: (TelvanorModalContent) -> Unit,
    onClickTelvanorDetail: (TelvanorModalContent) -> Unit,
    showError: (AppException) -> Unit,
    navigateToCustomizeArea: (HasDetailUrl) -> Unit,
    navigateToWebView: (Uri) -> Unit,
    showInAppReview: () -> Unit,
) {
    // Keyed on both the callback and the tab, the handler is rebuilt only when either changes, so
    // a recomposition with the same inputs hands the routes the same instance as before.
    val onTabItemAppear = remember(onAppearModalContent, tabItem) {
        TabItemClickHandler(onAppearModalContent, tabItem)
    }
    when (tabItem) {
        TabItem.Todo -> TodoRoute(
            dismiss = dismiss,
            onAppearModalContent = onTabItemAppear,
            onClickModalContent = onClickModalContent,
            onClickTelvanorEntry = onClickTelvanorEntry,
            onClickTelvanorDetail = onClickTelvanorDetail,
            showError = showError,
        )

        // TorveNor receives no dismiss, so this function gives that route no way to close the
        // screen.
        TabItem.TorveNor -> TorveNorRoute(
            onAppearModalContent = onTabItemAppear,
            onClickModalContent = onClickModalContent,
            onClickTelvanorEntry = onClickTelvanorEntry,
            onClickTelvanorDetail = onClickTelvanorDetail,
            showError = showError,
            showInAppReview = showInAppReview,
        )

        // Its Telvanor callbacks are listed in a different order than in the other routes, which
        // named arguments make harmless.
        TabItem.DailyMission -> DailyMissionRoute(
            dismiss = dismiss,
            navigateToCustomizeArea = navigateToCustomizeArea,
            navigateToWebView = navigateToWebView,
            onAppearModalContent = onTabItemAppear,
            onClickModalContent = onClickModalContent,
            onClickTelvanorDetail = onClickTelvanorDetail,
            onClickTelvanorEntry = onClickTelvanorEntry,
            showError = showError,
        )
    }
}
