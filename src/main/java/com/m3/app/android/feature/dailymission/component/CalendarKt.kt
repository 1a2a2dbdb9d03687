/*
 * Renders a monthly calendar: a title row, then a rounded panel holding a weekday header row and
 * one row per week of day cells. Calendar walks the weeks and days of DailyMissionMonthlyCalendar
 * in their given order. Header labels and day cells each take an equal weight, so they line up by
 * column position alone. DayCell reads today's date from LocalClock to pick formatting and
 * styling.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.common.compose.LocalClock
import com.m3.app.android.R
import dailymission.DailyMissionMonthlyCalendar
import app.datetime.DateFormats
import java.time.LocalDate
import app.theme2.AppColors2
import app.theme2.AppTheme

/**
 * Header order, starting on Thursday. Labels pair with day cells only by position, so this must
 * match the order of dailyCalendars in each week, or dates fall under the wrong weekday.
 */
val weekDays = listOf(
    WeekDay.Thursday,
    WeekDay.Friday,
    WeekDay.Saturday,
    WeekDay.Sunday,
    WeekDay.Monday,
    WeekDay.Tuesday,
    WeekDay.Wednesday,
)

@Composable
fun Calendar(
    calendar: DailyMissionMonthlyCalendar,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        TitledRow(stringResource(R.string.daily_mission_calendar_title))

        Column(
            modifier = Modifier
                .background(
                    color = AppTheme.colors.calendarBackground,
                    shape = AppTheme.shapes.roundedCornerM,
                )
                .padding(
                    all = 8.dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each label gets weight 1f, so seven labels split the row width equally, the same
                // share each day cell gets below.
                for (weekDay in weekDays) {
                    WeekDayLabel(
                        day = weekDay,
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            // One Row per week. A week with fewer than seven days gives wider cells, because
            // weight divides the row among however many cells it holds.
            for (weeklyCalendar in calendar.weeklyCalendars) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    for (dailyCalendar in weeklyCalendar.dailyCalendars) {
                        DayCell(
                            date = dailyCalendar.date,
                            isAchieved = dailyCalendar.isAchieved,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun WeekDayLabel(
    day: WeekDay,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.size(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Used as expressions, both when blocks must cover every WeekDay case, so any new case
        // needs a label and a color here.
        val label = when (day) {
            WeekDay.Thursday -> stringResource(R.string.daily_mission_calendar_thu)
            WeekDay.Friday -> stringResource(R.string.daily_mission_calendar_fri)
            WeekDay.Saturday -> stringResource(R.string.daily_mission_calendar_sat)
            WeekDay.Sunday -> stringResource(R.string.daily_mission_calendar_sun)
            WeekDay.Monday -> stringResource(R.string.daily_mission_calendar_mon)
            WeekDay.Tuesday -> stringResource(R.string.daily_mission_calendar_tue)
            WeekDay.Wednesday -> stringResource(R.string.daily_mission_calendar_wed)
        }
        val color = when (day) {
            WeekDay.Sunday -> AppColors2.Red3
            WeekDay.Monday,
            WeekDay.Tuesday,
            WeekDay.Wednesday,
            WeekDay.Thursday,
            WeekDay.Friday,
                -> AppTheme.colors.weekdayText

            WeekDay.Saturday -> AppColors2.Blue2
        }

        Text(
            text = label,
            color = color,
            style = AppTheme.typography.bodyS,
        )
    }
}

@Composable
fun DayCell(
    date: LocalDate,
    isAchieved: Boolean,
    modifier: Modifier,
) {
    // Today comes from the clock provided to the composition, so whichever clock is supplied
    // decides what counts as today.
    val today = LocalClock.current.now().toLocalDate()
    // Only the month is compared, not the year, so March of any year matches when today is in
    // March.
    val isThisMonth = date.month == today.month

    Box(
        modifier = modifier.size(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Box stacks its children in order, so the 28dp achievement circle is drawn first and the
        // day number sits centered on top of it.
        if (isAchieved) {
            Box(
                modifier = Modifier
                    .size(28.dp)
                    .background(
                        color = AppColors2.Red1,
                        shape = AppTheme.shapes.roundedCornerFull,
                    ),
            )
        }

        Text(
            text = DateFormats.formatComposable(
                dateTime = date,
                format = if (isThisMonth) {
                    DateFormats.FormatOption.DayFormat
                } else {
                    DateFormats.FormatOption.ExtendedFormatOption.MdFormat
                },
            ),
            color = if (isAchieved) {
                AppColors2.Green1
            } else {
                AppTheme.colors.dayText
            },
            style = if (isAchieved || date.isEqual(today)) {
                AppTheme.typography.headingXXS
            } else {
                AppTheme.typography.bodyS
            },
        )
    }
}
