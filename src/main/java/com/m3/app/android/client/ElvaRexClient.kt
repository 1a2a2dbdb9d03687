/*
 * Fetches ElvaRex category lists, paged latest article headers, full articles and thumbnail bytes
 * as RxJava Singles. Each method except fetchThumbnail builds a path request on clientManager,
 * issues a GET, extracts the content with ResponseUtils.getContent and parses it with deserializer
 * inside ResponseUtils.wrap. Both lateinit fields must be set before any fetch is called.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ElvaRexJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.elvarex.ElvaRexArticle
import com.m3.app.android.model.elvarex.ElvaRexArticleHeader
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single

class ElvaRexClient {

    lateinit var clientManager: ClientManager

    lateinit var deserializer: ElvaRexJsonDeserializer

    /**
     * Returns all categories with their article headers.
     */
    fun fetchAllCategories(): Single<List<Category<ElvaRexArticleHeader>>> {
        return clientManager.request("/elvarex/v1/all.json")
            .get()
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap { deserializer.parseCategories(it) })
    }

    fun fetchLatestHeaders(page: Int): Single<List<ElvaRexArticleHeader>> {
        return clientManager.request("/elvarex/v1/latest.json")
            .apply {
                // The page size is fixed at 20, so page only selects which block of 20 headers the
                // server returns.
                param("size", 20)
                param("page", page)
            }.get()
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap(deserializer::fromArticlesResponse))
    }

    fun fetchArticle(header: ElvaRexArticleHeader): Single<ElvaRexArticle> {
        return clientManager.request("/elvarex/v1/article.json")
            .apply {
                // Only the header's id is sent; a header from fetchAllCategories or
                // fetchLatestHeaders supplies it.
                param("articleId", header.id)
            }
            .get()
            .map(ResponseUtils::getContent)
            .map(ResponseUtils.wrap { deserializer.parseArticle(it) })
    }

    fun fetchThumbnail(thumbnailUrl: String): Single<ByteArray> {
        // Requests an absolute URL instead of a path, and emits the raw body bytes without passing
        // them to the deserializer.
        return clientManager.requestUrl(thumbnailUrl)
            .apply {
                // Of the calls in this class, only this request sets setUnchecked(true).
                setUnchecked(true)
            }
            .get()
            .map { it.body }
            .map(ResponseUtils.wrap { it.bytes() })
    }
}
