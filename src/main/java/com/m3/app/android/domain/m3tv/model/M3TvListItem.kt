package com.m3.app.android.domain.m3tv.model

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * M3TV 一覧の項目を表すデータクラス。
 * 各コンテンツの ID、タイトル、話者名、再生時間、公開日時、およびサムネイルと詳細 URL を保持する。
 */
@Serializable
data class M3TvListItem(
    val id: M3TvContentId,
    val title: String,
    val speakerName: String,
    val requiredSeconds: Int,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedDate: ZonedDateTime,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
)
