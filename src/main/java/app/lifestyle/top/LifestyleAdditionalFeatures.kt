package app.lifestyle.top

/**
 * ライフスタイルトップ一覧の追加取得分結果
 */
data class LifestyleAdditionalFeatures(
    /**
     * 追加取得してきた特集記事
     */
    val features: List<LifestyleFeature>,

    /**
     * さらに読めるエントリがあるか
     */
    val readableMore: Boolean,

    /**
     * 次ページがあれば
     */
    val nextPageNum: Int
)
