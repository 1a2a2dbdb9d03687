package app.pharmacist.search

/**
 * 薬剤師転職の求人検索条件のアイテム。
 */
data class ValvaRoSearchConditionItem(
    /**
     * 求人検索条件のセクション。
     */
    val sections: List<ValvaRoSearchConditionSection>,

    /**
     * 求人件数。
     */
    val jobPositionCount: Int,
)
