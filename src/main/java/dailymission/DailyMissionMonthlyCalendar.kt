/*
 * A month as a list of weeks, plus a flag for whether today is achieved.
 */
package dailymission

data class DailyMissionMonthlyCalendar(
    val isAchievedToday: Boolean,
    val weeklyCalendars: ArrayList<DailyMissionWeeklyCalendar>
)
