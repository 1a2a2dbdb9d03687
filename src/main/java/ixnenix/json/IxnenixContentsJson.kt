package ixnenix.json

import kotlinx.serialization.Serializable

/**
 * The contents list is decoded exactly as category previews are.
 */
@Serializable
data class IxnenixContentsJson(
    @Serializable(with = IxnenixContentJsonListSerializer::class)
    val contents: List<IxnenixContentJson>,
)
