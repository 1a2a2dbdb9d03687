/*
 * Models one quiz question and derives its list-facing values from stored counts and flags: the
 * subtitle reads correctRate, and the with-methods return modified copies instead of mutating the
 * instance.
 */
package com.m3.app.android.domain.quiz

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import com.m3.app.android.model.clinical_digest.DiseaseCategory
import java.time.ZonedDateTime

data class Question(
    override val id: Int,
    override val title: String,
    val body: String,
    val publishedAt: Optional<ZonedDateTime>,
    val answerOptions: List<AnswerOption>,
    val diseaseCategories: List<DiseaseCategory>,
    val imageUrls: List<String>,
    val answerCount: Long,
    val correctCount: Long,
    val likeCount: Long,
    val isAlreadyLikeVoted: Boolean,
    val isForTop: Boolean
) : CategoryItemWithId {
    companion object {
        private const val serialVersionUID = -3659702198482930474L
    }
    /**
     * True whenever any image URL is present.
     */
    override val isNew: Boolean
        get() = imageUrls.isNotEmpty()
    /**
     * Top items get a fixed label; all others show the correct rate and the like count.
     */
    override val subtitle: String
        get() = if (isForTop) {
            "今日のクイズ"
        } else {
            "正解率: ${correctRate.asSet().firstOrNull()?.let { "$it%" } ?: "-" }　参考になった: $likeCount"
        }

    /**
     * Truncated integer percent, e.g. 7 correct of 9 answers gives 700 / 9 = 77; absent when
     * answerCount is 0, which the subtitle shows as "-".
     */
    val correctRate: Optional<Int>
        get() = if (answerCount == 0L) Optional.absent() else Optional.of((correctCount * 100 / answerCount).toInt())
    override val publishedDate: Optional<ZonedDateTime>
        get() = publishedAt

    fun withLikeCount(newLikeCount: Long): Question = copy(likeCount = newLikeCount)

    fun withAlreadyLikeVoted(alreadyLikeVoted: Boolean): Question =
        copy(isAlreadyLikeVoted = alreadyLikeVoted)
}
