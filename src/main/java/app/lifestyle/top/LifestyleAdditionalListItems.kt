package app.lifestyle.top

import com.m3.app.android.domain.lifestyle.model.LifestyleListItem

/**
 * ライフスタイルトップ一覧の追加取得分結果
 */
data class LifestyleAdditionalListItems(
    /**
     * 追加取得分リスト項目
     */
    val items: ArrayList<LifestyleListItem>,

    /**
     * さらに読めるエントリがあるか
     */
    val readableMore: Boolean
)
