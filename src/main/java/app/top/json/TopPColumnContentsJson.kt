package app.top.json

import kotlinx.serialization.Serializable

/**
 * All three lists go through ColumnArticleSerializer rather than the default list serializer, so
 * each field decodes with the same rules.
 */
@Serializable
data class TopPColumnContentsJson(
    @Serializable(with = ColumnArticleSerializer::class)
    val latestArticles: List<ColumnArticle>,
    @Serializable(with = ColumnArticleSerializer::class)
    val quizArticles: List<ColumnArticle>,
    @Serializable(with = ColumnArticleSerializer::class)
    val rankingArticles: List<ColumnArticle>,
)
