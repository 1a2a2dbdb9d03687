/*
 * Holds one calendar day decoded from JSON: its date, parsed through LocalDateSerializer, and
 * whether that day was finished.
 */
package app.dailymission

import serializer.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.dailymission.DailyMissionDailyCalendarJson")
data class DailyMissionDailyCalendarJson(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate,
    val finished: Boolean
)
