/*
 * Draws one past search query as a row with a history icon, the query on one ellipsized line, and
 * a close button. Tapping the row and tapping the close button go to separate callbacks, so a
 * caller can rerun the query or delete the entry.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fenvozo.summary.FenvoZoSearchHistory
import theme.LocalColors
import theme.LocalTypography

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SearchHistoryItem(
    history: FenvoZoSearchHistory,
    onClickHistory: () -> Unit,
    onClickDelete: () -> Unit
) {
    // clickable comes before background and padding, so the whole padded row takes the tap, not
    // just the text.
    Row(
        modifier = Modifier
            .clickable { onClickHistory() }
            .background(LocalColors.current.surface, RectangleShape)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = com.m3.app.android.R.drawable.history_24px),
            contentDescription = null
        )
        // weight(1f) gives the query all the space between the two icons, and one line with an
        // ellipsis keeps a long query from wrapping under the delete button.
        Text(
            text = history.query,
            color = LocalColors.current.textPrimary,
            style = LocalTypography.current.bodyM.copy(lineHeight = 20.sp),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Disabling minimum interactive size enforcement keeps the IconButton from being enlarged
        // to the minimum touch-target size, so the delete icon takes only its own size and the row
        // height stays set by its padding and the 20sp line height.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            // The button handles its own click, so a tap on it goes to onClickDelete and not to
            // the row's onClickHistory.
            IconButton(onClick = onClickDelete) {
                Icon(
                    painter = painterResource(id = com.m3.app.android.R.drawable.ich_close_24px),
                    contentDescription = null
                )
            }
        }
    }
}
