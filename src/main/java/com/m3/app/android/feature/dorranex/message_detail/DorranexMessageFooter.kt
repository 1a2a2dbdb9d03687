/*
 * Renders an optional footer below a message: a thin divider and a customize area when one is
 * supplied, with the area's appearance and clicks reported through the two callbacks.
 */
package com.m3.app.android.feature.dorranex.message_detail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
fun DorranexMessageFooter(
    modifier: Modifier = Modifier,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // With a null area nothing is drawn inside the column, so neither callback can fire; the
        // ignore button is always hidden here.
        customizeArea?.let {
            Divider(
                thickness = 0.5.dp
            )
            CustomizeArea(
                customizeArea = it,
                onClick = { onClickCustomizeArea(it) },
                modifier = Modifier.onAppear(onAppear = { onAppearCustomizeArea(it) }),
                isHideIgnoreButton = true,
            )
        }
    }
}
