package app.lounge

/**
 * [LoungeGroupListItem]はLounge画面でグループを保持し、任意のグループを追加された際に必要な情報を持つクラスです。
 *
 * @property groups グループのリスト
 * @property nextOffset 次のオフセット
 */
data class LoungeGroupListItem(
    val groups: List<LoungeGroup>,
    val nextOffset: Int?
)
