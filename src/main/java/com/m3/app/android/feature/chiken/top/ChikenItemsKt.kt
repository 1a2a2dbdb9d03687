/*
 * Compose rows for a list of Chiken items. ChikenItem lays out an enquete entry. ChikenCompactCard
 * and ChikenDetailCard map two other item kinds onto the shared ChikenCard layout, and differ only
 * in whether a drug name is passed. Both layouts have the same structure: a clickable full-width
 * row, an IndicatorBox whose opacity follows isVisible(item), a weighted text column, and a fixed
 * image area on the right. PointBadge draws the point line for both layouts.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.Point
import com.m3.app.android.R
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.common.compose.theme.primaryOrange
import com.m3.app.android.feature.common.compose.theme.textSub
import validation.isVisible
import app.article.view.IndicatorBox
import app.article.view.loadImage

@Composable
fun ChikenItem(item: ChikenListItem.Enquete, onClick: () -> Unit) {
    // The result of isVisible(item) is used only for the indicator's opacity below; it does not
    // change the text or the click handling.
    val isContacted = isVisible(item)
    // IntrinsicSize.Min gives the row a bounded height taken from its children's minimum intrinsic
    // heights, so children measured against the row height get a finite value. There is padding
    // only at the start, top and bottom, so the right column sits flush with the end edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Opacity 0 hides the indicator but keeps its width in the layout, so the text starts at
        // the same x position whether or not the item counts as contacted.
        IndicatorBox(modifier = Modifier.alpha(if (isContacted) 1f else 0f))

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives this column all the width left after the indicator, the spacers and the
        // 80dp column, so a long title is cut off with an ellipsis after three lines instead of
        // pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            Spacer(modifier = Modifier.height(8.dp))

            PointBadge(item.maxPoint)

            Spacer(modifier = Modifier.height(8.dp))

            // The formatted start date and maxRequiredMinutes fill the resource's placeholders in
            // that order, and the result is kept to one line.
            Text(
                text = stringResource(
                    R.string.chiken_list_item_enquete_date,
                    DateTimeUtils.formatDate(item.startAt),
                    item.maxRequiredMinutes
                ),
                color = MaterialTheme.colors.textSub,
                fontSize = 13.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier.width(80.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This slot always shows the default drawable; the enquete item supplies no image of
            // its own here.
            Image(
                painter = painterResource(R.drawable.icon_image_default),
                contentDescription = null
            )

            // The label and the spacer above it appear only for started items, so an item that has
            // not started shows just the icon with no gap below it.
            if (item.isStarted) {
                Spacer(modifier = Modifier.height(4.dp))

                Text(
                    text = stringResource(R.string.chiken_list_item_started),
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colors.primaryOrange)
                        .padding(horizontal = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Draws a small icon followed by the point value, formatted through the chiken_common_point
 * string. The text uses a fixed hard-coded color rather than a theme color.
 */
@Composable
fun PointBadge(point: Point.M3Point) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.icon_kanri_kanja_arigatou_small_point),
            contentDescription = null
        )

        Text(
            text = stringResource(R.string.chiken_common_point, point.value),
            color = Color(0xFF990000),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * Passes drugName as null, so this card never shows the drug line. The item's status fills the
 * indication slot.
 */
@Composable
fun ChikenCompactCard(item: ChikenListItem.TeikeiKigyouClinicalResearch, onClick: () -> Unit) {
    ChikenCard(
        title = item.title,
        indication = item.status,
        drugName = null,
        point = item.point,
        image = item.iconUrl,
        isContacted = isVisible(item),
        onClick = onClick
    )
}

/**
 * Same mapping as ChikenCompactCard, except that the trial's drugName is passed, so a non-null
 * name adds a line of up to two lines under the indication.
 */
@Composable
fun ChikenDetailCard(item: ChikenListItem.TeikeiKigyouClinicalTrial, onClick: () -> Unit) {
    ChikenCard(
        title = item.title,
        indication = item.status,
        drugName = item.drugName,
        point = item.point,
        image = item.iconUrl,
        isContacted = isVisible(item),
        onClick = onClick
    )
}

/**
 * Each optional section (indication, drug name, points and image) is left out together with the
 * spacer in front of it, so a missing value leaves no empty gap. For example, a null indication
 * with 0 points shows only the title in the column.
 */
@Composable
fun ChikenCard(
    title: String,
    indication: String?,
    drugName: String?,
    point: Point.M3Point,
    image: Uri?,
    isContacted: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Same opacity rule as in ChikenItem: the indicator keeps its space even when it is
        // hidden.
        IndicatorBox(modifier = Modifier.alpha(if (isContacted) 1f else 0f))

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            if (indication != null) {
                Spacer(modifier = Modifier.height(8.dp))

                // The border is drawn before the padding is applied, so the 2dp padding sits
                // inside the orange outline.
                Text(
                    text = indication,
                    modifier = Modifier
                        .border(1.dp, MaterialTheme.colors.primaryOrange, RoundedCornerShape(2.dp))
                        .padding(2.dp),
                    color = MaterialTheme.colors.primaryOrange,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            if (drugName != null) {
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = drugName,
                    color = MaterialTheme.colors.textSub,
                    fontSize = 13.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // The badge appears only for positive values. A value of 0 or below hides the badge
            // and its spacer, unlike ChikenItem, which always shows one.
            if (point.value > 0) {
                Spacer(modifier = Modifier.height(8.dp))

                PointBadge(point)
            }
        }

        // When there is no image, neither the spacer nor the 80dp box is added, so the weighted
        // column stretches to the row's end edge.
        if (image != null) {
            Spacer(modifier = Modifier.width(8.dp))

            loadImage(
                image,
                modifier = Modifier.size(80.dp),
            )
        }
    }
}
