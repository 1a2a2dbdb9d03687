/*
 * Serializable question group id with its list of question and answer-choice id pairs.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionQuestionGroupAnswerParamJson(
    val questionGroupId: Int,
    val answerChoices: List<QuizUnionQuestionGroupAnswerChoiceParamJson>
)
