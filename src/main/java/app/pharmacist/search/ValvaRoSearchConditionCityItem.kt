package app.pharmacist.search

/**
 * 薬剤師転職の求人検索条件の都市一覧アイテム。
 */
data class ValvaRoSearchConditionCityItem(
    /**
     * 都道府県の求人件数。
     */
    val prefectureJobPositionCount: Int,

    /**
     * 都市一覧。
     */
    val cities: List<ValvaRoSearchConditionCity>,
)
