/*
 * Decodes the latest question groups: the clinical daily and evening groups become null when
 * missing, but the unionQuizzes list is required, though it may be empty.
 */
package api.model.quiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizQuestionGroupsLatestJson")
data class QuizQuestionGroupsLatestJson(
    val clinicalDailyQuiz: QuizClinicalQuestionGroupLatestJson? = null,
    val clinicalEveningQuiz: QuizClinicalQuestionGroupLatestJson? = null,
    val unionQuizzes: List<QuizUnionQuestionGroupLatestJson>,
)
