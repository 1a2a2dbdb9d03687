package news

/** A news article's id as the shared EOP logs it. */
data class EopArticleId(val value: Int)
