package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoCityId

/**
 * 薬剤師転職の求人検索条件の都市。
 */
data class ValvaRoSearchConditionCity(
    /**
     * 都市のID。
     */
    val id: ValvaRoCityId,

    /**
     * 都市名。
     */
    val name: String,

    /**
     * 求人件数。
     */
    val jobPositionCount: Int,

    /**
     * 選択されているか。
     */
    val isSelected: Boolean,
)
