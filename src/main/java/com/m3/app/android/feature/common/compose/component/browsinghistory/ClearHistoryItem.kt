/*
 * A right-aligned clear control built from an icon and a label, which runs the supplied callback
 * when tapped. It is a class holding the callback, and its composable `invoke` is called with the
 * lazy item scope, so one instance can be used as a list item.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.R
import theme.LocalAppColors
import theme.LocalAppTypography

class ClearHistoryItem(
    private val onClick: () -> Unit,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The Box spans the full width only to push the row to the end edge, with 16dp above it
        // and 16dp at the end.
        Box(
            Modifier.fillMaxWidth().padding(top = 16.dp, end = 16.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // Only the icon and label respond to taps, not the empty width beside them.
            Row(
                modifier = Modifier.clickable(
                    onClick = onClick
                ),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has no content description because the label next to it already names
                // the action. Both are tinted with the same action color.
                Icon(
                    painter = painterResource(
                        R.drawable.ic_history_cross_line_small
                    ),
                    contentDescription = null,
                    tint = LocalAppColors.current.action
                )
                Text(
                    text = stringResource(R.string.menu_history_button_delete),
                    color = LocalAppColors.current.action,
                    style = LocalAppTypography.current.bodyM
                )
            }
        }
    }
}
