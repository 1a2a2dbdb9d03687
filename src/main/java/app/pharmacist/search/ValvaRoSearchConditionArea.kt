package app.pharmacist.search

/**
 * 薬剤師転職の求人検索条件のエリア。
 */
data class ValvaRoSearchConditionArea(
    /**
     * エリア。
     */
    val area: ValvaRoArea,

    /**
     * 都道府県一覧。
     */
    val prefectures: List<ValvaRoSearchConditionPrefecture>,
)
