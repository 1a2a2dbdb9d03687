package app.mitaro

/**
 * readableMore tells the caller whether more items can still be loaded.
 */
data class MitaRoAdditionalListItems(
    val items: ArrayList<MitaRoSeriesArticle>,
    val readableMore: Boolean,
)
