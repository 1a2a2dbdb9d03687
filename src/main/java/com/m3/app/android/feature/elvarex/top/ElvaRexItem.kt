/*
 * Draws one article row for a list: an optional rank badge, an optional indicator, a text column
 * with the title above the publish time and publisher, then a 64dp thumbnail at the end. The whole
 * row is one click target. Two nested weighted layouts give the text all the width that the badge
 * and thumbnail leave, so long text ellipsizes instead of pushing the thumbnail out.
 */
package com.m3.app.android.feature.elvarex.top

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.article.view.ImageLoader
import app.article.view.IndicatorBox
import app.article.view.indicatorSize
import app.article.view.RankBadge
import app.datetime.DateTimeFormats.formatRelativeToNow
import app.theme2.AppTheme
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem

/**
 * rank decides whether the badge is drawn at all, and showIndicator decides whether the indicator
 * is drawn; item supplies every text and the thumbnail URL.
 */
@Suppress("ModifierRequired")
@Composable
fun ElvaRexItem(
    item: ElvaRexListItem.Article,
    rank: Int?,
    showIndicator: Boolean,
    onClick: () -> Unit,
) {
    val shapes = AppTheme.shapes
    val colors = AppTheme.colors
    val typography = AppTheme.typography

    // clickable comes before padding, so the touch area includes the padding. End padding is zero
    // so the thumbnail reaches the edge, and IntrinsicSize.Min bounds the row height by its
    // children's minimum intrinsic heights.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 16.dp,
                top = 12.dp,
                end = 0.dp,
                bottom = 12.dp
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With a null rank no badge is emitted, and spacedBy only adds gaps between emitted
        // children, so no empty 12dp gap is left at the start.
        if (rank != null) {
            RankBadge(rank = rank)
        }

        // weight(1f) makes this inner row take the width left after the badge and the fixed 64dp
        // thumbnail.
        Row(
            modifier = Modifier
                .weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (showIndicator) {
                // タイトル1行分の高さに対してインジケータを縦中央に置く
                val textLayoutResult = rememberTextMeasurer().measure(text = "", style = typography.headingXS)
                // Converts the measured pixel height to dp with the current density so it can be
                // combined with indicatorSize in dp.
                val lineHeight = with(LocalDensity.current) { textLayoutResult.size.height.toDp() }
                // Top padding is half the difference between line height and indicator size; for
                // example, a 20dp line and an 8dp indicator give 6dp, which centres the indicator
                // on the first title line.
                IndicatorBox(
                    modifier = Modifier
                        .padding(PaddingValues(top = (lineHeight - indicatorSize.dp) / 2))
                )
            }

            // The column is weighted again so that it fills the space beside the indicator rather
            // than overlapping it.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start

            ) {
                Text(
                    text = item.title,
                    color = colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.headingXS
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null publishedAt drops the time text, leaving the publisher alone with no
                    // leading gap.
                    item.publishedAt?.let {
                        Text(
                            text = formatRelativeToNow(it),
                            color = colors.textSecondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = typography.captionM
                        )
                    }
                    Text(
                        text = item.publisher,
                        color = colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.captionM
                    )
                }
            }
        }

        // The thumbnail is clipped and then bordered with the same shape, so the border follows
        // the rounded corners.
        item.thumbnailUrl.let { thumbnailUrl ->
            ImageLoader.loadImage(
                url = thumbnailUrl,
                modifier = Modifier
                    .size(64.dp)
                    .clip(shapes.roundedCornerXS)
                    .border(1.dp, colors.border, shapes.roundedCornerXS)
            )
        }
    }
}
