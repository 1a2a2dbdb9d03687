/*
 * Holds a question group's full detail: title, service name, open time, optional source info,
 * cleared flag, genre and its questions as a mutable ArrayList.
 */
package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId

import java.time.ZonedDateTime
import java.util.ArrayList

data class QuizUnionQuestionGroupDetail(
    val id: QuizUnionQuestionGroupId,
    val title: String,
    val serviceName: String,
    val openAt: ZonedDateTime,
    val sourceInfo: String?,
    val cleared: Boolean,
    val questions: ArrayList<QuizUnionQuestion>,
    val genre: QuizGenre,
)
