/*
 * Decodes a quiz disease category from JSON; the id, name and enabled keys must all be present.
 */
package api.model.quiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName only sets the class descriptor name; JSON keys still come from the property names.
 */
@Serializable
@SerialName("com.m3.app.android.infra.api.model.quiz.QuizDiseaseCategoryJson")
data class QuizDiseaseCategoryJson(
    val id: Int,
    val name: String,
    val enabled: Boolean,
)
