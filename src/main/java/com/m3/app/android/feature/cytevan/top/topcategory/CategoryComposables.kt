/*
 * Compose pieces for the rank card on the top screen: CategoryCard lays out a rank icon beside a
 * column with current-period and next-period rows, a status bar, a progress note and a detail
 * button, and it uses RankLabel and StatusIcon for the repeated parts. Every value comes from one
 * nullable CyteVanStatusUpActionPointStatus. While that status or one of its sub-statuses is null,
 * the matching element shows empty text under a shimmer placeholder instead of real data. Dates go
 * through the shared month/day formatter, and rank names and colours come from CyteVanRankStyles.
 * The button only passes its click to the caller's callback.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import designsystem.AppColors
import designsystem.captionStyle
import designsystem.labelStyle
import designsystem.textPrimary
import designsystem.titleStyle
import java.time.format.DateTimeFormatter
import app.cytevan.CyteVanPointUpStatus
import app.cytevan.CyteVanStatusUpActionPointStatus
import app.cytevan.style.CyteVanRankStyles
import textcomponent.StyledText

/**
 * Both date rows share this one instance, since DateTimeFormatter is immutable and can serve every
 * recomposition. The pattern has no zero padding, so the fifth of March prints as 3/5.
 */
val monthDayFormatter = DateTimeFormatter.ofPattern("M/d")

@Composable
fun RankLabel(
    rank: CyteVanMemberRank,
    modifier: Modifier = Modifier,
) {
    // The rank's own label string is resolved first and then passed as the format argument of the
    // outer rank-label template.
    val label = stringResource(
        id = R.string.cytevan_top_rank_label,
        stringResource(CyteVanRankStyles.rankLabelRes(rank)),
    )
    // One rank colour is used for both the border and the text, so each rank's tag is drawn in a
    // single colour.
    val color = CyteVanRankStyles.rankColor(rank)
    // Padding comes last in the modifier chain, so it spaces the text inside the white, bordered
    // box rather than outside it.
    Text(
        text = label,
        modifier = modifier
            .border(1.dp, color, RoundedCornerShape(2.dp))
            .background(Color.White)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = color,
        style = MaterialTheme.typography.labelStyle,
    )
}

@Composable
fun StatusIcon(status: CyteVanPointUpStatus?) {
    // Theme colours are read here, during composition, because the Canvas draw lambda is not
    // composable and cannot reach MaterialTheme.
    val colors = MaterialTheme.colors
    val painter = rememberVectorPainter(ImageVector.vectorResource(R.drawable.ic_cytevan_status))
    // A null status counts as zero, so with no data the icon gets the neutral onSurface tint. Any
    // positive currentPoint value switches it to the primary colour.
    val ratio = if (status != null) status.currentPoint.value else 0
    Canvas(
        Modifier
            .fillMaxWidth()
            .height(20.dp)
            .background(Color.White)
            .clip(RoundedCornerShape(2.dp)),
        onDraw = {
            with(painter) {
                // The vector is stretched to the whole canvas, which is the full width by 20dp,
                // rather than drawn at its own size.
                draw(
                    size = size,
                    colorFilter = ColorFilter.tint(if (ratio > 0) colors.primary else colors.onSurface),
                )
            }
        },
    )
}

@Composable
fun CategoryCard(
    categoryKey: String?,
    status: CyteVanStatusUpActionPointStatus?,
    onClickAccumulateButton: () -> Unit,
    modifier: Modifier,
) {
    Row(
        modifier
            .clip(RoundedCornerShape(4.dp))
            .background(AppColors.cardBackground)
            .padding(16.dp),
    ) {
        val currentMonthStatus = status?.currentMonthStatus
        // Without a current-month status the Bronze icon is still loaded, but the placeholder
        // below covers it until data arrives.
        val iconRes = if (currentMonthStatus != null) {
            CyteVanRankStyles.rankIconRes(currentMonthStatus.rank)
        } else {
            CyteVanRankStyles.rankIconRes(CyteVanMemberRank.Bronze)
        }
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .placeholder(
                    visible = status?.currentMonthStatus == null,
                    shape = RoundedCornerShape(20.dp),
                    highlight = PlaceholderHighlight.shimmer(),
                ),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column {
            // A null key renders as empty text, and the shimmer placeholder is shown in its place.
            Text(
                text = categoryKey.orEmpty(),
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = categoryKey == null,
                        highlight = PlaceholderHighlight.shimmer(),
                    ),
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.titleStyle,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(verticalAlignment = Alignment.Bottom) {
                // A missing status or begin date gives an empty string, so the template still
                // formats and only the date part is blank.
                val beginDate = status?.currentMonthStatus?.beginDate?.format(monthDayFormatter) ?: ""
                // weight(1f) gives the date text the leftover width and pushes the optional rank
                // tag to the end of the row.
                Text(
                    text = stringResource(R.string.cytevan_top_rank_begin, beginDate),
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = status?.currentMonthStatus == null,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.captionStyle,
                )
                val currentRank = status?.currentMonthStatus?.rank
                // When no rank is known the tag is left out entirely rather than shown as a
                // placeholder.
                if (currentRank != null) {
                    RankLabel(currentRank)
                }
            }
            Divider(modifier = Modifier.padding(top = 12.dp, bottom = 12.dp))
            Row {
                // This row reads its end date from nextMonthStatus, and its placeholder also
                // follows nextMonthStatus, independently of the row above.
                val endDate = status?.nextMonthStatus?.endDate?.format(monthDayFormatter) ?: ""
                Text(
                    text = stringResource(R.string.cytevan_top_rank_end, endDate),
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = status?.nextMonthStatus == null,
                            highlight = PlaceholderHighlight.shimmer(),
                        ),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.captionStyle,
                )
                val nextRank = status?.nextMonthStatus?.rank
                if (nextRank != null) {
                    RankLabel(nextRank)
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // StatusIcon is drawn even when pointUpStatus is null, in its neutral tint. Only the
            // note below depends on pointUpStatus being present.
            StatusIcon(status?.pointUpStatus)
            val pointUpStatus = status?.pointUpStatus
            if (pointUpStatus != null) {
                Spacer(modifier = Modifier.height(2.dp))
                val actionPoint = pointUpStatus.statusUpActionPoint
                // Shows the points still needed for the next rank, or a message once the top rank is reached
                val message = if (actionPoint.value > 0) {
                    // For example, a statusUpActionPoint value of 30 fills the remaining template
                    // with the label of pointUpStatus.rank and 30. A value of 0 or below picks the
                    // max template, which always names Platinum.
                    stringResource(
                        R.string.cytevan_top_point_up_remaining,
                        stringResource(CyteVanRankStyles.rankLabelRes(pointUpStatus.rank)),
                        actionPoint.value,
                    )
                } else {
                    stringResource(
                        R.string.cytevan_top_point_up_max,
                        stringResource(CyteVanRankStyles.rankLabelRes(CyteVanMemberRank.Platinum)),
                    )
                }
                StyledText(
                    text = message,
                    color = AppColors.noteText,
                    fontSize = 14.sp,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The click goes straight to onClickAccumulateButton, and the card keeps no state of
            // its own about it.
            Button(
                onClick = onClickAccumulateButton,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF0056D8),
                    contentColor = Color.White,
                ),
            ) {
                Text(text = stringResource(R.string.cytevan_top_rank_detail))
            }
        }
    }
}
