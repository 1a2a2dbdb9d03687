/*
 * Describes a mission period from startDate to endDate, with today's completion flag, a finished
 * count and the month laid out as a list of weekly entries.
 */
package app.dailymission

import serializer.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both dates need LocalDateSerializer because kotlinx.serialization has no built-in serializer for
 * java.time.LocalDate.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionDailyMissionCalendarJson")
data class DailyMissionDailyMissionCalendarJson(
    @Serializable(with = LocalDateSerializer::class)
    val startDate: LocalDate,
    @Serializable(with = LocalDateSerializer::class)
    val endDate: LocalDate,
    val finishedToday: Boolean,
    val finishedCount: Int,
    val monthlyCalendar: List<DailyMissionWeeklyCalendarJson>
)
