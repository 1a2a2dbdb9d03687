/*
 * Serializable wrapper that holds the list of quiz categories as one payload.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizCategoriesJson(
    val categories: List<QuizCategoryJson>
)
