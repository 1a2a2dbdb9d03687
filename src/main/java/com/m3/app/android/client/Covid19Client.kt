/*
 * Wraps HTTP calls for the COVID-19 section as RxJava Singles. Each method builds a request
 * through the injected ClientManager, runs it with get(), and maps the response body. The two JSON
 * calls then parse that body with the injected deserializer through ResponseUtils.wrap. Both
 * lateinit fields must be injected before any method runs, or accessing them throws.
 */
package com.m3.app.android.client

import com.m3.app.android.client.deserializer.Covid19JsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.util.ResponseUtils
import io.reactivex.Single
import javax.inject.Inject

class Covid19Client {
    @Inject
    lateinit var deserializer: Covid19JsonDeserializer

    @Inject
    lateinit var clientManager: ClientManager

    /* Fetches all categories, asking for the "readable more" variant */
    fun getAllCategories(): Single<List<Category<Covid19Item>>> {
        val builder = clientManager.request("/covid19/v1/all.json");
        builder.param("readableMore", true)

        // A missing body becomes an empty string, so the deserializer always receives text rather
        // than null.
        return builder.get()
            .map { it.body?.string() ?: "" }
            .map(ResponseUtils.wrap(deserializer::fromCategoriesResponse))
    }

    /* Fetches up to `size` articles of a category, relative to the given article header */
    fun getArticles(
        category: Category<Covid19Item>,
        articleHeader: Covid19ArticleHeader,
        size: Int = 20
    ): Single<List<Covid19Item>> {
        val builder = clientManager.request("/covid19/v1/articles.json")
        builder.param("categoryId", category.id);
        builder.param("articleId", articleHeader.id);
        builder.param("size", size);

        return builder.get()
            .map { it.body?.string() ?: "" }
            .map(ResponseUtils.wrap(deserializer::fromArticleHeadersResponse))
    }

    /**
     * Builds the request from a full URI with client(uri) instead of a path, with auth required. A
     * null body reaches the wrapped lambda, and it?.bytes() passes that null on.
     */
    fun getBytes(uri: String): Single<ByteArray> {
        val builder = clientManager.client(uri);
        builder.setRequireAuth(true)
        return builder.get()
            .map { it.body }
            .map(ResponseUtils.wrap { it?.bytes() });

    }
}
