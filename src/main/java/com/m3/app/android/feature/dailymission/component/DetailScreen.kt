/*
 * Renders a bonus point-up period as one rounded, bordered box holding a single line of styled
 * text. The text joins four string resources in a fixed order: the start and end dates formatted
 * with MdFormat, a highlighted middle phrase, a plain closing phrase, and a highlighted
 * multiplier. Only the middle phrase and the multiplier get the Pink2 span colour. Every other
 * segment uses the theme text colour set on Text.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography
import app.datetime.DateFormats.FormatOption.ExtendedFormatOption.MdFormat
import app.datetime.DateFormats
import com.m3.app.android.R
import dailymission.DailyMissionWeeklyBonusPointUpPeriod

@Composable
fun PointUpPeriodText(
    pointUpPeriod: DailyMissionWeeklyBonusPointUpPeriod,
    modifier: Modifier,
) {
    // The background is applied before the border so the border draws over the fill with the same
    // shape. Padding comes last so it insets the text inside both.
    Box(
        modifier = modifier
            .background(AppColors2.Orange2, LocalShapes.current.roundedCornerS)
            .border(1.dp, AppColors2.Pink1, LocalShapes.current.roundedCornerS)
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        val text = buildAnnotatedString {
            append(
                stringResource(
                    R.string.daily_mission_point_up_period_start,
                    DateFormats.formatComposable(pointUpPeriod.startDate, MdFormat),
                    DateFormats.formatComposable(pointUpPeriod.endDate, MdFormat)
                )
            )
            // This space is the only separator added in code. The later segments are appended
            // directly, so any other spacing has to come from the string resources themselves.
            append(" ")
            withStyle(SpanStyle(color = AppColors2.Pink2)) {
                append(stringResource(R.string.daily_mission_point_up_period_mid))
            }
            append(stringResource(R.string.daily_mission_point_up_period_end))
            withStyle(SpanStyle(color = AppColors2.Pink2)) {
                append(
                    stringResource(
                        R.string.daily_mission_point_up_period_multiplier,
                        pointUpPeriod.multiplier
                    )
                )
            }
        }
        Text(
            text = text,
            color = LocalColors.current.text,
            style = LocalTypography.current.bodyS,
        )
    }
}
