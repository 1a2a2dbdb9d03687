/*
 * Draws rows for three MelreLixListItem types: an article with an optional thumbnail, a feature
 * with an optional full-width image, and a section header. Article and feature rows run the
 * caller's onClick on a tap anywhere in them. The header takes no click handler, and none of the
 * three composables holds state.
 */
package com.m3.app.android.feature.melrelix.top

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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import app.article.view.ImageLoader
import com.m3.app.android.feature.common.compose.theme.borderColor

/**
 * Padding is set on start, top and bottom only, so the row has no end padding.
 */
@Composable
fun ArticleItem(
    item: MelreLixListItem.Article,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp,
            ),
    ) {
        // weight(1f) gives the text column whatever width the spacer and the 74 dp box leave, so
        // long text wraps instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1.0f),
        ) {
            // The title is cut with an ellipsis after three lines; the description below has no
            // line limit.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = item.description,
                fontSize = 10.sp,
                lineHeight = 1.5.em,
            )
        }
        // For a null thumbnailUrl neither the spacer nor the box is added, and the text column
        // fills the row.
        item.thumbnailUrl?.let { thumbnailUrl ->
            Spacer(
                modifier = Modifier.width(10.dp),
            )
            // Width is fixed at 74 dp and height is capped at 100 dp; the image gets a 0.5 dp
            // border in the theme's borderColor.
            Box(
                modifier = Modifier
                    .width(74.dp)
                    .heightIn(min = 0.dp, max = 100.dp),
            ) {
                ImageLoader(
                    thumbnailUrl,
                    Modifier.border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                )
            }
        }
    }
}

/**
 * The bold title is cut to two lines, and onClick runs for a tap anywhere in the column.
 */
@Composable
fun FeatureItem(item: MelreLixListItem.Feature, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp,
            )
            .fillMaxWidth(),
    ) {
        // The 8 dp gap comes only with an image, so a feature without one starts with its title.
        item.imageUrl?.let { imageUrl ->
            ImageLoader(
                imageUrl,
                Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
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
fun HeaderItem(item: MelreLixListItem.SectionHeader) {
    // background comes before padding in the modifier chain, so the surface color also fills the
    // 16 dp and 8 dp padding.
    Text(
        text = item.title,
        modifier = Modifier
            .background(MaterialTheme.colors.surface)
            .fillMaxWidth()
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp,
            ),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
    )
}
