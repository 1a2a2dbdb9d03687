package com.m3.app.android.client

import com.m3.app.android.client.deserializer.Covid19JsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.covid19.Covid19ArticleHeader
import com.m3.app.android.model.covid19.Covid19Item
import com.m3.app.android.util.ClientUtils
import io.reactivex.z
import javax.inject.Inject

class Covid19Client {
    @Inject
    lateinit var deserializer: Covid19JsonDeserializer

    @Inject
    lateinit var clientManager: ClientManager

    /* Fetches all categories, asking for the "readable more" variant */
    fun getAllCategories(): z<List<Category<Covid19Item>>> {
        val builder = clientManager.clientWithPath("/covid19/v1/all.json");
        builder.addParameter("readableMore", true)

        // A missing response body becomes an empty string, so the deserializer never receives
        // null.
        return builder.request()
            .d { it.body()?.string() ?: "" }
            .d(ClientUtils.unchecked(deserializer::fromCategoriesResponse))
    }

    /* Fetches up to `size` articles of a category, relative to the given article header */
    fun getArticles(
        category: Category<Covid19Item>,
        articleHeader: Covid19ArticleHeader,
        size: Int = 20
    ): z<List<Covid19Item>> {
        val builder = clientManager.clientWithPath("/covid19/v1/articles.json")
        // Category and article ids together fix where the requested page of articles starts.
        builder.addParameter("categoryId", category.id);
        builder.addParameter("articleId", articleHeader.id);
        // The size defaults to 20 when the caller gives none.
        builder.addParameter("size", size);

        return builder.request()
            .d { it.body()?.string() ?: "" }
            .d(ClientUtils.unchecked(deserializer::fromArticleHeadersResponse))
    }

    /**
     * Takes a full URI rather than a path, unlike the other calls here.
     */
    fun getBytes(uri: String): z<ByteArray> {
        val builder = clientManager.client(uri);
        // This request must carry authentication, which the category and article calls do not ask
        // for.
        builder.setRequireAuth(true)
        // A missing body or a null from bytes() is passed on as null.
        return builder.request()
            .d { it.body() }
            .d(ClientUtils.unchecked { it?.bytes() });

    }
}
