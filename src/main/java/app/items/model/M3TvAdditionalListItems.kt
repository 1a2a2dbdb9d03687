package app.items.model

/**
 * @property items              リストに組み込むアイテムリスト
 * @property nextOffset         nullだとページング処理は終端。
 */
data class M3TvAdditionalListItems(
    val items: ArrayList<*>,
    val nextOffset: Int?
)
