package com.m3.app.feature.telvanor.top

import android.net.Uri
import androidx.compose.material.AlertDialog
import androidx.compose.runtime.Composer
import app.article.view.CategoryRow
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.telvanor.model.TelvanorCategoryId
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import com.m3.app.android.feature.career.top.CareerTopButtonVariantLambda
import com.m3.app.android.feature.career.top.CareerTopIconButtons

/**
 * Renders the telvanor top screen as a composable lambda: the category row wrapping the main
 * content, then up to two dialogs driven by optional state.
 */
class TelvanorTopContent2(
    private val state: TelvanorTopUiState,
    private val onTelvanorSelected: (TelvanorCategoryId) -> Unit,
    private val onRefresh: () -> Unit,
    private val onReorder: (Int, Int) -> Unit,
    private val onCustomizeAreaEdit: (CustomizeArea) -> Unit,
    private val onCustomizeAreaDetail: (InHouseBanner) -> Unit,
    private val onCustomizeAreaSelect: (CustomizeArea) -> Unit,
    private val onCustomizeAreaCancel: (InHouseBanner) -> Unit,
    private val onPointDetail: (TelvanorListItem) -> Unit,
    private val onPointEdit: (TelvanorListItem) -> Unit,
    private val onDialogDismiss: () -> Unit,
    private val onUriOpen: (Uri) -> Unit,
    private val onErrorDismiss: () -> Unit,
    private val onDialogAction: (TelvanorTopUiState.EntryDialogState) -> Unit,
    private val onConfirm: () -> Unit,
    private val onCancel: () -> Unit
) : Function2<Composer, Int, Unit> {

    /**
     * Both dialog blocks run independently, so if both dialog states are non-null both dialogs are
     * shown at once.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Category selection is reported through onTelvanorSelected; every other content callback is
        // forwarded to TelvanorTopContent unchanged.
        CategoryRow(items = state.categoryControllerItems,
            onSelected = onTelvanorSelected,
            content = {
                TelvanorTopContent(
                    uiState = state,
                    onRefresh = onRefresh,
                    onReorder = onReorder,
                    onCustomizeAreaEdit = onCustomizeAreaEdit,
                    onCustomizeAreaDetail = onCustomizeAreaDetail,
                    onCustomizeAreaSelect = onCustomizeAreaSelect,
                    onCustomizeAreaCancel = onCustomizeAreaCancel,
                    onPointDetail = onPointDetail,
                    onPointEdit = onPointEdit,
                    onDialogDismiss = onDialogDismiss,
                    onUriOpen = onUriOpen
                )
            }
        )

        // The entry dialog appears only while entryDialogState is non-null; dismissing it outside
        // the buttons calls onErrorDismiss, the same callback as its dismiss button.
        state.entryDialogState?.let { dialogState ->
            AlertDialog(onDismissRequest = onErrorDismiss,
                confirmButton = {
                    TelvanorTopDialogActionButton(
                        state = dialogState,
                        onClick = onDialogAction
                    )
                },
                dismissButton = {
                    CareerTopIconButtons(
                        variant = 5,
                        onClick = onErrorDismiss
                    )
                },
                title = TelvaNorTopComposables.entryDialogTitle,
                text = {
                    TelvanorTopMessageText(state = dialogState)
                }
            )
        }

        // Dismissing outside this dialog calls onConfirm, while its only button calls onCancel, so
        // the two exits reach different callbacks.
        state.entryAllFinishedDialogState?.let { dialogState ->
            AlertDialog(onDismissRequest = onConfirm,
                confirmButton = {
                    CareerTopButtonVariantLambda(
                        variant = 2,
                        onClick = onCancel,
                    )
                },
                title = {
                    TelvanorTopStatusText(dialogState)
                },
                text = {
                    TelvanorTopSubStatusText(dialogState
                    )
                }
            )
        }
    }


}
