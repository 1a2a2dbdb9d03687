/*
 * Draws one medicine as a row: a text column on the left with brand name, generic name and effect
 * summary, and a 64dp bordered thumbnail on the right. When thumbnailUrl is null, no image is
 * drawn, and because spacedBy only places gaps between children, no 12dp gap is left either.
 */
package com.m3.app.android.feature.fenvozo.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.article.view.ImageLoader
import app.theme2.AppTheme

/**
 * 医薬品アイテムコンポーネント
 */
@Composable
fun MedicineItem(
    medicine: FenvoZoMedicine,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the 16dp/12dp padding lies inside the touch area and
    // ripple rather than outside it.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // weight(1f) gives the text everything the thumbnail leaves: with an image, the text width
        // is the row width minus 32dp padding, 12dp gap and 64dp image, i.e. minus 108dp.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = medicine.brandName,
                style = AppTheme.LocalTypography.current.headingXS,
                color = AppTheme.LocalColors.current.textPrimary
            )
            
            Text(
                text = medicine.genericName,
                style = AppTheme.LocalTypography.current.captionM,
                color = AppTheme.LocalColors.current.textSecondary
            )
            
            // Only the effect text is capped: past two lines it ends in an ellipsis, while brand
            // and generic names wrap freely.
            Text(
                text = medicine.medicalEffect,
                style = AppTheme.LocalTypography.current.captionM,
                color = AppTheme.LocalColors.current.textSecondary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
        
        // サムネイル画像（存在する場合）
        medicine.thumbnailUrl?.let { thumbnailUrl ->
            ImageLoader.loadImage(
                thumbnailUrl,
                Modifier
                    .size(64.dp)
                    .border(
                        1.dp,
                        AppTheme.LocalColors.current.border,
                        AppTheme.LocalShapes.current.roundedCornerXS
                    )
            )
        }
    }
}
