/*
 * Renders the entries of a MelreLix top list as three composables: an article row with text and an
 * optional thumbnail, a feature card with an optional full-width image above its title, and a
 * section header. Article and feature entries pass taps to the caller's onClick. Each entry is
 * drawn only from the item it receives and holds no state of its own.
 */
package com.m3.app.android.feature.pharmacist_career_first.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getCustomColor

@Composable
fun MelreLixArticle(item: MelreLixListItem.Article, onClick: () -> Unit) {
    // Clickable comes before padding, so the padded margin is part of the tap target; there is no
    // end padding, so the thumbnail sits flush with the right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp
            ),
    ) {
        // Weight 1f gives the text whatever width remains after the spacer and thumbnail, so a
        // long title wraps instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Three lines at 16sp with a 1.25em line height come to about 60sp of title before the
            // ellipsis cuts it.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // With no maxLines, the description grows to fit its full text.
            Text(
                text = item.description,
                fontSize = 10.sp,
                lineHeight = TextUnit.Unspecified,
            )
        }
        // A null thumbnailUrl skips both the spacer and the box, so the text column spans the
        // whole row.
        item.thumbnailUrl?.let {
            Spacer(modifier = Modifier.width(10.dp))
            // The box is 74dp wide and at most 100dp tall; CenterEnd keeps a smaller image
            // vertically centred and against the right edge.
            Box(
                modifier = Modifier
                    .width(74.dp)
                    .heightIn(min = 0.dp, max = 100.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // The 0.5dp border is applied to the image itself, not to the box.
                NetworkImage(
                    imageUrl = it,
                    modifier = Modifier.border(
                        BorderStroke(0.5.dp, MaterialTheme.colors.getCustomColor())
                    )
                )
            }
        }
    }
}

@Composable
fun MelreLixFeature(item: MelreLixListItem.Feature, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp
            ).fillMaxWidth(),
    ) {
        // A null imageUrl also drops the 8dp gap, so the title starts right at the top padding.
        item.imageUrl?.let {
            // Crop fills the full width and trims whatever overflows the image bounds.
            NetworkImage(imageUrl = it, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            Spacer(modifier = Modifier.height(8.dp))
        }
        // Unlike the article title, this one is capped at two lines.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
fun MelreLixSectionHeader(item: MelreLixListItem.SectionHeader) {
    // Background is applied before padding, so the surface color also fills the 16dp and 8dp
    // insets around the white text; the header has no click handler.
    Text(
        text = item.title,
        modifier = Modifier
            .background(
                color = MaterialTheme.colors.surface,
                shape = RectangleShape
            )
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
