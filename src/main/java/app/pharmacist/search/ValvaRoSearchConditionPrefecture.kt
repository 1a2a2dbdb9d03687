package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId

/**
 * 薬剤師転職の求人検索条件の都道府県。
 */
data class ValvaRoSearchConditionPrefecture(
    /**
     * 都道府県のID。
     */
    val id: ValvaRoPrefectureId,

    /**
     * 都道府県名。
     */
    val name: String,

    /**
     * 都市一覧。
     */
    val cities: List<ValvaRoCity>,
)
