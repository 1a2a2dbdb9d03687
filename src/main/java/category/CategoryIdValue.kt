package category

/** A select category's id as the shared EOP logs it. */
data class CategoryIdValue(val value: Int)
