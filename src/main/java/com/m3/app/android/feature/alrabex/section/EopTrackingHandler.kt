/*
 * Turns a value passed to a callback into a quiz-title view event sent through the section's top
 * logger. The handler holds a section and a type code and is called as a function with an untyped
 * value. It casts that value according to the type code before choosing which logging call to
 * make.
 */
package com.m3.app.android.feature.alrabex.section

import com.m3.app.android.domain.quiz.model.QuizQuestion
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.quiz.result.QuizItem
import quiz.toSharedModel
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import app.tracking.keys.TrackingKey

/**
 * Sends the view event of a quiz title: [type] 0 takes a [QuizItem], any other value a [QuizQuestion].
 */
class QuizQuestionEopTrackingHandler(
    val section: QuizTopSection,
    val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The unchecked cast throws ClassCastException when value is not a QuizItem, so
                // callers must pair type 0 with QuizItem values.
                val item = value as QuizItem
                when (item) {
                    is QuizItem.DailyQuiz -> {
                        section.topEopLogger.sendQuizTitleView(
                            item.genre.toSharedModel(),
                            QuizQuestionId(item.id.value),
                        )
                    }

                    is QuizItem.EveningQuiz -> {
                        section.topEopLogger.sendQuizTitleView(
                            item.genre.toSharedModel(),
                            QuizQuestionId(item.id.value),
                        )
                    }

                    is QuizItem.UnionQuiz -> {
                        // Union quizzes build the label themselves from the shared genre value and
                        // the quiz id, so genre value g with quiz id 7 gives quiz_title_g_7.
                        val genre = item.genre.toSharedModel()
                        section.topEopLogger.sendSimple(
                            EopService.Top,
                            EopAction.View,
                            TrackingKey.QuizTitle,
                            "quiz_title_${genre.value}_${item.quizId.value}",
                        )
                    }
                }
            }

            else -> {
                // This cast also throws if value is not a QuizQuestion, so any non-zero type must
                // be paired with questions.
                val question = value as QuizQuestion
                // A question whose id value is 42 yields the label quiz_title_clinical_42.
                val questionId = question.id.value
                section.topEopLogger.sendSimple(
                    EopService.Top,
                    EopAction.View,
                    TrackingKey.QuizTitle,
                    "quiz_title_clinical_$questionId",
                )
            }
        }
    }
}
