package com.m3.app.android.domain.mitaro.model

import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.ZonedDateTimeSerializer

/**
 * One article of a category list.
 *
 * @property id 記事ID
 * @property blockTitle ブロックタイトル
 * @property seriesTitle 連載タイトル
 * @property publishedAt 公開日時
 * @property thumbnailId サムネイル画像ID（サムネイルがなければnull）
 */
@Serializable
data class MitaRoArticle(
    val id: MitaRoArticleId,
    val blockTitle: String,
    val seriesTitle: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val thumbnailId: MitaRoImageId?,
)
