/*
 * Decodes an expiry time and its point total from JSON. The time text is parsed into a
 * ZonedDateTime by ZonedDateTimeSerializer.
 */
package app.cytevan.api

import serializer.ZonedDateTimeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

@Serializable
data class CyteVanM3PointExpirationJson(
    @SerialName("expiredAt")
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiredAt: ZonedDateTime,
    @SerialName("totalPoint")
    val totalPoint: Int
)
