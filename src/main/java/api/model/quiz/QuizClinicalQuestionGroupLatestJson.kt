/*
 * Serializable JSON record for the latest clinical question group, which can be turned into a quiz
 * list item. toQuizGroup chooses the item variant from an evening flag that the caller supplies,
 * and wraps the raw fields in domain types along the way.
 */
package api.model.quiz

import android.net.Uri
import app.quiz.result.QuizItem
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import serializer.UriSerializer
import kotlinx.serialization.Serializable

/**
 * thumbnail is decoded into a Uri by UriSerializer, not by the default serializer.
 */
@Serializable
data class QuizClinicalQuestionGroupLatestJson(
    val id: Int,
    val title: String,
    val serviceName: String,
    val genre: String,
    val actionPoint: Int,
    @Serializable(UriSerializer::class)
    val thumbnail: Uri,
    val cleared: Boolean
) {
    /**
     * The cleared flag is passed only to the daily variant, so it is dropped for evening items.
     */
    fun toQuizGroup(isEvening: Boolean): QuizItem {
        return if (isEvening) {
            // id, genre and actionPoint are wrapped as QuizQuestionId, QuizGenre and
            // Point.ActionPoint, while thumbnail passes through unchanged as thumbnailUri.
            QuizItem.EveningQuiz(
                id = QuizQuestionId(id),
                title = title,
                serviceName = serviceName,
                thumbnailUri = thumbnail,
                point = Point.ActionPoint(actionPoint),
                genre = QuizGenre(genre),
            )
        } else {
            QuizItem.DailyQuiz(
                id = QuizQuestionId(id),
                title = title,
                serviceName = serviceName,
                thumbnailUri = thumbnail,
                cleared = cleared,
                point = Point.ActionPoint(actionPoint),
                genre = QuizGenre(genre),
            )
        }
    }
}
