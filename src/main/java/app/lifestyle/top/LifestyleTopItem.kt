package app.lifestyle.top

/**
 * ライフスタイルTOPの特集とハイライト
 */
data class LifestyleTopItem(
    /**
     * 特集記事
     */
    val features: List<LifestyleFeature>,
    /**
     * さらに読めるエントリがあるか
     */
    val featureReadableMore: Boolean,
    /**
     * 次ページがあれば
     */
    val featureNextPageNum: Int,

    /**
     * おすすめ連載
     */
    val highlight: LifestyleHighlight?,
)
