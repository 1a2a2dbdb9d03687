package app.quiz.result

import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId

import android.net.Uri
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.domain.quiz.model.QuizQuestionId

/**
 * A latest clinical quiz of the quiz top: the daily quiz, which can be cleared, or the evening
 * quiz.
 */
sealed class QuizItem {
    abstract val id: QuizQuestionId
    abstract val title: String
    abstract val serviceName: String
    abstract val thumbnailUri: Uri
    abstract val point: Point.ActionPoint
    abstract val genre: QuizGenre

    data class DailyQuiz(
        override val id: QuizQuestionId,
        override val title: String,
        override val serviceName: String,
        override val thumbnailUri: Uri,
        val cleared: Boolean,
        override val point: Point.ActionPoint,
        override val genre: QuizGenre,
    ) : QuizItem()

    data class EveningQuiz(
        override val id: QuizQuestionId,
        override val title: String,
        override val serviceName: String,
        override val thumbnailUri: Uri,
        override val point: Point.ActionPoint,
        override val genre: QuizGenre,
    ) : QuizItem()

    /** A union question group among the latest quizzes; [quizId] is the group to open. */
    data class UnionQuiz(
        override val id: QuizQuestionId,
        override val title: String,
        override val serviceName: String,
        override val thumbnailUri: Uri,
        val quizId: QuizUnionQuestionGroupId,
        override val point: Point.ActionPoint,
        override val genre: QuizGenre,
    ) : QuizItem()
}
