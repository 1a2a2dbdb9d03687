/*
 * A decoded major therapeutic class with its full and short names. Its minor classifications are
 * read through FenvoZoMinorTherapeuticClassificationJsonSerializer instead of the default list
 * serializer.
 */
package model.fenvozo

import kotlinx.serialization.Serializable

@Serializable
data class FenvoZoMajorTherapeuticClassificationJson(
    /** ID */
    val id: Int,
    /** 大分類名 */
    val therapeuticClass: String,
    /** 大分類名（略称） */
    val classificationName: String,
    /** 中分類 */
    @Serializable(with = FenvoZoMinorTherapeuticClassificationJsonSerializer::class)
    val minorClassifications: List<FenvoZoMinorTherapeuticClassificationJson>,
)
