/*
 * Draws the outlined close icon, exposed through an invoke operator so any composable can call
 * CloseIconContent() like a function.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object CloseIconContent {
    @Composable
    operator fun invoke() {
        // The description is resolved from resources during composition and follows the current
        // locale.
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = stringResource(R.string.tcd_icon_clear)
        )
    }
}
