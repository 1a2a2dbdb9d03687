package app.ixnenix

/**
 * Ixnenix の追加リスト項目
 */
data class IxnenixAdditionalListItems(
    val items: ArrayList<*>,
    val readableMore: Boolean,
)
