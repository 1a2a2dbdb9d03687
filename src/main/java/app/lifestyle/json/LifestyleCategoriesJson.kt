/*
 * Wraps lifestyle categories, whose list is read by LifestyleCategoryListSerializer rather than
 * the default.
 */
package app.lifestyle.json

import kotlinx.serialization.Serializable

@Serializable
data class LifestyleCategoriesJson(
    @Serializable(LifestyleCategoryListSerializer::class)
    val categories: List<LifestyleCategoryJson>,
) {
    companion object
}
