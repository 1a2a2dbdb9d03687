package com.m3.app.android.domain.enquete.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.LocalDateSerializer
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * One entry of an enquete category list: an enquete or a survey (poll).
 */
@Serializable
sealed class EnqueteListItem : java.io.Serializable {
    abstract val title: String

    abstract val entryUrl: Uri

    /**
     * アンケート
     *
     * @property m3Point 回答で得られるポイント
     * @property isNearDeadline 期限間近
     * @property isInProgress 回答途中
     * @property isSpAvailable スマートフォンで回答できる
     * @property hasAdditionalReward 追加報酬あり
     * @property categoryLabel カテゴリ名
     * @property requiredTime 所要時間
     * @property receivedTime 受信日時
     */
    @Serializable
    data class Enquete(
        val id: EnqueteId,
        override val title: String,
        @Serializable(with = UriSerializer::class)
        override val entryUrl: Uri,
        val m3Point: Point.M3Point,
        val isNearDeadline: Boolean,
        val isInProgress: Boolean,
        val isSpAvailable: Boolean,
        val hasAdditionalReward: Boolean,
        val categoryLabel: String,
        val requiredTime: String,
        @Serializable(with = ZonedDateTimeSerializer::class)
        val receivedTime: ZonedDateTime,
    ) : EnqueteListItem() {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    /**
     * 調査（投票）
     *
     * @property startPublishDate 公開開始日
     * @property endPublishDate 公開終了日
     * @property isAnswered 回答済み
     */
    @Serializable
    data class Survey(
        val id: SurveyId,
        override val title: String,
        @Serializable(with = UriSerializer::class)
        override val entryUrl: Uri,
        @Serializable(with = LocalDateSerializer::class)
        val startPublishDate: LocalDate,
        @Serializable(with = LocalDateSerializer::class)
        val endPublishDate: LocalDate,
        val isAnswered: Boolean,
    ) : EnqueteListItem() {
        companion object {
            private const val serialVersionUID: Long = 1
        }
    }

    companion object {
        private const val serialVersionUID: Long = 1
    }
}
