package app.top.json

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import java.time.ZonedDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be absent from the JSON; all others are required, so an
 * element missing one fails to decode. URIs and times go through UriSerializer and
 * ZonedDateTimeSerializer.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.top.TopMrfMessageJson")
data class TopMrfMessageJson(
    val messageId: Long,
    val messageType: String,
    val serviceType: String,
    @Serializable(with = UriSerializer::class)
    val photoUrl: Uri,
    val mrName: String? = null,
    val companyName: String,
    val title: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri,
    val actionPoint: Int,
    val answerPoint: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val sentTime: ZonedDateTime,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expireTime: ZonedDateTime? = null,
    val messageLabel: String? = null,
    val countdownLabel: String? = null,
    val marked: Boolean,
    val serviceName: String? = null,
)
