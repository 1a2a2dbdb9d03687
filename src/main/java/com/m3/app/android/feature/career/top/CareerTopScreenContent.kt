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
fun CareerTopScreenContent(
    state: CareerTopUiState,
    onItemClick: (CareerCategoryId) -> Unit,
    onDismiss: () -> Unit,
    onReorder: (from: Int, to: Int) -> Unit,
    onSlotEdit: (InHouseBanner) -> Unit,
    onSlotReset: (InHouseBanner) -> Unit,
    onActionClick: (CareerListItem.AppLink) -> Unit,
    onCategorySelect: (CustomizeArea) -> Unit,
    onCategoryRemove: (CustomizeArea) -> Unit,
    onItemDetail: (CareerListItem.JobPosition) -> Unit,
    onAlertConfirm: () -> Unit,
    onAlertDismiss: () -> Unit,
    onErrorAction: (CareerUiAction.OpenAppAction) -> Unit,
    onAppErrorAction: (CareerUiAction.OpenPlayStoreAction) -> Unit,
) {
    CategoryRow(
        categoryControllerItems = state.categoryControllerItems,
        onCategorySelected = onItemClick,
        content = {
            CareerTopContent(
                state = state,
                onDismiss = onDismiss,
                onReorder = onReorder,
                onSlotEdit = onSlotEdit,
                onSlotReset = onSlotReset,
                onActionClick = onActionClick,
                onCategorySelect = onCategorySelect,
                onCategoryRemove = onCategoryRemove,
                onItemDetail = onItemDetail,
            )
        },
    )

    // Only a non-null alert state shows a dialog, and exactly one dialog for either action type.
    when (val action = state.alertState) {
        null -> {}

        is CareerUiAction.OpenAppAction -> {
            // The message is chosen from the target app kind, so an in-house link and any other
            // link get different wording.
            val message = stringResource(
                when (action.appLink.externalApp) {
                    ExternalApp.InHouse -> R.string.do_want_to_move

                    ExternalApp.Other -> R.string.back_removable
                },
            )
            // Tapping outside or pressing back calls the same handler as Cancel, so dismissal is
            // never treated as confirmation.
            AlertDialog(
                onDismissRequest = onAlertConfirm,
                text = { Text(text = message) },
                confirmButton = {
                    TextButton(onClick = { onErrorAction(action) }) {
                        // The platform's OK and Cancel strings are used, so the button labels
                        // follow the device locale without app translations.
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onAlertConfirm) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = CareerTopIcons.iconContent,
            )
        }

        is CareerUiAction.OpenPlayStoreAction -> {
            // Here the app kind is read from the action itself rather than from a nested link,
            // unlike the open-app branch.
            val message = stringResource(
                when (action.externalApp) {
                    ExternalApp.InHouse -> R.string.do_want_to_move

                    ExternalApp.Other -> R.string.back_removable
                },
            )
            // This branch reports both dismissal and Cancel through the alert-dismiss handler, not
            // the confirm handler used above.
            AlertDialog(
                onDismissRequest = onAlertDismiss,
                text = { Text(text = message) },
                confirmButton = {
                    TextButton(onClick = { onAppErrorAction(action) }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = onAlertDismiss) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(text = message) },
            )
        }
    }
}
