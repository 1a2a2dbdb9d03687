package app.pharmacist.search

import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId

/**
 * 薬剤師転職のプレミアムLPの都市一覧。
 */
data class ValvaRoPremiumLpCities(
    /**
     * 都市一覧。
     */
    val cities: List<ValvaRoCity>,

    /**
     * 初期選択の都市。
     */
    val defaultCityId: ValvaRoCityId,
)
