/*
 * Supplies the trailing content for a weekly bonus title row: a close button wired to the given
 * click callback, then a badge showing the point multiplier when a point-up period exists. The
 * class only holds the callback and the bonus, and Content reads both each time it composes.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import theme.LocalShapes
import theme.LocalTypography
import com.m3.app.android.R
import dailymission.DailyMissionWeeklyBonus

class WeeklyBonusItem(
    val onClick: () -> Unit,
    val bonus: DailyMissionWeeklyBonus,
) {
    /** The weekly bonus title row's trailing content. */
    @Composable
    fun Content() {
        // The close button is emitted before the badge in the same row.
        CloseButton(onClick)

        // With a null pointUpPeriod, only the close button is emitted. The badge colours come from
        // AppColors2 rather than the theme.
        bonus.pointUpPeriod?.let {
            Text(
                text = stringResource(
                    R.string.daily_mission_weekly_bonus_period,
                    it.multiplier,
                ),
                modifier = Modifier
                    .background(AppColors2.Pink2, LocalShapes.current.roundedCornerXS)
                    .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp),
                color = AppColors2.White,
                style = LocalTypography.current.captionSBold
            )
        }
    }
}
