/*
 * Serializable quiz category record whose categoryType and genre are kept as raw strings.
 */
package api.model.quiz

import kotlinx.serialization.Serializable

@Serializable
data class QuizCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val categoryType: String,
    val genre: String
)
