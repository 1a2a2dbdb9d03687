/*
 * Fills the top bar's action row with a menu icon that toggles a dropdown holding forward and back
 * entries for the web view. The expanded flag belongs to the caller, so the menu's open state
 * survives recompositions of this function, and each menu action or dismissal sets it to false.
 * Forward is enabled only while the navigator can go forward, and back is always enabled.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.google.accompanist.web.WebViewNavigator

@Composable
fun RowScope.TopAppBarContent(expanded: MutableState<Boolean>, navigator: WebViewNavigator) {
    // With no key, the first MutableState passed in stays captured, so a different one passed
    // later would not be toggled.
    val toggleExpand = remember { { expanded.value = !expanded.value } }

    IconButton(
        onClick = toggleExpand,
        content = TelvanorDetailComposables.navIconComposable
    )
    DropdownMenu(
        expanded = expanded.value,
        onDismissRequest = remember { { expanded.value = false } },
        content = {
            DropdownMenuItem(
                enabled = navigator.canGoForward,
                onClick = remember(navigator) {
                    {
                        // The menu closes after each navigation, so it does not stay over the new
                        // page.
                        navigator.navigateForward()
                        expanded.value = false
                    }
                },
                content = TelvanorDetailComposables.firstMenuItemComposable
            )
            DropdownMenuItem(
                onClick = remember(navigator) {
                    {
                        navigator.navigateBack()
                        expanded.value = false
                    }
                },
                content = TelvanorDetailComposables.secondMenuItemComposable
            )
        }
    )
}
