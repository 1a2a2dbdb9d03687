/*
 * Draws a point club status card: a rank icon, the user's name, the end date of the current period
 * with its rank tag, the start date of the next period with its rank tag, a horizontal action
 * point bar, a message about the points still needed, and a button. StatusUpActionPointStatusItem
 * reads one nullable StatusUpActionPointStatus and passes parts of it down to RankTag and
 * StatusUpActionPointStatusGraph. Each section shows an accompanist shimmer placeholder while its
 * part of the data is null. The only state shared across the file is the date formatter; the
 * button hands its clicks to the caller's callback.
 */
package com.m3.app.android.feature.point_club.top.top_category

import android.graphics.Rect
import android.graphics.Typeface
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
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
import com.m3.app.android.domain.point_club.model.CyteVanMemberRank
import com.m3.app.android.feature.common.compose.component.ActionPointIconText
import designsystem.ActionPointTextColor
import designsystem.CardBackground
import designsystem.DashLineColor
import designsystem.note
import designsystem.tag
import designsystem.textPrimary
import designsystem.title
import designsystem.white
import pointrank.color
import pointrank.drawable
import pointrank.rankName
import pointstatus.PointGraphStatus
import pointstatus.StatusUpActionPointStatus
import java.time.format.DateTimeFormatter

/**
 * The pattern "M/d" prints month and day without leading zeros, so March 5 becomes "3/5". Both
 * date lines on the card use this formatter.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("M/d")

/**
 * Inserts the rank's localized name into the point_club_top_rank string. The border and the text
 * both take rank.color(), so each rank's tag is tinted in its own colour. The padding comes last
 * in the modifier chain, so it sits inside the border and the white background.
 */
@Composable
fun RankTag(rank: CyteVanMemberRank, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.point_club_top_rank, stringResource(rank.rankName())),
        modifier = modifier
            .border(
                width = 1.dp,
                color = rank.color(),
                shape = RoundedCornerShape(2.dp)
            )
            .background(color = MaterialTheme.colors.white)
            .padding(
                horizontal = 4.dp,
                vertical = 2.dp
            ),
        color = rank.color(),
        style = MaterialTheme.typography.tag
    )
}

/**
 * Draws the bar on a fixed scale of 0 to 600 action points, whatever the width of the Canvas. A
 * null status draws an empty bar that still has its tick lines.
 */
@Composable
fun StatusUpActionPointStatusGraph(status: PointGraphStatus?) {
    val colors = MaterialTheme.colors
    val statusUpActionPointVectorPainter =
        rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.point_status_divider))
    // A missing status or missing action point counts as 0. The bar then has no width, and "0" is
    // drawn just right of the left edge.
    val value = status?.actionPoint?.value ?: 0
    val dashLineInterval = 100
    val maxActionPointValue = 600

    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(20.dp)
            .background(color = MaterialTheme.colors.white)
            .clip(RoundedCornerShape(2.dp))
    ) {
        val fullLength = this.size.width

        // 目盛りの破線
        val intervals = floatArrayOf(6f, 6f)
        val phase = 0f
        val pathEffect = PathEffect.dashPathEffect(intervals, phase)
        // The range stops before 600, so exactly five dashed ticks are drawn, at 100 to 500. On a
        // 300px-wide canvas the 100 tick lands at x = 300 * 100 / 600 = 50.
        for (division in dashLineInterval until maxActionPointValue step dashLineInterval) {
            val lineLength = fullLength * division / maxActionPointValue

            drawLine(
                color = DashLineColor,
                start = Offset(lineLength, 0f),
                end = Offset(lineLength, size.height),
                strokeWidth = 1.dp.toPx(),
                pathEffect = pathEffect
            )
        }

        // The width is capped at the canvas width, so values above 600 fill the bar without
        // overflowing. With a 300px width, 300 points give 150px, and 900 points give 450px,
        // capped to 300.
        val remainingLength = minOf(fullLength * value / maxActionPointValue, fullLength)
        val backgroundColor = Color(0xFF0056D8)
        drawRect(
            color = backgroundColor,
            topLeft = Offset.Zero,
            size = Size(remainingLength, this.size.height)
        )

        val textRightMargin = 12.dp.toPx()
        val textLeftMargin = 4.dp.toPx()
        val dividerImageSpacing = 6.dp.toPx()
        // 半分を超えたらバーの内側に表示
        val inside = 0.5 < value.toFloat() / maxActionPointValue

        val paint = Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            textSize = 12.dp.toPx()
            // Inside the bar the digits are white on blue. Outside they take the bar's blue on the
            // white background, so the text stays readable either way.
            color = if (inside) {
                colors.white.toArgb()
            } else {
                backgroundColor.toArgb()
            }
            typeface = Typeface.create(
                Typeface.SANS_SERIF,
                Typeface.BOLD
            )
        }
        // Measures the pixel width of the digits. That width places the text and also the icon
        // drawn after it.
        val textBounds = Rect().apply {
            paint.getTextBounds(value.toString(), 0, value.toString().length, this)
        }
        // Inside the bar, the text and icon are laid out leftwards from the bar's end.
        // textRightMargin serves as the icon's side length, so the icon ends dividerImageSpacing
        // before the bar's end. At density 1 with the bar ending at 200px and text 20px wide,
        // textX = 200 - 6 - 12 - 4 - 20 = 158, and the icon spans 182 to 194. Outside the bar, the
        // text starts 6 units right of the bar's end.
        val textX = if (inside) {
            remainingLength - dividerImageSpacing - textRightMargin - textLeftMargin - textBounds.width()
        } else {
            remainingLength + dividerImageSpacing
        }
        // The text goes through the native canvas because the Android Paint is needed for its font
        // metrics and text bounds.
        drawIntoCanvas {
            it.nativeCanvas.drawText(
                value.toString(),
                textX,
                size.height / 2 - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2,
                paint
            )//テキストを描画。
        }

        // Moves the origin to the icon's left edge, textLeftMargin after the measured text. It is
        // centred vertically for a square whose side is textRightMargin.
        translate(textX + textBounds.width() + textLeftMargin, size.height / 2 - textRightMargin / 2) {
            with(statusUpActionPointVectorPainter) {
                draw(Size(textRightMargin, textRightMargin))
            }
        }//アイコンを描画。
    }
}

/**
 * Name, icon, dates and graph each show their own shimmer placeholder while their data is null, so
 * the card can render before its data has loaded.
 */
@Composable
internal fun StatusUpActionPointStatusItem(
    userNameWithHonorific: String?,
    status: StatusUpActionPointStatus?,
    onClickAccumulateButton: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color = CardBackground)
            .padding(16.dp)
    ) {
        // Bronze is used when there is no current rank, so painterResource always has a drawable
        // id. The placeholder hides it in that case.
        Image(
            painter = painterResource(id = (status?.current?.rank ?: CyteVanMemberRank.Bronze).drawable()),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .placeholder(
                    visible = status?.current == null,
                    shape = RoundedCornerShape(20.dp),
                    highlight = PlaceholderHighlight.shimmer()
                )
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column {
            Text(
                text = userNameWithHonorific ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .placeholder(
                        visible = userNameWithHonorific == null,
                        highlight = PlaceholderHighlight.shimmer()
                    ),
                color = MaterialTheme.colors.textPrimary,
                style = MaterialTheme.typography.title
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.Bottom
            ) {
                // A null end date inserts an empty string into the text, and shimmer covers that
                // line until the current status arrives.
                Text(
                    text = stringResource(
                        R.string.point_club_top_end_of,
                        "${status?.current?.endAt?.format(dateFormatter) ?: ""}"
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = status?.current == null,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.note
                )
                (status?.current?.rank)?.let { RankTag(it) }
            }
            Divider(modifier = Modifier.padding(vertical = 12.dp))
            // The next period's start date gets the same empty-string and placeholder handling,
            // keyed on status.next instead.
            Row {
                val text = stringResource(
                    R.string.point_club_top_merge_point_end_of,
                    "${status?.next?.startAt?.format(dateFormatter) ?: ""}"
                )
                Text(
                    text = text,
                    modifier = Modifier
                        .weight(1f)
                        .placeholder(
                            visible = status?.next == null,
                            highlight = PlaceholderHighlight.shimmer()
                        ),
                    color = MaterialTheme.colors.textPrimary,
                    style = MaterialTheme.typography.note
                )
                (status?.next?.rank)?.let { RankTag(it) }
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The graph is always drawn, as an empty bar when graphStatus is null. The message
            // below appears only once graphStatus exists.
            StatusUpActionPointStatusGraph(status?.graphStatus)
            (status?.graphStatus)?.let { pointGraphStatus ->
                Spacer(modifier = Modifier.height(2.dp))
                val statusUpActionPoint = pointGraphStatus.remainingActionPoint
                // A positive remaining count produces a message naming the next rank and the
                // points still needed. Zero or a negative count shows the max-rank message, always
                // naming Platinum.
                val text = if (statusUpActionPoint.value > 0) {
                    stringResource(
                        R.string.point_club_top_action_point_for_status_up,
                        stringResource(pointGraphStatus.nextRank.rankName()),
                        statusUpActionPoint.value
                    )
                } else {
                    stringResource(
                        R.string.point_club_top_achieved_max_rank,
                        stringResource(CyteVanMemberRank.Platinum.rankName())
                    )
                }
                ActionPointIconText(
                    text = text,
                    color = ActionPointTextColor,
                    fontSize = 14.sp
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The button uses the same blue as the graph bar. Its label is the title of
            // Action.CyteVan.AccumulationHow, and its click goes straight to
            // onClickAccumulateButton.
            Button(
                onClick = onClickAccumulateButton,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFF0056D8),
                    contentColor = MaterialTheme.colors.white
                ),
                content = {
                    val action = Action.CyteVan.AccumulationHow
                    Text(text = action.title())
                }
            )
        }
    }
}
