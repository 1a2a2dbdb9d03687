package com.m3.app.android.domain.telvanor.model

import java.net.URI
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.JavaUriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * 詳細画面に表示する Web講演会
 *
 * @property id Web講演会ID
 * @property title タイトル
 * @property providerName 提供元
 * @property speakerName スピーカー名
 * @property broadcastBeginDate 配信開始日時
 * @property url 詳細URL
 */
@Serializable
data class TelvanorDetailItem(
    val id: TelvanorConferenceId,
    val title: String,
    val providerName: String,
    val speakerName: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val broadcastBeginDate: ZonedDateTime,
    @Serializable(with = JavaUriSerializer::class)
    val url: URI,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
