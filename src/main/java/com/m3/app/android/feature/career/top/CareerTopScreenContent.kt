/*
 * Lays out a category selector row around the list content, and shows an optional confirmation
 * dialog chosen by uiState.alertState. Every user event is forwarded unchanged to a caller
 * callback, and this composable keeps no state of its own. A null alert state shows no dialog. An
 * OpenAppAction or OpenPlayStoreAction shows an OK/Cancel dialog whose confirm button passes the
 * same action back.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.CategoryRow
import career.model.CareerCategoryId
import career.model.CareerListItem
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.externalApp.ExternalApp

@Suppress("LongMethod")
@Composable
internal fun CareerTopScreenContent(
    uiState: CareerTopUiState,
    onClickCategoryControllerItem: (CareerCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (index: Int, scrollOffset: Int) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickAppLink: (CareerListItem.AppLink) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickJobPosition: (CareerListItem.JobPosition) -> Unit,
    onClickOpenAppCancel: () -> Unit,
    onClickOpenPlayStoreCancel: () -> Unit,
    onClickOpenAppConfirm: (CareerUiAction.OpenAppAction) -> Unit,
    onClickOpenPlayStoreConfirm: (CareerUiAction.OpenPlayStoreAction) -> Unit,
) {
    val state = uiState
    // CareerTopContent returns a composable lambda, so it is invoked inside the row's content
    // slot, and the row and the list read the same state snapshot.
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onClickCategoryControllerItem = onClickCategoryControllerItem,
        content = {
            CareerTopContent(
                uiState = state,
                onRefresh = onPullToRefresh,
                onScrolled = onScrollList,
                onClickInHouseBanner = onClickInHouseBanner,
                onAppearInHouseBanner = onAppearInHouseBanner,
                onClickAppLink = onClickAppLink,
                onClickCustomizeArea = onClickCustomizeArea,
                onAppearCustomizeArea = onAppearCustomizeArea,
                onClickJobPosition = onClickJobPosition,
            ).invoke()
        },
    )

    // The dialog stays on screen until the caller clears alertState, because the buttons here only
    // report the event.
    when (val action = state.alertState) {
        null -> {}

        is CareerUiAction.OpenAppAction -> {
            val message = stringResource(
                when (action.appLink.app) {
                    ExternalApp.career -> R.string.do_want_to_move

                    ExternalApp.ToDoPlus -> R.string.back_removable
                },
            )
            // Tapping outside the dialog or pressing back calls the same cancel callback as the
            // Cancel button.
            AlertDialog(
                onDismissRequest = onClickOpenAppCancel,
                text = { Text(text = message) },
                confirmButton = {
                    TextButton(onClick = { onClickOpenAppConfirm(action) }) {
                        // The button labels use the platform's built-in OK and Cancel strings.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onClickOpenAppCancel) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
            )
        }

        is CareerUiAction.OpenPlayStoreAction -> {
            // This uses the same app-to-message mapping as above, but it reads the action's
            // externalApp instead of an app link.
            val message = stringResource(
                when (action.externalApp) {
                    ExternalApp.career -> R.string.do_want_to_move

                    ExternalApp.ToDoPlus -> R.string.back_removable
                },
            )
            // Unlike the app-open dialog, this one also sets its title to the message, so the same
            // text appears twice.
            AlertDialog(
                onDismissRequest = onClickOpenPlayStoreCancel,
                text = { Text(text = message) },
                confirmButton = {
                    TextButton(onClick = { onClickOpenPlayStoreConfirm(action) }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onClickOpenPlayStoreCancel) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(text = message) },
            )
        }
    }
}
