package com.m3.app.android.client

import com.m3.app.android.client.deserializer.ElraVelJsonDeserializer
import com.m3.app.android.model.Category
import com.m3.app.android.model.medical_ai.ElraVelArticle
import com.m3.app.android.util.ResponseUtils
import io.reactivex.z

/**
 * Both properties must be assigned before any fetch call, or the lateinit access throws.
 */
class ElraVelClient {
    lateinit var clientManager: ClientManager

    lateinit var deserializer: ElraVelJsonDeserializer

    fun fetchAllCategories(): z<List<Category<ElraVelArticle>>> {
        return clientManager.request("/elravel/v1/all.json")
            .execute()
            .map { it.body()?.string() ?: "" }
            .map(ResponseUtils.mapper(ResponseUtils.ResponseMapper(deserializer::fromCategoriesResponse)))
    }

    fun fetchArticles(categoryId: Int, page: Int): z<List<ElraVelArticle>> {
        return clientManager.request("/elravel/v1/articles.json")
            .apply {
                addParam("categoryId", categoryId)
                addParam("page", page)
            }
            .execute()
            .map { it.body()?.string() ?: "" }
            .map(ResponseUtils.mapper(ResponseUtils.ResponseMapper(deserializer::fromCategoryResponse)))
            .map { it.items }
    }

    fun fetchArticle(articleId: String): z<ElraVelArticle> {
        return clientManager.request("/elravel/v1/article.json")
            .apply {
                // The article id is sent under the "uid" parameter, not "articleId".
                addParam("uid", articleId)
            }
            .execute()
            .map { it.body()?.string() ?: "" }
            .map(ResponseUtils.mapper(ResponseUtils.ResponseMapper(deserializer::fromArticleResponse)))
    }
}
