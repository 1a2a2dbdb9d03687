/*
 * Renders the MR header card from a MrProfile. The MR's picture comes first, loaded from its URL
 * at 48dp. To its right sits a column with the name in semibold, then a 5dp gap, then a company
 * and service label line. The card fills the width on a fixed white background with 16dp
 * horizontal and 15dp vertical padding.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.dorranex.model.DorranexListItem
import app.theme.getTextColor
import app.util.convert.toAndroidUri
import ui.components.ShowTitleText
import ui.components.ShowUrlImage

@Composable
fun MrProfileItem(mrProfile: DorranexListItem.MrProfile) {
    // The background is always Color.White, whatever the theme's colours are.
    Row(
        modifier =
        Modifier.background(Color.White)
            .padding(
                horizontal = 16.dp,
                vertical = 15.dp,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // mrPictureUrl is converted to an Android Uri because ShowUrlImage takes a Uri.
        ShowUrlImage(
            url = mrProfile.mrPictureUrl.toAndroidUri(),
            size = 48.dp,
        )
        // The 15dp start padding is the gap between the picture and the text.
        Column(modifier = Modifier.padding(start = 15.dp)) {
            // No maxLines is set, so a long name wraps onto more lines rather than being cut to
            // one.
            Text(
                text = mrProfile.mrName,
                color = MaterialTheme.colors.getTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(5.dp))
            // The company and the service label under the name, as "company | label".
            mrProfile.run {
                // ShowTitleText's mrName parameter receives companyName here, not
                // mrProfile.mrName.
                ShowTitleText(
                    mrName = companyName,
                    subText = serviceLabel,
                )
            }
        }
    }
}
