package com.m3.app.android.domain.quiz.model

import java.net.URI
import java.time.ZonedDateTime

/**
 * クイズの問題
 *
 * @property id 問題ID
 * @property title タイトル
 * @property publishedAt 公開日時
 * @property correctRate 正答率（回答がまだなければnull）
 * @property likeCount いいね数
 * @property diseases 関連疾患名
 * @property thumbnailImageUrl サムネイル画像URL
 * @property body 問題文
 * @property answerOptions 選択肢
 */
data class QuizQuestion(
    val id: QuizQuestionId,
    val title: String,
    val publishedAt: ZonedDateTime,
    val correctRate: Double?,
    val likeCount: Int,
    val diseases: List<String>,
    val thumbnailImageUrl: URI?,
    val body: String,
    val answerOptions: List<QuizAnswerChoice>,
) : java.io.Serializable {
    companion object {
        private const val serialVersionUID: Long = 1
    }
}
