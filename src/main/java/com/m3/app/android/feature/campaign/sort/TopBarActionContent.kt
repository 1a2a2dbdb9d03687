/*
 * Draws a single button labelled with the calculationAgreeButton string, which can only be called
 * from a RowScope. Tapping it calls onClick.
 */
package com.m3.app.android.feature.campaign.sort

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R

@Composable
fun RowScope.TopBarActionContent(
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
    ) {
        Text(
            text = stringResource(R.string.calculationAgreeButton)
        )
    }
}
