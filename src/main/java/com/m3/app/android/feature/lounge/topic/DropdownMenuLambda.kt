/*
 * Fills a dropdown menu column with two items whose click handlers are built from the WebView
 * navigator and the expanded holder, and whose labels come from LoungeTopicComposables. The first
 * item's enabled flag is read from the navigator on each recomposition, while the second item is
 * always enabled.
 */
package com.m3.app.android.feature.lounge.topic

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.remember
import com.google.accompanist.web.WebViewNavigator

internal class DropdownMenuLambda(
    private val expanded: a0_2<Boolean>,
    private val navigator: WebViewNavigator,
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override operator fun ColumnScope.invoke() {
        // Keyed on navigator only, so a new expanded holder does not rebuild the handler; the
        // first one is kept.
        val onBackLambda = remember(navigator) { WebViewGoBackLambda(navigator, expanded, 0) }
        DropdownMenuItem(
            onClick = onBackLambda,
            content = LoungeTopicComposables.menuItemLambda,
            enabled = navigator.d.value,
        )
        val onForwardLambda = remember(navigator) { WebViewGoForwardLambda(navigator, expanded, 0) }
        DropdownMenuItem(onClick = onForwardLambda, content = LoungeTopicComposables.menuItemLambda2)
    }
}
