package news

/** A news list item as the shared EOP logs it; a null highlight title or article type is left out of the event. */
data class NewsItem(
    val articleId: EopArticleId,
    val category: EopArticleCategory,
    val highlightTitle: String?,
    val articleType: String?,
)
