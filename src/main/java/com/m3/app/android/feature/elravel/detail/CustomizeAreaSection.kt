package com.m3.app.android.feature.elravel.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.customizearea.CustomizeArea
import app.article.view.CustomizeAreaCard
import com.m3.app.android.feature.common.compose.modifier.onAppear

/**
 * Draws nothing inside the column when customizeArea is null; otherwise it shows a thin divider
 * above a card and ties both callbacks to the one area the card shows.
 */
@Composable
fun CustomizeAreaContent(
    customizeArea: CustomizeArea?,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit,
) {
    Column {
        if (customizeArea != null) {
            Divider(thickness = 0.5.dp)

            // Keyed on the callback and the area, so the lambda stays the same across
            // recompositions and is rebuilt only when either of them changes.
            val onAppear = remember(onAppearCustomizeArea, customizeArea) { { onAppearCustomizeArea(customizeArea) } }
            val appearModifier =
                Modifier.onAppear(onAppear = onAppear)

            // Same keying as onAppear, so the card is handed a new click lambda only when the
            // callback or the area changes.
            val onClick = remember(onClickCustomizeArea, customizeArea) { { onClickCustomizeArea(customizeArea) } }

            CustomizeAreaCard(
                customizeArea = customizeArea,
                onClick = onClick,
                modifier = appearModifier,
            )
        }
    }
}
