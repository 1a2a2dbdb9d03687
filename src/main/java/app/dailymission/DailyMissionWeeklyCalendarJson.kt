package app.dailymission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One week of the monthly calendar: its days and whether it is the current week.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionWeeklyCalendarJson")
data class DailyMissionWeeklyCalendarJson(
    val dailyCalendars: List<DailyMissionDailyCalendarJson>,
    val isThisWeek: Boolean,
)
