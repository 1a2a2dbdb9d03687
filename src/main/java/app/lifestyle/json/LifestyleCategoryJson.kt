/*
 * Holds one lifestyle category with its names, a readableMore flag and article headers; decoding
 * requires every field, since none has a default.
 */
package app.lifestyle.json

import kotlinx.serialization.Serializable

@Serializable
data class LifestyleCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(LifestyleArticleHeaderJsonSerializerHolder::class)
    val articleHeaders: List<LifestyleArticleHeaderJson>,
) {
    companion object
}
