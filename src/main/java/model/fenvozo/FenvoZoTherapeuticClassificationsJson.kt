package model.fenvozo

import kotlinx.serialization.Serializable

/**
 * 薬効分類マスタ情報
 */
@Serializable
internal data class FenvoZoTherapeuticClassificationsJson(
    @Serializable(with = FenvoZoMajorTherapeuticClassificationJsonListSerializer::class)
    val majorClassifications: List<FenvoZoMajorTherapeuticClassificationJson>, // 大分類
)
