package item

/** An item's id as the shared EOP logs it. */
data class EopItemIdValue(val value: Int)
