package app.lounge

/**
 * Lounge画面でグループを新規作成する際に選択するタグサジェストを保持します。
 *
 * @property tags サジェストされたタグのリスト
 */
data class LoungeGroupsCategoryItem(
    val tags: ArrayList<String>
)
