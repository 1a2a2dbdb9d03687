/*
 * Draws a close icon button whose tap always passes false to the given callback.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

@Composable
private fun NicknameCloseButton(onValueChange: (Boolean) -> Unit) {
    // Every click sends false; nothing here ever sends true.
    IconButton(onClick = { onValueChange(false) }) {
        Icon(Icons.Default.Close, contentDescription = "")
    }
}
