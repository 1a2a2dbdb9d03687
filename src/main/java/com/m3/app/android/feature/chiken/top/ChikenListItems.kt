/*
 * Builds the Compose rows for ChikenListItem entries: an enquete row, and one shared TeikeiKigyou
 * row that two item kinds feed by mapping their fields into plain parameters. Both rows use the
 * same frame: a clickable, full-width Row padded at start, top and bottom but not the end, then an
 * unread marker whose opacity is toggled, a weighted text column, and a trailing area 80 dp wide.
 * ChikenPoint draws the point amount and is shared by both rows. The rows hold no state; the
 * caller supplies the item and the click callback.
 */
package com.m3.app.android.feature.chiken.top

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import chiken.isUnread
import com.m3.app.android.domain.chiken.model.ChikenListItem
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.chiken.R
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.secondaryText
import com.m3.app.android.feature.common.util.DateTimeUtils

/**
 * Enquete row: a title of up to three lines, the point, then a date-and-label line, beside a fixed
 * icon that has an optional badge under it.
 */
@Composable
internal fun ChikenEnqueteListItem(
    item: ChikenListItem.Enquete,
    onClick: () -> Unit,
) {
    val spacing = 8.dp
    // clickable comes before padding, so the padded area also reacts to taps.
    // height(IntrinsicSize.Min) gives the row a definite height equal to its children's minimum
    // intrinsic height, so children that fill the height get a bounded value.
    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The marker is hidden with alpha 0 rather than left out, so it keeps its width and titles
        // line up whether an item is read or not.
        UnreadMarker(
            modifier = Modifier.alpha(if (item.isUnread()) 1f else 0f),
        )
        Spacer(modifier = Modifier.width(spacing))
        // weight(1f) gives this column all the width left after the marker, the spacers and the 80
        // dp column, so long text ellipsizes instead of pushing the trailing column off screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(spacing))
            ChikenPoint(item.point)
            Spacer(modifier = Modifier.height(spacing))
            // The format string takes the formatted date as its first argument and the label as
            // its second, so reordering them changes what each placeholder shows.
            Text(
                text = stringResource(
                    R.string.chiken_enquete_date_format,
                    DateTimeUtils.format(item.date),
                    item.label,
                ),
                color = MaterialTheme.colors.secondaryText,
                fontSize = 13.sp,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        Spacer(modifier = Modifier.width(spacing))
        Column(
            modifier = Modifier.width(80.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.chiken_enquete_icon),
                contentDescription = null,
            )
            // The badge and its 4 dp gap appear only when hasBadge is true; otherwise the icon
            // stands alone in the column.
            if (item.hasBadge) {
                Spacer(modifier = Modifier.height(4.dp))
                // clip comes before background so the fill stays inside the 4 dp rounded corners,
                // and padding comes last so it sits inside the colored area.
                Text(
                    text = stringResource(R.string.chiken_enquete_badge),
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(MaterialTheme.colors.primary, RectangleShape)
                        .padding(horizontal = 4.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Shows an icon followed by point.value placed into R.string.format_point_m3. It shows whatever
 * value it is given, including zero, and its text color is a fixed literal rather than a theme
 * color.
 */
@Composable
internal fun ChikenPoint(point: Point.M3Point) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_chiken_point),
            contentDescription = null,
        )
        Text(
            text = stringResource(R.string.format_point_m3, point.value),
            color = Color(0xFF990000),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * Passes drugName as null, so clinical research rows never show a drug line.
 */
@Composable
internal fun ChikenTeikeiKigyouClinicalResearchListItem(
    item: ChikenListItem.TeikeiKigyouClinicalResearch,
    onClick: () -> Unit,
) {
    ChikenTeikeiKigyouListItem(
        title = item.title,
        status = item.status,
        drugName = null,
        point = item.point,
        iconUrl = item.iconUrl,
        isUnread = item.isUnread(),
        onClick = onClick,
    )
}

/**
 * Passes the item's drugName, so trial rows show that line whenever it is non-null.
 */
@Composable
internal fun ChikenTeikeiKigyouClinicalTrialListItem(
    item: ChikenListItem.TeikeiKigyouClinicalTrial,
    onClick: () -> Unit,
) {
    ChikenTeikeiKigyouListItem(
        title = item.title,
        status = item.status,
        drugName = item.drugName,
        point = item.point,
        iconUrl = item.iconUrl,
        isUnread = item.isUnread(),
        onClick = onClick,
    )
}

/**
 * Only the title is always shown. Status appears when non-null, drugName when non-null, the point
 * only when it is positive, and the icon only when iconUrl is non-null. Each optional block brings
 * its own leading spacer, so a skipped block leaves no gap. For example, status null, a drugName
 * of "X" and point 0 give the title, an 8 dp gap and the drug line.
 */
@Composable
internal fun ChikenTeikeiKigyouListItem(
    title: String,
    status: String?,
    drugName: String?,
    point: Point.M3Point,
    iconUrl: Uri?,
    isUnread: Boolean,
    onClick: () -> Unit,
) {
    val spacing = 8.dp

    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        UnreadMarker(
            modifier = Modifier.alpha(if (isUnread) 1f else 0f),
        )
        Spacer(modifier = Modifier.width(spacing))
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // border comes before padding, so the 2 dp padding sits inside the 1 dp outline of the
            // status chip.
            status?.let {
                Spacer(modifier = Modifier.height(spacing))
                Text(
                    text = it,
                    modifier = Modifier
                        .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
                        .padding(2.dp),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            drugName?.let {
                Spacer(modifier = Modifier.height(spacing))
                Text(
                    text = it,
                    color = MaterialTheme.colors.secondaryText,
                    fontSize = 13.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            // Unlike the enquete row, this row hides the point when its value is zero or negative.
            if (point.value > 0) {
                Spacer(modifier = Modifier.height(spacing))
                ChikenPoint(point)
            }
        }
        // Without an icon URL, the weighted text column takes all the remaining width. Its
        // trailing edge then has no padding, because the outer row pads only start, top and
        // bottom.
        iconUrl?.let {
            Spacer(modifier = Modifier.width(spacing))
            NetworkImage(it, Modifier.size(80.dp))
        }
    }
}
