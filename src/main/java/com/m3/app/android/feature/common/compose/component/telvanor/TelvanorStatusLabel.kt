/*
 * Renders a conference status as a small outlined text tag. The status-based function first shows
 * StartingSoon as Broadcasting when the clock falls inside the broadcast window. It then maps the
 * resulting status to a label string and three colours and passes them to the colour-based
 * overload, which does the drawing. That overload can also be called directly with any label and
 * colours.
 */
package com.m3.app.android.feature.common.compose.component.telvanor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.telvanor.model.TelvanorConferenceStatus
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.compose.theme.statusGreen
import com.m3.app.android.feature.common.compose.theme.statusRed
import java.time.ZonedDateTime

/**
 * [TelvanorConferenceStatus]に合わせたステータスラベル
 *
 * @param status ラベル表示に表すステータス
 * @param modifier Modifier
 */
@Composable
fun TelvanorStatusLabel(
    status: TelvanorConferenceStatus,
    broadcastBeginDate: ZonedDateTime,
    broadcastEndDate: ZonedDateTime,
    modifier: Modifier = Modifier,
) {
    // The time comes from the LocalClock composition local, not from the system clock directly. It
    // is read during composition, so the StartingSoon-to-Broadcasting promotion is only re-checked
    // when this function recomposes.
    val now = LocalClock.current.now()
    // 配信時間内であれば開始予定を配信中として表示する
    val shownStatus = if (status == TelvanorConferenceStatus.StartingSoon &&
        now.isAfter(broadcastBeginDate) && now.isBefore(broadcastEndDate)
    ) {
        // Both bounds are exclusive. With a window of 10:00 to 11:00, a StartingSoon status at
        // 10:30 becomes Broadcasting, while at exactly 10:00 or 11:00 it stays StartingSoon. Every
        // other status passes through unchanged, even inside the window.
        TelvanorConferenceStatus.Broadcasting
    } else {
        status
    }
    // These are declared without values, so the compiler requires every branch of the when below
    // to assign all four before they are used. A status case added without its own branch
    // therefore fails to compile instead of drawing with unset colours.
    val label: String
    val backgroundColor: Color
    val textColor: Color
    val borderColor: Color
    // Only Broadcasting is filled red with white text. StartingSoon, ExtendedBroadcasting and
    // UntilToday are red outlines on white, while HeldToday, Finished and Entered are green
    // outlines on white. AcceptingReservation and Unknown use the theme's secondary colour for
    // both text and border.
    when (shownStatus) {
        TelvanorConferenceStatus.StartingSoon -> {
            label = stringResource(R.string.telvanor_status_about_to_start)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusRed
            borderColor = MaterialTheme.colors.statusRed
        }
        TelvanorConferenceStatus.Broadcasting -> {
            label = stringResource(R.string.telvanor_status_on_air)
            backgroundColor = MaterialTheme.colors.statusRed
            textColor = Color.White
            borderColor = MaterialTheme.colors.statusRed
        }
        TelvanorConferenceStatus.HeldToday -> {
            label = stringResource(R.string.telvanor_status_held_today)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusGreen
            borderColor = MaterialTheme.colors.statusGreen
        }
        TelvanorConferenceStatus.Finished -> {
            label = stringResource(R.string.telvanor_status_finished)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusGreen
            borderColor = MaterialTheme.colors.statusGreen
        }
        TelvanorConferenceStatus.Entered -> {
            label = stringResource(R.string.telvanor_status_joined)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusGreen
            borderColor = MaterialTheme.colors.statusGreen
        }
        TelvanorConferenceStatus.ExtendedBroadcasting -> {
            label = stringResource(R.string.telvanor_status_extended_broadcasting)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusRed
            borderColor = MaterialTheme.colors.statusRed
        }
        TelvanorConferenceStatus.UntilToday -> {
            label = stringResource(R.string.telvanor_status_until_today)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.statusRed
            borderColor = MaterialTheme.colors.statusRed
        }
        TelvanorConferenceStatus.AcceptingReservation -> {
            label = stringResource(R.string.telvanor_status_accepting_reservation)
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.getSecondaryColor()
            borderColor = MaterialTheme.colors.getSecondaryColor()
        }
        is TelvanorConferenceStatus.Unknown -> {
            // Unknown carries its own label text, which is shown as is in place of a string
            // resource.
            label = shownStatus.label
            backgroundColor = Color.White
            textColor = MaterialTheme.colors.getSecondaryColor()
            borderColor = MaterialTheme.colors.getSecondaryColor()
        }
    }

    TelvanorStatusLabel(
        textColor = textColor,
        backgroundColor = backgroundColor,
        borderColor = borderColor,
        label = label,
        modifier = modifier,
    )
}

/**
 * This overload takes precomputed colors and a label, so callers can draw the same label shape
 * without a TelvanorConferenceStatus.
 */
@Composable
fun TelvanorStatusLabel(
    label: String,
    backgroundColor: Color,
    textColor: Color,
    borderColor: Color,
    modifier: Modifier = Modifier,
) {
    // The border is drawn over the edge of the background with the same 4dp corners. The 2dp
    // padding comes after both, so it insets the text inside the outline rather than outside it.
    // Labels too long for the available width are cut off with an ellipsis.
    Text(
        text = label,
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .border(1.dp, borderColor, RoundedCornerShape(4.dp))
            .padding(2.dp),
        color = textColor,
        fontSize = 12.sp,
        lineHeight = 1.5.em,
        overflow = TextOverflow.Ellipsis,
    )
}
