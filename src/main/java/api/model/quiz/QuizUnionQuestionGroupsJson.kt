/*
 * Decoded list of union question groups with a readableMore flag.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizUnionQuestionGroupsJson(
    val unionQuestionGroups: List<QuizUnionQuestionGroupJson>,
    val readableMore: Boolean,
)
