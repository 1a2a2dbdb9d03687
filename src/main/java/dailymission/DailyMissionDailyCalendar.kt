/*
 * Records whether the mission was achieved on one calendar date.
 */
package dailymission

import java.time.LocalDate

data class DailyMissionDailyCalendar(
    val date: LocalDate,
    val isAchieved: Boolean,
)
