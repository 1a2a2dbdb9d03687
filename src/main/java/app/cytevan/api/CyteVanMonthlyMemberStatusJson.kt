/*
 * Deserializes one month's member status, reading the month and its begin and end times through
 * custom serializers, and converts it to a CyteVanMonthlyStatus carrying the rank and both
 * date-times.
 */
package app.cytevan.api

import serializer.YearMonthSerializer
import serializer.ZonedDateTimeSerializer
import app.cytevan.CyteVanMonthlyStatus
import app.cytevan.mapper.fromValue
import com.m3.app.android.domain.cytevan.model.CyteVanMemberRank
import com.m3.app.android.infra.api.ConvertException
import java.time.YearMonth
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

/**
 * 判定月, 開始日時, 終了日時
 */
@Serializable
data class CyteVanMonthlyMemberStatusJson(
    val status: String,
    @Serializable(with = YearMonthSerializer::class)
    val appliedMonth: YearMonth,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val appliedMonthBeginDateTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val appliedMonthEndDateTime: ZonedDateTime,
) {

    fun toDomain(): CyteVanMonthlyStatus {
        return CyteVanMonthlyStatus(
            rank = try {
                CyteVanMemberRank.fromValue(status)
            } catch (e: IllegalArgumentException) {
                // An unrecognised status string fails as a ConvertException whose message holds
                // the raw value; the cause is passed as null, so the IllegalArgumentException is
                // not chained.
                throw ConvertException.CyteVan.MonthlyMemberStatus("Unknown status: $status", null)
            },
            beginDate = appliedMonthBeginDateTime,
            endDate = appliedMonthEndDateTime,
        )
    }
}
