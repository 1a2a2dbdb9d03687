/*
 * Draws one tappable list row for a one-point detail entry: an optional indicator, a 48dp
 * thumbnail, then the title, a line of point and badge chips, and the client name. It holds no
 * state, and a tap anywhere on the row goes to onClick.
 */
package com.m3.app.android.feature.onepointdetail.top

import android.net.Uri

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.ui.badge.PriorityBadge
import theme.LocalColors
import app.article.view.ActionPointRow
import app.article.view.ImageLoader
import app.article.view.IndicatorBox

import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel

@Composable
fun OnePointDetailItem(
    isFavorite: Boolean,
    thumbnailUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    clientName: String,
    label: OnePointDetailLabel?,
    pointDetail: OnePointDetailLabel?,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 10dp padding is tappable too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator is drawn only for non-favorite entries. Favorite rows get a wider start
        // padding on the thumbnail column instead.
        if (isFavorite.not()) {
            IndicatorBox()
        }
        // Favorites get 16dp start padding and others 6dp. So a favorite thumbnail begins 10 + 16
        // = 26dp from the row edge, and a non-favorite one begins 6dp after the indicator.
        Column(
            modifier = Modifier.padding(
                start = if (isFavorite) 16.dp else 6.dp,
                top = 4.dp,
                end = 0.dp,
                bottom = 4.dp
            ).width(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            ImageLoader(
                url = thumbnailUrl,
                modifier = Modifier.size(width = 48.dp, height = 48.dp),
            )
        }
        Column(
            modifier = Modifier.padding(start = 10.dp)
        ) {
            // The title wraps to at most three lines and is cut with an ellipsis after that.
            // 1.25em at 16sp gives a 20sp line height.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = (1.25).em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                when {
                    // The action point chip appears only for a positive value. A value of 0 or
                    // below renders nothing, and the badges move to the start.
                    totalActionPoint.value > 0 -> ActionPointRow(
                        point = totalActionPoint,
                        modifier = Modifier.padding(end = 6.dp),
                    )
                }
                label?.let {
                    PriorityBadge(
                        it.text,
                        it.priority,
                    )
                }
                // A null label or pointDetail skips that badge. The second badge always has 6dp
                // start padding, even when no label badge comes before it.
                pointDetail?.let {
                    PriorityBadge(
                        it.text,
                        it.priority,
                        Modifier.padding(start = 6.dp),
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // An unspecified line height falls back to the text style's own. With no maxLines set,
            // long client names wrap.
            Text(
                text = clientName,
                color = LocalColors.current.textSecondary,
                fontSize = 13.sp,
                lineHeight = TextUnit.Unspecified,
            )
        }
    }
}
