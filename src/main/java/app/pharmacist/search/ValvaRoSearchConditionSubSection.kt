package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId

/**
 * 薬剤師転職の求人検索条件のセクション下の要素。
 */
data class ValvaRoSearchConditionSubSection(
    /**
     * セクション下の要素のID。
     */
    val id: ValvaRoSearchConditionSectionId,

    /**
     * セクション下の要素のタイトル。
     */
    val title: String?,

    /**
     * セクション下の要素一覧。
     */
    val options: List<ValvaRoSearchConditionOption>,
)
