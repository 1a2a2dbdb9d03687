/*
 * Draws one browsing-history entry as a tappable row. The medicine's brand name, generic name and
 * effect are stacked in a column, with an optional thumbnail to the right. All three texts and the
 * image come from history.medicine, and colours and fonts come from the app theme locals.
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
import app.fenvozo.summary.FenvoZoBrowsingHistory
import com.m3.app.android.feature.common.compose.component.NetworkImage
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography

@Composable
public fun FenvoZoSearchHistoryItem(history: FenvoZoBrowsingHistory, onClick: () -> Unit) {
    // The click handler covers the whole padded row, including the thumbnail.
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted column takes all width not used by the 64dp image and the 12dp gap. When
        // there is no thumbnail, it fills the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = history.medicine.brandName,
                color = LocalAppColors.current.textPrimary,
                style = LocalAppTypography.current.headingXS,
            )
            val medicine = history.medicine
            Text(
                text = medicine.genericName,
                color = LocalAppColors.current.textSecondary,
                style = LocalAppTypography.current.captionM,
            )
            // The effect text is cut to two lines with an ellipsis so that long descriptions keep
            // every row short. The two name lines have no such limit.
            Text(
                text = medicine.medicalEffect,
                color = LocalAppColors.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalAppTypography.current.captionM,
            )
        }

        val thumbnailUrl = history.medicine.thumbnailUrl
        // Without a thumbnail URL, no image or border is drawn and the text column fills the freed
        // space.
        if (thumbnailUrl != null) {
            NetworkImage(
                thumbnailUrl,
                Modifier.size(64.dp)
                    .border(1.dp, LocalAppColors.current.border, LocalAppShapes.current.small),
            )
        }
    }
}
