package app.lounge

import com.m3.app.android.domain.lounge.model.LoungeGroupTag

/**
 * Lounge画面でグループを新規作成する際に選択するタグサジェストを保持します。
 *
 * @property tags サジェストされたタグのリスト
 */
data class LoungeGroupsCategoryItem(
    val tags: List<LoungeGroupTag>
)
