/*
 * Draws the header of a MitaRo article detail: an optional customize-area card with a divider,
 * then the title, the series title and a share icon. Appear and click on the card report the same
 * CustomizeArea instance that was passed in. The share tap goes straight to onClickShare.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ClickableIcon
import app.article.view.CustomizeAreaCard
import app.mitaro.MitaRoDetailItem
import theme.secondaryText
import com.m3.app.android.domain.customizearea.CustomizeArea

@Composable
internal fun ArticleDetailSection(
    item: MitaRoDetailItem,
    customizeArea: CustomizeArea?,
    onClickShare: () -> Unit,
    onAppearCustomizeArea: (CustomizeArea) -> Unit,
    onClickCustomizeArea: (CustomizeArea) -> Unit
) {
    Surface {
        Column(modifier = Modifier.padding(bottom = 4.dp)) {
            // When no customize area is given, the card and its divider are both skipped, and the
            // section starts with the 16dp spacer.
            if (customizeArea != null) {
                CustomizeAreaCard(customizeArea = customizeArea,
                    onClick = { onClickCustomizeArea(customizeArea) },
                    modifier = Modifier.appear { onAppearCustomizeArea(customizeArea) })
                Divider(thickness = 0.5.dp)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(modifier = Modifier.padding(vertical = 0.dp, horizontal = 16.dp)) {
                // A line height of 1.25em scales with the 20sp font size, giving 25sp between
                // title lines.
                Text(text = item.title, fontSize = 20.sp, fontWeight = FontWeight.Bold, lineHeight = 1.25.em)
                Row(modifier = Modifier.padding(top = 8.dp)) {
                    // Weight 1f lets the series title row take all the width left after the share
                    // icon. A long series title then wraps instead of pushing the icon off the
                    // row.
                    Row(modifier = Modifier.weight(1f)) {
                        Text(
                            text = item.seriesTitle,
                            fontSize = 12.sp,
                            color = MaterialTheme.colors.secondaryText,
                            lineHeight = 1.5.em,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    // The share icon sits outside the weighted row, at the row's end
                    ClickableIcon(onClick = onClickShare)
                }
            }
        }
    }
}
