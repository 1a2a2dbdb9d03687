/*
 * Draws the top bar's actions: clicking the icon button sets the shared menuExpanded state to
 * true, and the DropdownMenu reads that state to show itself. Dismissing the menu sets the state
 * back to false. The same state and the WebView navigator are passed on to LoungeTopicMenuContent,
 * which fills the open menu.
 */
package com.m3.app.android.feature.lounge.topic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.google.accompanist.web.WebViewNavigator

// Top app bar actions: a button that opens the menu, and the dropdown menu itself.
internal class LoungeTopicTopBar(
    private val menuExpanded: MutableState<Boolean>,
    private val navigator: WebViewNavigator,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        IconButton(
            onClick = { menuExpanded.value = true },
            content = LoungeTopicComposables.closeIconLambda
        )
        DropdownMenu(
            expanded = menuExpanded.value,
            onDismissRequest = { menuExpanded.value = false },
            content = { LoungeTopicMenuContent(menuExpanded, navigator)(this) }
        )
    }
}
