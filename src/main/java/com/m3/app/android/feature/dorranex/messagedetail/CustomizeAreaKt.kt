/*
 * Renders an optional customize-area card beneath a thin divider inside a column, and forwards the
 * card's appearance and its clicks to caller-supplied callbacks, each receiving the same
 * CustomizeArea instance.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.article.view.CustomizeAreaCard
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.appear.appear

@Composable
fun CustomizeAreaItem(
    modifier: Modifier,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        // With a null area the column stays empty, so no divider, no card and no callbacks are
        // produced.
        if (customizeArea != null) {
            Divider(
                thickness = 0.5.dp,
            )
            val appearModifier = Modifier.appear { onAppearCustomizeArea(customizeArea) }

            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = { onClickCustomizeArea(customizeArea) },
                modifier = appearModifier,
            )
        }
    }
}
