/*
 * Turns a decoded answer result into domain objects. toQuizResult gives a short outcome by
 * comparing the selected and correct option ids. toExplanationItem also finds where each option
 * sits in question.answerOptions. A missing selection counts as skipped. A selected id that does
 * not appear in the list is reported and logged but still allowed, while a correct id that does
 * not appear throws ConvertException.
 */
package api.model.quiz

import errors.ErrorCallbackHolder
import app.quiz.result.QuizQuestionResult
import com.m3.app.android.domain.quiz.model.QuizAnswerChoice
import com.m3.app.android.domain.quiz.model.QuizAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizQuestionExplanationItem
import com.m3.app.android.domain.quiz.model.QuizQuestionId
import com.m3.app.android.domain.quiz.model.QuizQuestionResultType
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.Serializable
import logging.AppLog

@Serializable
data class QuizResultJson(
    val question: QuizQuestionJson,
    val explanation: String,
    val selectedAnswerOption: QuizAnswerOptionJson? = null,
    val correctAnswerOption: QuizAnswerOptionJson,
    val permission: QuizQuestionPermissionJson? = null
) {
    /**
     * The outcome depends on ids, not text. Selected id 7 with correct id 7 gives Correct, and
     * selected id 9 gives Wrong. With no selection the result is Skipped and answer is null.
     */
    fun toQuizResult(): QuizQuestionResult {
        return QuizQuestionResult(
            questionId = QuizQuestionId(question.id),
            type = if (selectedAnswerOption == null) {
                QuizQuestionResultType.Skipped
            } else if (selectedAnswerOption.id == correctAnswerOption.id) {
                QuizQuestionResultType.Correct
            } else QuizQuestionResultType.Wrong,
            answer = selectedAnswerOption?.text
        )
    }

    fun toExplanationItem(): QuizQuestionExplanationItem {
        val answerOptions = question.answerOptions
        // Finds the zero-based position of the selected option, numbered the same way as
        // toQuizQuestion, so with ids [4, 7, 9] a selection of 9 gives 2. An id that is not found
        // gives null instead of the -1 sentinel.
        val selectedAnswerIndex = selectedAnswerOption?.let { selected ->
            answerOptions
                .indexOfFirst { it.id == selected.id }
                .takeIf { it != -1 }
                ?: run {
                    // The data class toString puts the whole result, including the question, into
                    // the message.
                    val message = "selectedAnswerOptionId was not found in answerOptions.\n$this"
                    ErrorCallbackHolder.sendCallback(message)
                    AppLog.broadcaster.logError(IllegalStateException(message))
                    null
                }
        }

        // The correct answer must be found in the options, because correctAnswerChoice needs a
        // real number.
        val correctAnswerIndex = answerOptions.indexOfFirst { it.id == correctAnswerOption.id }.takeIf { it != -1 } ?: run {
            val message = "correctAnswerOptionId was not found in answerOptions.\n$this"
            throw ConvertException.Quiz.QuizResult(message, null)
        }

        // selectedAnswerChoice is null both when the question was skipped and when the selected id
        // was not found. In the second case the category is still Wrong, unless the id equals the
        // correct one. canReport falls back to false when permission is absent.
        return QuizQuestionExplanationItem(
            questionId = QuizQuestionId(question.id),
            diseases = question.diseaseCategories.map(QuizDiseaseCategoryJson::name),
            publishedAt = question.publishedAt,
            body = question.body,
            selectedAnswerChoice = selectedAnswerOption?.let { selectedAnswerOption ->
                selectedAnswerIndex?.let { index ->
                    QuizAnswerChoice(
                        id = QuizAnswerChoiceId(selectedAnswerOption.id),
                        number = index,
                        text = selectedAnswerOption.text,
                    )
                }
            },
            correctAnswerChoice = QuizAnswerChoice(
                id = QuizAnswerChoiceId(correctAnswerOption.id),
                number = correctAnswerIndex,
                text = correctAnswerOption.text,
            ),
            explanation = explanation,
            quizResultCategory = when {
                selectedAnswerOption == null -> QuizQuestionResultType.Skipped
                selectedAnswerOption.id == correctAnswerOption.id -> QuizQuestionResultType.Correct
                else -> QuizQuestionResultType.Wrong
            },
            correctRate = if (question.answerCount == 0) null else question.correctCount.toDouble() / question.answerCount,
            canReport = permission?.like ?: false,
            likeCount = question.likeCount
        )
    }
}
