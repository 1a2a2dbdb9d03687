package app.pharmacist.search

/**
 * 薬剤師転職の求人検索条件のエリア一覧アイテム。
 */
data class ValvaRoSearchConditionAreaItem(
    /**
     * エリア一覧。
     */
    val areas: List<ValvaRoSearchConditionArea>,
)
