package app.braviro

/**
 * readableMore flags whether more items can be read beyond those in items.
 */
data class BraviRoAdditionalListItems(val items: ArrayList<Any>, val readableMore: Boolean)
