/*
 * Handles taps on quiz rows in the top section by opening the tapped quiz through the section's
 * quizNavigator, then sending a tap event through the section's topEopLogger. The constructor's
 * kind decides how the untyped item is read. A kind of 0 means a QuizItem from the latest-quiz
 * list. Any other value means a QuizQuestion from the past-question list. QuizTopSection builds
 * the handler with the kind that matches the list it renders.
 */
package com.m3.app.android.feature.alrabex.section

import android.content.Context
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.android.domain.quiz.model.QuizQuestionParameter
import com.m3.app.android.feature.alrabex.section.QuizTopSection.Companion.TRACKING_VALUE_CLINICAL_QUIZ_TITLE_PREFIX
import com.m3.app.android.feature.alrabex.section.QuizTopSection.Companion.TRACKING_VALUE_LATEST_QUIZZES_TITLE_PREFIX
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey as EopTarget
import app.quiz.result.QuizItem
import quiz.toSharedModel
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionGroupId as UnionQuestionGroupKey

// Lambda for quiz item clicks in both latest and past quiz sections.
class QuizClickHandler(
    private val kind: Int,
    private val section: QuizTopSection,
    private val context: Context,
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        // The kind must match the list this handler is attached to, because each branch casts item
        // without a check and a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                when (val quiz = item as QuizItem) {
                    is QuizItem.DailyQuiz -> {
                        // Daily and evening quizzes open by a fixed parameter, not by the item's
                        // id; the id is used only for the tap event that follows.
                        section.quizNavigator.openQuestions(context, QuizQuestionParameter.Daily, LauncherId.Top)
                        val genre = quiz.genre.toSharedModel()
                        val questionId = QuizQuestionId(quiz.id.value)
                        section.topEopLogger.trackQuizTap(genre, questionId)
                    }
                    is QuizItem.EveningQuiz -> {
                        section.quizNavigator.openQuestions(context, QuizQuestionParameter.Evening, LauncherId.Top)
                        val genre = quiz.genre.toSharedModel()
                        val questionId = QuizQuestionId(quiz.id.value)
                        section.topEopLogger.trackQuizTap(genre, questionId)
                    }
                    is QuizItem.UnionQuiz -> {
                        // Union quizzes open a question group addressed by quizId rather than a
                        // single question.
                        section.quizNavigator.openUnionQuestionGroup(
                            context = context,
                            unionQuestionGroupId = quiz.quizId.value,
                            launcherId = LauncherId.Top,
                        )
                        val genre = quiz.genre.toSharedModel()
                        val groupId = UnionQuestionGroupKey(quiz.quizId.value)
                        val eopLogger = section.topEopLogger
                        // The label joins the latest-quizzes prefix, the genre value and the quiz
                        // id with an underscore between the last two, so genre value G with id 12
                        // gives quiz_title_G_12.
                        eopLogger.sendSimple(
                            EopService.Top, EopAction.Tap,
                            EopTarget.Quiz,
                            "${TRACKING_VALUE_LATEST_QUIZZES_TITLE_PREFIX}${genre.value}_${quiz.quizId.value}",
                        )
                    }
                }
            }
            else -> {
                val question = item as QuizQuestion
                // Past questions hand the whole question object to the navigator inside
                // QuizQuestionParameter.Past.
                section.quizNavigator.openQuestions(
                    context = context,
                    parameter = QuizQuestionParameter.Past(question),
                    launcherId = LauncherId.Top,
                )
                val id = question.id.value
                val questionId = QuizQuestionId(id)
                val eopLogger = section.topEopLogger
                // Clinical labels carry only the id after their prefix, so id 42 gives
                // quiz_title_clinical_42 with no genre part.
                eopLogger.sendSimple(
                    EopService.Top, EopAction.Tap,
                    EopTarget.Quiz,
                    "${TRACKING_VALUE_CLINICAL_QUIZ_TITLE_PREFIX}$id",
                )
            }
        }
    }
}
