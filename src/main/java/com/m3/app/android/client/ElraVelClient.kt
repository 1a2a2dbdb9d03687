/*
 * Fetches ElraVel categories, paged article lists and single articles as RxJava Singles. Each
 * method builds a request on clientManager, issues a GET, reads the body as a string and passes it
 * to the matching deserializer method through ResponseUtils.wrap. Both lateinit fields must be set
 * before any fetch, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ElraVelJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.medical_ai.ElraVelArticle
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single

class ElraVelClient {
    lateinit var clientManager: ClientManager

    lateinit var deserializer: ElraVelJsonDeserializer

    fun fetchAllCategories(): Single<List<Category<ElraVelArticle>>> {
        // A missing response body becomes an empty string, so the deserializer always receives a
        // non-null string.
        return clientManager.request("/elravel/v1/all.json")
            .get()
            .map { it.body?.string() ?: "" }
            .map(ResponseUtils.wrap(deserializer::fromCategoriesResponse))
    }

    /**
     * The response is parsed as one category, and only its items list is emitted, for the given
     * categoryId and page.
     */
    fun fetchArticles(categoryId: Int, page: Int): Single<List<ElraVelArticle>> {
        return clientManager.request("/elravel/v1/articles.json")
            .apply {
                param("categoryId", categoryId)
                param("page", page)
            }
            .get()
            .map { it.body?.string() ?: "" }
            .map(ResponseUtils.wrap(deserializer::fromCategoryResponse))
            .map { it.items }
    }

    fun fetchArticle(articleId: String): Single<ElraVelArticle> {
        return clientManager.request("/elravel/v1/article.json")
            .apply {
                param("uid", articleId)
            }
            .get()
            .map { it.body?.string() ?: "" }
            .map(ResponseUtils.wrap(deserializer::fromArticleResponse))
    }
}
