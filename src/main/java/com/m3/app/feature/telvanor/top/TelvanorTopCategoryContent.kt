package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import app.article.view.CategoryRow
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem

/**
 * Renders the telvanor top screen: the category row wrapping the main content, then up to two
 * dialogs driven by optional state.
 */
@Composable
fun TelvanorTopCategoryContent(
    uiState: TelvanorTopUiState,
    onClickCategoryControllerItem: (TelvanorCategoryId) -> Unit,
    onPullToRefresh: () -> Unit,
    onScrollList: (Int, Int) -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onAppearInHouseBanner: (InHouseBanner) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
    onClickInHouseBanner: (InHouseBanner) -> Unit,
    onClickListItem: (TelvanorListItem) -> Unit,
    onClickEntry: (TelvanorListItem) -> Unit,
    onClickEntryAll: () -> Unit,
    navigateToWebView: (Uri) -> Unit,
    onClickEntryDialogCancel: () -> Unit,
    onClickEntryDialogConfirm: (TelvanorTopUiState.EntryDialogState) -> Unit,
    onClickEntryAllFinishedDialogCancel: () -> Unit,
    onClickEntryAllFinishedDialogConfirm: () -> Unit,
) {
    // Both dialog blocks run independently, so if both dialog states are non-null both dialogs
    // are shown at once. Category selection is reported through onClickCategoryControllerItem;
    // every other content callback is forwarded to TelvanorTopContent unchanged.
    CategoryRow(
        categoryControllerItems = uiState.categoryControllerItems,
        onClickCategoryControllerItem = onClickCategoryControllerItem,
    ) {
        TelvanorTopContent(
            uiState = uiState,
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
        )
    }

    // The entry dialog appears only while entryDialogState is non-null; dismissing it outside
    // the buttons cancels, as its dismiss button does.
    uiState.entryDialogState?.let { dialogState ->
        AlertDialog(
            onDismissRequest = onClickEntryDialogCancel,
            confirmButton = {
                TelvanorTopButton(
                    onClick = onClickEntryDialogConfirm,
                    item = dialogState,
                )
            },
            dismissButton = {
                Button(
                    onClick = onClickEntryDialogCancel,
                    content = TelvaNorTopComposables.TextButtonLabelAltLambda,
                )
            },
            title = TelvaNorTopComposables.TextLabelLambda,
            text = {
                TelvanorTopMessageText(state = dialogState)
            },
        )
    }

    // Dismissing outside this dialog cancels it; its only button confirms.
    uiState.entryAllFinishedDialogState?.let { dialogState ->
        AlertDialog(
            onDismissRequest = onClickEntryAllFinishedDialogCancel,
            confirmButton = {
                Button(
                    onClick = onClickEntryAllFinishedDialogConfirm,
                    content = TelvaNorTopComposables.TextButtonLabelLambda,
                )
            },
            title = {
                TelvanorTopStatusText(dialogState)
            },
            text = {
                TelvanorTopSubStatusText(dialogState)
            },
        )
    }
}
