/*
 * Holds a workshop list plus the readableMore flag, with the list decoded through the workshop
 * list serializer.
 */
package jalbetec

import kotlinx.serialization.Serializable

@Serializable
internal data class JalbeTecWorkshopsJson(
    @Serializable(with = JalbeTecWorkshopJsonSerializer::class)
    val workshops: List<JalbeTecWorkshopJson>,
    val readableMore: Boolean,
)
