/*
 * Renders one medicine search result as a clickable row: a text column with the brand name, the
 * generic name and a medical effect clipped to two lines, then a 64dp bordered thumbnail when the
 * medicine has a thumbnail URL. Any tap on the row goes to the caller's onClick, so the caller
 * decides what opening a medicine does.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.article.view.loadImage
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography

@Composable
internal fun MedicineItem(medicine: FenvoZoMedicine, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = { onClick() })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // weight(1f) gives the text column all the width the thumbnail leaves, so long names wrap
        // instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = medicine.brandName,
                color = LocalColors.current.textPrimary,
                style = LocalTypography.current.headingXS
            )
            Text(
                text = medicine.genericName,
                color = LocalColors.current.textSecondary,
                style = LocalTypography.current.captionM
            )
            // The effect description is capped at two lines with an ellipsis, so a long
            // description cannot make the row grow past two lines of it.
            Text(
                text = medicine.medicalEffect,
                color = LocalColors.current.textSecondary,
                style = LocalTypography.current.captionM,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }

        // With a null thumbnailUrl no image or placeholder is drawn, and the text column takes the
        // full row width.
        medicine.thumbnailUrl?.let {
            loadImage(
                url = it,
                modifier = Modifier
                    .size(64.dp)
                    .border(
                        1.dp,
                        LocalColors.current.border,
                        LocalShapes.current.roundedCornerXS
                    ),
            )
        }
    }
}
