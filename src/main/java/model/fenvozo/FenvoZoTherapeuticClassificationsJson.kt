package model.fenvozo

import kotlinx.serialization.Serializable

/**
 * 薬効分類マスタ情報
 */
@Serializable
internal data class FenvoZoTherapeuticClassificationsJson(
    @Serializable(with = FenvoZoMajorTherapeuticClassificationJsonSerializer::class)
    val majorClassifications: List<FenvoZoMajorTherapeuticClassificationJson>, // 大分類
)
