/*
 * Pairs a question id with a like flag; QuizResultJson reads that flag as canReport.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizQuestionPermissionJson(
    val questionId: Int,
    val like: Boolean
) {
}
