package app.pharmacist.search


/**
 * 薬剤師転職の求人検索条件のセクション。
 */
data class ValvaRoSearchConditionSection(
    /**
     * セクションのタイトル。
     */
    val title: String,

    /**
     * セクション下の要素一覧。
     */
    val subSections: List<ValvaRoSearchConditionSubSection>,
)
