/*
 * One week of daily calendar entries, flagged when it is the current week.
 */
package dailymission

data class DailyMissionWeeklyCalendar(
    /** 日替わりカレンダー　*/
    val dailyCalendars: ArrayList<DailyMissionDailyCalendar>,
    /** 今週か */
    val isThisWeek: Boolean
)
