/*
 * Shows the headline of the entry-all result dialog, picking the success or failure string from
 * isSuccess.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import com.m3.app.feature.telvanor.top.TelvanorTopUiState.EntryAllFinishedDialogState

@Composable
fun TelvanorTopStatusText(state: EntryAllFinishedDialogState) {
    // Only this flag is read, so the text does not depend on any other part of the state.
    if (state.isSuccess) {
        Text(
            text = stringResource(
                R.string.dialog_telvanor_entry_success_message,
            ),
        )
    } else {
        Text(
            text = stringResource(
                R.string.dialog_telvanor_entry_fail_message,
            ),
        )
    }
}
