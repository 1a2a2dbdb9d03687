/*
 * Renders an article footer column that holds a thin divider and a bordered customize area when an
 * area is given, and nothing otherwise. Clicks and appearances are passed back through the two
 * callbacks, each with the same area that was passed in.
 */
package com.m3.app.android.feature.medical_ai.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.CustomizeArea
import com.m3.app.android.feature.common.compose.modifier.OnAppearModifier

@Composable
fun ElraVelArticleFooter(
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null area nothing is drawn, so neither callback can fire.
        if (customizeArea != null) {
            Divider(
                thickness = 0.5.dp,
            )

            CustomizeArea(
                customizeArea = customizeArea,
                onClickCustomizeArea = {
                    onClickCustomizeArea(customizeArea)
                },
                modifier = OnAppearModifier.onAppear(Modifier) {
                    // Reports the area captured when this composed, not a value read later.
                    onAppearCustomizeArea(customizeArea)
                },
                showBorder = true,
            )
        }
    }
}
