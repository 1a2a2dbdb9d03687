/*
 * Shows an optional customize-area block: when an area is given, a thin divider and then its card,
 * which reports the area when the card appears and again when it is tapped. With a null area the
 * column is still composed with the caller's modifier but has no children.
 */
package com.m3.app.android.feature.obrivio.messagedetail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp
import app.appear.appear
import app.article.view.CustomizeAreaCard
import com.m3.app.android.domain.customizearea.CustomizeArea

@Composable
fun CustomizeAreaItem(
    modifier: Modifier,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Returning from the Column lambda here skips both the divider and the card, so the caller
        // only has to pass the area it got.
        if (customizeArea == null) {
            return@Column
        }
        Divider(thickness = 0.5.dp)
        CustomizeAreaCard(
            customizeArea = customizeArea,
            modifier = Modifier.appear(
                onAppear = {
                    onAppearCustomizeArea(customizeArea)
                }
            ),
            onClick = { onClickCustomizeArea(customizeArea) }
        )
    }
}
