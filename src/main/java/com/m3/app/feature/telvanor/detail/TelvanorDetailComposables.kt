/*
 * Holds the fixed composable slots for the detail screen's top bar, close button and overflow menu
 * as shared lambda values, so every caller passes the same instance instead of building a fresh
 * lambda. The text slots read string resources when they are composed, so they follow the current
 * configuration.
 */
package com.m3.app.feature.telvanor.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu

internal object TelvanorDetailComposables {

    val textComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.telvanor_detail_top_bar_title
            )
        )
    }

    val iconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(
                R.string.common_close
            )
        )
    }

    /**
     * The menu icon has no content description, so accessibility services skip it and only the
     * button around it can carry the action.
     */
    val navIconComposable: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Menu, contentDescription = null)
    }

    /**
     * The RowScope receiver matches the content slot of DropdownMenuItem, so this value can be
     * passed there directly.
     */
    val firstMenuItemComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.menu_forward
            )
        )
    }

    val secondMenuItemComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.menu_back
            )
        )
    }
}
