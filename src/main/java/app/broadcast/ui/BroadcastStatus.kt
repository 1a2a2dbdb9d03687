/*
 * Turns a conference status into a one-line coloured tag. showStatus corrects the status against
 * the composition's clock, maps it to a string resource and background, text and border colours,
 * and passes these to showLabel, which picks padding from the colours and draws the text.
 */
package app.broadcast.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.common.compose.LocalClock
import app.theme2.AppColors2
import app.theme2.AppTheme
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import java.time.ZonedDateTime

@Composable
internal fun showStatus(
    status: TelvanorConferenceStatus,
    broadcastBeginDate: ZonedDateTime,
    broadcastEndDate: ZonedDateTime,
    modifier: Modifier = Modifier,
) {
    // Shadows the parameter so the time check can replace it locally; the caller's value is
    // untouched.
    var status = status
    // Read once per composition from LocalClock; nothing here recomposes the tag when the begin
    // time passes.
    val now = LocalClock.current.now()
    // Only StartingSoon is promoted, and both comparisons are strict: with begin 10:00 and end
    // 11:00, 10:30 shows Broadcasting, while exactly 10:00 or 11:00 keeps StartingSoon.
    if (
        status == TelvanorConferenceStatus.StartingSoon &&
        now.isAfter(broadcastBeginDate) &&
        now.isBefore(broadcastEndDate)
    ) {
        // 開始前状態で開始時刻をすぎていたら、放送中にする
        status = TelvanorConferenceStatus.Broadcasting
    }
    // Assigned only inside the when, so every branch must set all four and the when must cover
    // every status.
    val label: String
    val labelBgColor: Color
    val labelTextColor: Color
    val labelBorderColor: Color?
    when (status) {
        TelvanorConferenceStatus.Broadcasting -> {
            label = stringResource(R.string.broadcast_tag_broadcasting)
            labelBgColor = AppColors2.Red4
            labelTextColor = AppTheme.LocalColors.current.textPrimary
            labelBorderColor = null
        }

        TelvanorConferenceStatus.StartingSoon -> {
            label = stringResource(R.string.broadcast_tag_starting_soon)
            labelBgColor = Color.White
            labelTextColor = AppColors2.Red4
            labelBorderColor = AppColors2.Red4
        }

        TelvanorConferenceStatus.ExtendedBroadcasting -> {
            label = stringResource(R.string.broadcast_tag_extended_expand)
            labelBgColor = AppColors2.Red2
            labelTextColor = AppColors2.Red4
            labelBorderColor = null
        }

        TelvanorConferenceStatus.UntilToday -> {
            label = stringResource(R.string.broadcast_tag_extended_today)
            labelBgColor = AppColors2.Red2
            labelTextColor = AppColors2.Red4
            labelBorderColor = null
        }

        is TelvanorConferenceStatus.AcceptingReservation -> {
            label = stringResource(R.string.broadcast_tag_accepting_rsv)
            labelBgColor = AppColors2.Blue5
            labelTextColor = AppColors2.Blue1
            labelBorderColor = null
        }

        TelvanorConferenceStatus.HeldToday -> {
            label = stringResource(R.string.broadcast_tag_allday)
            labelBgColor = AppColors2.Green3
            labelTextColor = AppColors2.Blue1
            labelBorderColor = null
        }

        TelvanorConferenceStatus.Entered -> {
            label = stringResource(R.string.broadcast_tag_allday_rsv_done)
            labelBgColor = AppColors2.Yellow1
            labelTextColor = AppColors2.Green3
            labelBorderColor = null
        }

        TelvanorConferenceStatus.Finished -> {
            label = stringResource(R.string.broadcast_tag_terminated)
            labelBgColor = AppColors2.Gray2
            labelTextColor = AppColors2.Gray4
            labelBorderColor = null
        }

        is TelvanorConferenceStatus.Unknown -> {
            // The text comes from the status value itself rather than a string resource; a white
            // background with no border makes showLabel use zero padding, so this tag renders as
            // plain text.
            label = status.label
            labelBgColor = Color.White
            labelTextColor = AppColors2.Gray4
            labelBorderColor = null
        }
    }
    showLabel(label, labelBgColor, labelTextColor, labelBorderColor, modifier)
}

/**
 * Draws a single-line, ellipsized caption in a rounded tag, with 6 dp by 4 dp padding unless the
 * background is white and there is no border colour.
 */
@Composable
internal fun showLabel(
    label: String,
    labelBgColor: Color,
    labelTextColor: Color,
    labelBorderColor: Color?,
    modifier: Modifier,
) {
    // 白背景かつ枠線なしの場合のみ余白不要
    val withPadding = (labelBgColor != Color.White) || labelBorderColor != null
    val shape = AppTheme.LocalShapes.current.roundedCornerXS
    // The border is always drawn 1 dp wide; without a border colour it is white, which only blends
    // in on white tags.
    Text(
        label,
        modifier
            .background(labelBgColor, shape)
            .border(1.dp, labelBorderColor ?: Color.White, shape)
            .padding(horizontal = if (withPadding) 6.dp else 0.dp, vertical = if (withPadding) 4.dp else 0.dp),
        labelTextColor,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.LocalTypography.current.captionSBold,
    )
}
