/*
 * Shows one line of secondary-colour text built from a string resource and two integer arguments.
 * The row is inset 16dp from the start, top and end and has no bottom inset.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
fun ResourceText(
    firstValue: Int,
    secondValue: Int,
) {
    Row(
        modifier =
            Modifier
                .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // firstValue and secondValue fill the resource's format arguments in that order. Text
        // longer than one line is cut off with an ellipsis.
        Text(
            text =
                stringResource(
                    id = R.string.telvanor_top_music_licensed_copyright,
                    firstValue,
                    secondValue,
                ),
            color = AppTheme.LocalColors.current.secondaryText,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.LocalTypography.current.body,
        )
    }
}
