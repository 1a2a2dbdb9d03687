package model.fenvozo

import kotlinx.serialization.Serializable

/**
 * D〜Station 小分類マスタ情報
 */
@Serializable
data class FenvoZoMinorTherapeuticClassificationJson(
    val id: Int, // 小分類ID
    val therapeuticClass: String, // 薬効分類
    val classificationName: String, // 分類名称
)
