/*
 * Maps one decoded quiz question into the domain QuizQuestion, which drops the raw answer and
 * correct counts and keeps a derived correct rate instead.
 */
package api.model.quiz

import android.net.Uri
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer
import app.util.convert.toJavaUri
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable

@Serializable
data class QuizQuestionJson(
    val id: Int,
    val title: String,
    val body: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val publishedAt: ZonedDateTime,
    val answerOptions: List<QuizAnswerOptionJson>,
    val diseaseCategories: List<QuizDiseaseCategoryJson>,
    val imageUrls: List<@Serializable(with = UriSerializer::class) Uri>,
    val answerCount: Int,
    val correctCount: Int,
    val likeCount: Int
) {
    /**
     * Choice numbers are zero-based list positions, so options with ids [4, 7, 9] get numbers 0,
     * 1, 2. The correct rate is null when no one has answered; otherwise 30 correct out of 120
     * answers gives 0.25. Only the first image URL becomes the thumbnail, or null if there are
     * none.
     */
    fun toQuizQuestion() = QuizQuestion(
        id = QuizQuestionId(id),
        title = title,
        publishedAt = publishedAt,
        correctRate = if (answerCount == 0) null else correctCount.toDouble() / answerCount,
        likeCount = likeCount,
        diseases = diseaseCategories.map { it.name },
        thumbnailImageUrl = imageUrls.firstOrNull()?.toJavaUri(),
        body = body,
        answerOptions = answerOptions.mapIndexed { index, answerOption ->
            QuizAnswerChoice(
                id = QuizAnswerChoiceId(answerOption.id),
                number = index,
                text = answerOption.text,
            )
        }
    )
}
