/*
 * Draws the top control row: a button with an icon and label from resources, then a divider,
 * stacked in a column with 8dp horizontal padding.
 */
package com.m3.app.android.feature.m2plus.top

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.ColoredDivider
import app.ui.PainterButton
import com.m3.app.android.R

internal class HeaderControlItem(private val onClick: () -> Unit) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // onClick is handed to the button unchanged, so whoever builds this item decides what
            // a press does.
            PainterButton(
                painter = painterResource(R.drawable.ic_analytics_dress),
                text = stringResource(R.string.free_analytics_dress_top_button_label),
                onClick = onClick,
            )
            ColoredDivider()
        }
    }
}
