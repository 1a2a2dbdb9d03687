/*
 * Builds the two bonus sections of the daily mission page from DailyMissionMilestoneBonus and
 * DailyMissionWeeklyBonus values. Both use the same layout: a full-width column holding a
 * TitledRow with a trailing control, then a rounded surface card with 16dp padding. Neither
 * function keeps state. Every text is a string resource formatted with a model value, and the
 * buttons only forward to the callbacks passed in.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import com.m3.app.android.R
import dailymission.DailyMissionMilestoneBonus
import dailymission.DailyMissionWeeklyBonus
import theme.LocalAppColors
import theme.LocalAppShapes
import theme.LocalAppTypography

/**
 * The milestone bonus section of the daily mission page: its title with the button that opens the
 * explanation dialog, how many days were achieved, and each step's days and M3 points, the achieved
 * ones marked.
 */
@Composable
fun MilestoneBonus(
    milestoneBonus: DailyMissionMilestoneBonus,
    onClickAboutMilestoneBonusButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TitledRow(stringResource(R.string.daily_mission_milestone_bonus_title)) {
            CloseButton(onClickAboutMilestoneBonusButton)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.surface, LocalAppShapes.current.roundedCornerM)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The achieved count is the resource's format argument, so the resource decides the
            // wording around the number.
            Text(
                text = stringResource(R.string.daily_mission_milestone_bonus_achieved_count, milestoneBonus.achievedCount),
                style = LocalAppTypography.current.bodyS,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // There is one column per step, in the model's order. With no steps the row is
                // empty and only the count line shows.
                for (step in milestoneBonus.steps) {
                    // weight(1f) gives every step an equal share of the row. With four steps, each
                    // takes a quarter of the width left after the three 8dp gaps.
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Achieved steps draw both texts in Pink2. Otherwise the days use
                        // textSecondary and the points textPrimary, so the two lines differ in
                        // colour only for steps not yet achieved.
                        Text(
                            text = stringResource(R.string.daily_mission_milestone_bonus_step_days, step.days),
                            color = if (step.isAchieved) AppColors2.Pink2 else LocalAppColors.current.textSecondary,
                            style = LocalAppTypography.current.captionSBold,
                        )
                        // The amount is the step's m3Point.value, formatted by the same resource
                        // the weekly section uses for its points.
                        Text(
                            text = stringResource(R.string.daily_mission_m3_point, step.m3Point.value),
                            color = if (step.isAchieved) AppColors2.Pink2 else LocalAppColors.current.textPrimary,
                            style = LocalAppTypography.current.captionM,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The weekly bonus section of the daily mission page: its title with the explanation button and the
 * point-up badge, then the days achieved in a row this week and the bonus's M3 points.
 */
@Composable
fun WeeklyBonusContent(
    weeklyBonus: DailyMissionWeeklyBonus,
    onClickAboutWeeklyBonusButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TitledRow(stringResource(R.string.daily_mission_weekly_bonus_title)) {
            WeeklyBonusItem(onClickAboutWeeklyBonusButton, weeklyBonus).Content()
        }
        // This card spaces its lines by 4dp, not the 8dp of the milestone card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalAppColors.current.surface, LocalAppShapes.current.roundedCornerM)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(R.string.daily_mission_weekly_bonus_consecutive_days, weeklyBonus.consecutiveAchievementDays),
                style = LocalAppTypography.current.bodyS,
            )
            // The weekly points are always drawn in Pink2, whatever the consecutive day count.
            Text(
                text = stringResource(R.string.daily_mission_m3_point, weeklyBonus.m3Point.value),
                color = AppColors2.Pink2,
                style = LocalAppTypography.current.captionLBold,
            )
        }
    }
}
