package app.lounge

/**
 * [LoungeGroupItem]はLoungeのグループ詳細画面に必要な情報を持つ。
 *
 * @property group 選択したグループ
 * @property topics 選択したグループのトピック
 * @property nextOffset 選択したグループのトピックの次のオフセット
 */
data class LoungeGroupItem(
    val group: LoungeGroup,
    val topics: List<LoungeTopic>,
    val nextOffset: Int?
)
