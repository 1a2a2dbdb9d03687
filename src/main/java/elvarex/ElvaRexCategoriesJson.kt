package elvarex

import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import kotlinx.serialization.Serializable

/**
 * Body of /elvarex/v3/all.json: the categories of the top screen, each with its first articles.
 */
@Serializable
data class ElvaRexCategoriesJson(
    val categories: List<ElvaRexCategoryJson>,
)

@Serializable
data class ElvaRexCategoryJson(
    val id: Int,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    @Serializable(with = ElvaRexArticleHeaderJsonSerializerWrapper::class)
    val articleHeaders: List<ElvaRexArticleHeaderJson>,
) {
    /** An article that cannot be converted fails the whole category with ConvertException.ElvaRex.Category. */
    fun toDomain(): ElvaRexCategory = ElvaRexCategory(
        id = ElvaRexCategoryId.fromValue(id),
        name = name,
        shortName = shortName,
        readableMore = readableMore,
        items = articleHeaders.map { it.toDomain() },
    )
}

/** Body of /elvarex/v1/latest.json: one page of a category's articles. */
@Serializable
data class ElvaRexLatestJson(
    @Serializable(with = ElvaRexArticleHeaderJsonSerializerWrapper::class)
    val articleHeaders: List<ElvaRexArticleHeaderJson>,
)

/** Body of /elvarex/v1/unreadArticles.json: unread articles before the cursor. */
@Serializable
data class ElvaRexUnreadArticlesJson(
    @Serializable(with = ElvaRexArticleHeaderJsonSerializerWrapper::class)
    val articleHeaders: List<ElvaRexArticleHeaderJson>,
)

/** Body of /elvarex/v1/writers.json: one page of writers. */
@Serializable
data class ElvaRexWritersJson(
    @Serializable(with = ElvaRexWriterHeaderSerializer::class)
    val writers: List<ElvaRexWriterHeaderJson>,
)
