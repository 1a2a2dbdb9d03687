/*
 * Builds the inside of a toggle-style button: a 16dp check icon, a 4dp gap, then an on or off
 * label. Icon and label use the accent colour when selected and the secondary text colour
 * otherwise. It returns a RowScope lambda rather than being a composable itself, so ButtonLambda
 * can hand it straight to Button's content slot.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import com.m3.app.android.R
import app.theme2.AppTheme

internal fun ButtonContent(
    selected: Boolean,
): @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = Icons.Filled.Check,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint =
            if (selected) {
                AppTheme.LocalColors.current.accent
            } else {
                AppTheme.LocalColors.current.secondaryText
            },
    )
    Spacer(modifier = Modifier.size(4.dp))
    Text(
        text =
            if (selected) {
                // Only the on or off resource variant changes with selected; the label carries no
                // other value.
                stringResource(R.string.telvanor_action_button_on)
            } else {
                stringResource(R.string.telvanor_action_button_off)
            },
        color =
            if (selected) {
                AppTheme.LocalColors.current.accent
            } else {
                AppTheme.LocalColors.current.secondaryText
            },
        style = AppTheme.LocalTypography.current.button,
    )
}
