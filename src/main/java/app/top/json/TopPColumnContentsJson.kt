package app.top.json

import kotlinx.serialization.Serializable

/**
 * All three lists go through ColumnArticleSerializerAdapter rather than the default list serializer, so
 * each field decodes with the same rules.
 */
@Serializable
data class TopPColumnContentsJson(
    @Serializable(with = ColumnArticleSerializerAdapter::class)
    val latestArticles: List<TopPColumnArticleJson>,
    @Serializable(with = ColumnArticleSerializerAdapter::class)
    val quizArticles: List<TopPColumnArticleJson>,
    @Serializable(with = ColumnArticleSerializerAdapter::class)
    val rankingArticles: List<TopPColumnArticleJson>,
)
