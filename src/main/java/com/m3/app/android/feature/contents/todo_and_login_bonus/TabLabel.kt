/*
 * Composable label for one TabItem: invoking an instance renders Text showing the item's label,
 * resolved to a string through resolveString.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import resource.resolveString

internal class TabLabel(private val item: TabItem) {
    @Composable
    operator fun invoke() {
        Text(
            text = resolveString(item.label),
            fontWeight = FontWeight.x,
        )
    }
}
