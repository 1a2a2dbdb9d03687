/*
 * Renders a text button that sends ContactClick to the given handler, with the shared label as
 * content.
 */
package com.m3.app.android.feature.setting.contact

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun ContactButton(onAction: (ContactViewModel.Event) -> Unit) {
    TextButton(
        onClick = remember(onAction) {
            { onAction(ContactViewModel.Event.ContactClick) }
        },
        content = ContactComposables.textButtonLambda
    )
}
