/*
 * Maps one category object; its workshops list is decoded through the workshop list serializer
 * rather than the default one.
 */
package jalbetec

import kotlinx.serialization.Serializable

@Serializable
internal data class JalbeTecCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = JalbeTecWorkshopJsonSerializer::class)
    val workshops: List<JalbeTecWorkshopJson>,
)
