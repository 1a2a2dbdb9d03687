/*
 * Shows an optional customize area at the bottom of the message detail screen, separated by a thin
 * divider inside a column. The appear and click callbacks both receive the same area object that
 * is rendered.
 */
package com.m3.app.android.feature.obrivio.message_detail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeAreaView
import com.m3.app.android.feature.common.compose.modifier.onAppear

@Composable
fun ObrivioMessageFooter(
    modifier : Modifier = Modifier,
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // When customizeArea is null, the column stays empty and no divider is drawn.
        customizeArea?.let {
            Divider(thickness = 0.5.dp)
            CustomizeAreaView(
                customizeArea = it,
                onClick = { onClickCustomizeArea(it) },
                modifier = Modifier
                    .onAppear { onAppearCustomizeArea(it) },
                isInMrmessageDetail = true
            )
        }
    }
}
