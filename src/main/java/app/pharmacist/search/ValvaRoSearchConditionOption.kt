package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId

/**
 * 薬剤師転職の求人検索条件の選択肢。
 */
data class ValvaRoSearchConditionOption(
    /**
     * 選択肢のID。
     */
    val id: ValvaRoSearchConditionOptionId,

    /**
     * 選択肢の名前。
     */
    val name: String,

    /**
     * 選択されているか。
     */
    val isSelected: Boolean,
)
