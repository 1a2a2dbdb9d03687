package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ElvaRexJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.elvarex.ElvaRexArticle
import com.m3.app.android.model.elvarex.ElvaRexArticleHeader
import com.m3.app.android.util.ResponseUtils
import com.m3.app.android.util.ResponseUtils.ResponseMapper
import com.m3.app.android.util.ResponseUtils.mapper
import io.reactivex.z

/**
 * clientManager and deserializer must be set before any fetch, or lateinit access throws.
 */
class ElvaRexClient {

    lateinit var clientManager: ClientManager

    lateinit var deserializer: ElvaRexJsonDeserializer

    /**
     * Returns all categories with their article headers.
     */
    fun fetchAllCategories(): z<List<Category<ElvaRexArticleHeader>>> {
        return clientManager.request("/elvarex/v1/all.json")
            .execute()
            .map(ResponseUtils::bodyString)
            .map(mapper(ResponseMapper{ deserializer.parseCategories(it) } ))
    }

    fun fetchLatestHeaders(page: Int): z<List<ElvaRexArticleHeader>> {
        return clientManager.request("/elvarex/v1/latest.json")
            .apply {
                // Page size is fixed at 20; callers choose only the page number.
                addParam("size", 20)
                addParam("page", page)
            }.execute()
            .map(ResponseUtils::bodyString)
            .map(ResponseUtils.mapper(ResponseMapper(deserializer::fromArticlesResponse)))
    }

    fun fetchArticle(header: ElvaRexArticleHeader): z<ElvaRexArticle> {
        return clientManager.request("/elvarex/v1/article.json")
            .apply {
                addParam("articleId", header.id)
            }
            .execute()
            .map(ResponseUtils::bodyString)
            .map(mapper(ResponseMapper{ deserializer.parseArticle(it) }))
    }

    fun fetchThumbnail(thumbnailUrl: String): z<ByteArray> {
        return clientManager.requestUrl(thumbnailUrl)
            .apply {
                // Thumbnails come from an arbitrary absolute URL, so the request is marked
                // unchecked to skip the client's usual response checks.
                setUnchecked(true)
            }
            .execute()
            .map { it.body() }
            .map(mapper(ResponseMapper { it.bytes() }))
    }
}
