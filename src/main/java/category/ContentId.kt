package category

/** A select content's id as the shared EOP logs it. */
data class ContentId(val value: Int)
