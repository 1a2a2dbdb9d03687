/*
 * Shows the entry confirmation message, filling dialog_telvanor_entry_message with the company
 * name and mr name from the dialog state's hqmr.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.domain.telvanor.model.TelvanorHqmr
import com.m3.app.android.R
import com.m3.app.feature.telvanor.top.TelvanorTopUiState.EntryDialogState

@Composable
fun TelvanorTopMessageText(state: EntryDialogState) {
    Text(text = state.hqmr.getStringForTelvanorEntryMessage())
}

@Composable
private fun TelvanorHqmr.getStringForTelvanorEntryMessage(): String {
    // Arguments are positional: companyName fills the first placeholder and mrName the second.
    return stringResource(
        R.string.dialog_telvanor_entry_message,
        companyName,
        mrName,
    )
}
