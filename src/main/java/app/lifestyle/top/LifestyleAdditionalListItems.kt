package app.lifestyle.top

/**
 * ライフスタイルトップ一覧の追加取得分結果
 */
data class LifestyleAdditionalListItems(
    /**
     * 追加取得分リスト項目
     */
    val items: ArrayList<LifestyleMediator.Item<LifestyleUiState>>,

    /**
     * さらに読めるエントリがあるか
     */
    val readableMore: Boolean
)
