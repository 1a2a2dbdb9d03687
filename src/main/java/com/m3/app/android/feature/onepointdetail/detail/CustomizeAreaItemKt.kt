/*
 * Shows an optional customize-area card beneath a thin divider, inside a column that takes the
 * caller's modifier, and forwards appearance and clicks with the same CustomizeArea instance. When
 * the area is null, the column is still emitted but stays empty.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.article.view.CustomizeAreaCard
import app.appear.appear

@Composable
fun CustomizeAreaItem(
    modifier: Modifier,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        if (customizeArea != null) {
            Divider(
                thickness = 0.5.dp
            )
            // The appear callback sits on the card's own modifier rather than the column's, so it
            // exists only while a customize area is present.
            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = {
                    onClickCustomizeArea(customizeArea)
                },
                modifier = Modifier
                    .appear { onAppearCustomizeArea(customizeArea) },
                withStartPadding = true
            )
        }
    }
}
