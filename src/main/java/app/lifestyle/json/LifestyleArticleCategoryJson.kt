/*
 * Models one article category decoded from JSON, carrying its numeric id and display name.
 */
package app.lifestyle.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.lifestyle.LifestyleArticleCategoryJson")
data class LifestyleArticleCategoryJson(
    @SerialName("id")
    val id: Int,
    @SerialName("name")
    val name: String,
)
