/*
 * Shows the second line of the entry-all result dialog. It branches on the same isSuccess flag as
 * TelvanorTopStatusText, so given the same state both lines agree.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.feature.telvanor.top.TelvanorTopUiState.EntryAllFinishedDialogState

@Composable
fun TelvanorTopSubStatusText(state: EntryAllFinishedDialogState) {
    if (state.isSuccess) {
        Text(
            text = stringResource(
                R.string.dialog_telvanor_entry_success_sub_message,
            ),
        )
    } else {
        Text(
            text = stringResource(
                R.string.dialog_telvanor_entry_fail_sub_message,
            ),
        )
    }
}
