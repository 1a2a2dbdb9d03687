package model.common

/**
 * 認定薬剤師研修ID
 */
internal data class JalbeTecWorkshopId(
    val value: Int,
)
