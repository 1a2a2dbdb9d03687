package app.lounge

/**
 * [LoungeAdditionalGroupItem]はLounge画面で任意のグループを追加した際に必要な情報を持つクラスです。
 *
 * @property topics 新たに追加したグループの[LoungeTopic]のリスト
 * @property nextOffset 次のオフセット
 */
data class LoungeAdditionalGroupItem(
    val topics: List<LoungeTopic>,
    val nextOffset: Int?
)
