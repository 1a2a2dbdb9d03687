/*
 * Wraps one dialog item in a button, so a click reports that item. Every such button draws the
 * same shared label lambda.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.feature.telvanor.top.TelvanorTopUiState.EntryDialogState

@Composable
fun TelvanorTopButton(
    onClick: (EntryDialogState) -> Unit,
    item: EntryDialogState,
) {
    // Keyed on both values, the lambda is kept across recompositions and replaced only when the
    // callback or item changes.
    val onItemClick = remember(onClick, item) {
        { onClick(item) }
    }
    Button(
        onClick = onItemClick,
        content = TelvaNorTopComposables.TextButtonLabelLambda,
    )
}
