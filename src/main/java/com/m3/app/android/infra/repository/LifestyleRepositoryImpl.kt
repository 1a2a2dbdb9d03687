/*
 * Loads lifestyle content from LifestyleApi and maps its JSON models into the domain's category,
 * list, feature, detail and top-page types. The public reads build a params key and ask one of
 * four stores made by createCache, whose loader lambdas hold the fetch-and-map code, then wrap the
 * outcome with resultOf. Raw series and header arrays come back as JsonElement lists and are
 * decoded with the shared json instance before mapping. getTopItem reads the feature store for
 * page 1 and adds a direct highlight fetch. Saved categories go to CacheStorage under one key,
 * which clearCache and refresh delete.
 */
package com.m3.app.android.infra.repository

import app.api.LifestyleApi
import app.core.createCache
import app.lifestyle.json.LifestyleArticleHeaderJson
import app.lifestyle.json.LifestyleArticleHeaderJsonSerializerHolder
import app.lifestyle.json.LifestyleSeriesWithArticlesJsonSerializer
import app.lifestyle.top.LifestyleAdditionalFeatures
import app.lifestyle.top.LifestyleAdditionalListItems
import app.lifestyle.top.LifestyleDetailItem
import app.lifestyle.top.LifestyleHighlight
import app.lifestyle.top.LifestyleLatestArticle
import app.lifestyle.top.LifestyleRankingArticle
import app.lifestyle.top.LifestyleSeries
import app.lifestyle.top.LifestyleSeriesArticle
import app.lifestyle.top.LifestyleTopItem
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.LifestyleRepository
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleArticleId
import com.m3.app.android.domain.lifestyle.model.LifestyleCategory
import com.m3.app.android.domain.lifestyle.model.LifestyleCategoryId
import com.m3.app.android.domain.lifestyle.model.LifestyleImageId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesId
import com.m3.app.android.domain.lifestyle.model.LifestyleSeriesType
import com.m3.app.android.infra.api.json
import com.m3.app.android.infra.local.CacheStorage
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import org.mobilenativefoundation.store.store5.impl.extensions.get

/**
 * Implements LifestyleRepository with LifestyleApi for all reads and CacheStorage only for saving
 * and deleting categories.
 */
class LifestyleRepositoryImpl(
    private val lifestyleApi: LifestyleApi,
    private val cacheStorage: CacheStorage,
) : LifestyleRepository {
    /**
     * The params types are data classes, so two calls with the same arguments build equal store
     * keys.
     */
    private data class GetAllCategoriesParams(
        val size: Int,
    )

    private data class GetArticlesParams(
        val categoryId: LifestyleCategoryId,
        val beforeArticleId: Int,
        val size: Int,
    )

    private data class GetFeaturesParams(
        val pageNum: Int,
        val size: Int,
    )

    /**
     * Maps every category from one fetchAll call, with size passed straight to the API and each
     * article header converted through toSharedModel.
     */
    private val getAllCategoriesStore by createCache { params: GetAllCategoriesParams ->
        lifestyleApi.fetchAll(params.size).categories.map { category ->
            LifestyleCategory(
                id = LifestyleCategoryId.fromValue(category.id),
                name = category.name,
                shortName = category.shortName,
                readableMore = category.readableMore,
                items = category.articleHeaders.map { it.toSharedModel() },
            )
        }
    }

    /**
     * A full page means more may follow; a shorter one is the end of the category.
     */
    private val getArticlesStore by createCache { params: GetArticlesParams ->
        val headers = lifestyleApi.fetchArticles(params.categoryId.value, params.size, params.beforeArticleId).articleHeaders
        // Example: size 20 with 20 headers gives readableMore true, and 13 headers gives false;
        // mapTo(ArrayList()) yields a mutable ArrayList rather than a read-only list.
        LifestyleAdditionalListItems(
            items = headers.mapTo(ArrayList()) { it.toSharedModel() },
            readableMore = headers.size == params.size,
        )
    }

    /**
     * Features are the series of type "LifestyleFeature" (the API's series_type of
     * model.lifestyle.LifestyleSeriesType.FEATURE). More may follow when the page came back full.
     */
    private val getFeaturesStore by createCache { params: GetFeaturesParams ->
        val elements = lifestyleApi.fetchSeries(FEATURE_SERIES_TYPE, params.pageNum, params.size)
        // nextPageNum is always pageNum + 1, whatever readableMore says: page 3, size 10 and 10
        // elements give readableMore true and next page 4, while 7 elements give false but still
        // 4. readableMore counts the raw elements before they are decoded.
        LifestyleAdditionalFeatures(
            features = json.decodeFromJsonElement(LifestyleSeriesWithArticlesJsonSerializer, JsonArray(elements)).map { it.toFeature() },
            readableMore = elements.size == params.size,
            nextPageNum = params.pageNum + 1,
        )
    }

    /**
     * Keyed by the raw article id. Makes one fetchArticle call, plus fetchSeriesArticles when the
     * series type matches a LifestyleSeriesType entry, plus fetchRecommendSeries whenever the
     * article has any series.
     */
    private val getDetailItemStore by createCache { articleId: Int ->
        val article = lifestyleApi.fetchArticle(articleId)
        val series = article.series
        // Only the first category is used; a null or empty list leaves both articleCategoryId and
        // categoryName null.
        val category = article.articleCategories?.firstOrNull()
        // isShareable is the inverse of showOutsideDisabled.
        LifestyleDetailItem(
            id = LifestyleArticleId(article.id),
            articleCategoryId = category?.let { LifestyleArticleCategoryId(it.id) },
            title = article.title,
            categoryName = category?.name,
            publisherName = article.publisher,
            publishedAt = article.publishedAt,
            isShareable = !article.showOutsideDisabled,
            // The series list is shown only for a series_type the domain type names
            // (Ranking or Latest); number is this article's place in the series, counted from 1.
            series = series?.let { s ->
                LifestyleSeriesType.entries.firstOrNull { it.name.equals(s.seriesType, ignoreCase = true) }
            }?.let { type ->
                val articles = lifestyleApi.fetchSeriesArticles(articleId).toHeaders()
                // number comes from indexOfFirst, which returns -1 when the article is missing
                // from its own series, giving 0; at index 2 it gives 3.
                LifestyleSeries(
                    type = type,
                    name = series.name,
                    number = articles.indexOfFirst { it.id == article.id } + 1,
                    articles = articles.mapTo(ArrayList()) {
                        // thumbnailUrl is kept only when the header's thumbnail flag is true and
                        // is null otherwise; ranking articles follow the same rule.
                        LifestyleSeriesArticle(
                            id = LifestyleArticleId(it.id),
                            title = it.title,
                            publishedAt = it.publishedAt,
                            thumbnailUrl = it.thumbnailUrl.takeIf { _ -> it.thumbnail },
                        )
                    },
                )
            },
            rankingArticles = article.rankingArticleHeaders.orEmpty().map {
                // rankingArticleHeaders and relatedArticleHeaders may be null, and orEmpty turns
                // that into an empty list.
                LifestyleRankingArticle(
                    id = LifestyleArticleId(it.id),
                    title = it.title,
                    categoryName = it.articleCategories.firstOrNull()?.name,
                    thumbnailUrl = it.thumbnailUrl.takeIf { _ -> it.thumbnail },
                )
            },
            latestArticles = article.relatedArticleHeaders.orEmpty().map {
                LifestyleLatestArticle(
                    id = LifestyleArticleId(it.id),
                    title = it.title,
                    publisherName = it.publisher,
                )
            },
            recommendFeatures = series?.let {
                // Requested with the series id, its raw seriesType and RECOMMEND_SIZE. Unlike the
                // series list, this runs for any series type; an article with no series gets an
                // empty ArrayList.
                json.decodeFromJsonElement(
                    LifestyleSeriesWithArticlesJsonSerializer,
                    JsonArray(lifestyleApi.fetchRecommendSeries(it.id, it.seriesType, RECOMMEND_SIZE)),
                ).mapTo(ArrayList()) { feature -> feature.toRecommendFeature() }
            } ?: ArrayList(),
            bodyHtml = article.bodyHtml,
        )
    }

    /**
     * Wraps the raw elements in a JsonArray so the holder's serializer can decode them as a list
     * of headers in one call.
     */
    private fun List<JsonElement>.toHeaders(): List<LifestyleArticleHeaderJson> =
        json.decodeFromJsonElement(LifestyleArticleHeaderJsonSerializerHolder, JsonArray(this))

    /**
     * Writes under the same key that clearCache deletes; no method in this class reads that key
     * back.
     */
    override suspend fun saveCategories(categories: List<LifestyleCategory>) {
        cacheStorage.save(CacheStorage.Key.LifestyleCategories, categories)
    }

    /**
     * This is also the whole body of refresh.
     */
    override suspend fun clearCache() {
        cacheStorage.delete(CacheStorage.Key.LifestyleCategories)
    }

    /**
     * Drops the saved categories, so none from an earlier run outlive the fresh fetch.
     */
    override suspend fun refresh() {
        clearCache()
    }

    /**
     * The size goes into the store key, so different sizes give different keys.
     */
    override suspend fun getAllCategories(size: Int): Result<List<LifestyleCategory>> = resultOf {
        getAllCategoriesStore.get(GetAllCategoriesParams(size))
    }

    override suspend fun getDetailItem(articleId: Int): Result<LifestyleDetailItem> = resultOf {
        getDetailItemStore.get(articleId)
    }

    override suspend fun getListItems(
        categoryId: LifestyleCategoryId,
        lastArticleId: Int,
        size: Int,
    ): Result<LifestyleAdditionalListItems> = resultOf {
        getArticlesStore.get(GetArticlesParams(categoryId, lastArticleId, size))
    }

    override suspend fun getFeatures(page: Int, size: Int): Result<LifestyleAdditionalFeatures> = resultOf {
        getFeaturesStore.get(GetFeaturesParams(page, size))
    }

    /**
     * The first feature page (pages count from 1) and the highlight, the first article of the
     * highlighted series; no highlight when that series has no article.
     */
    override suspend fun getTopItem(size: Int): Result<LifestyleTopItem> = resultOf {
        // Reads the same feature store as getFeatures with page 1, using the key that
        // getFeatures(1, size) would build.
        val features = getFeaturesStore.get(GetFeaturesParams(1, size))
        // The highlight is fetched straight from the API on each call, not through a store.
        val highlight = lifestyleApi.fetchHighlight()
        LifestyleTopItem(
            features = features.features,
            featureReadableMore = features.readableMore,
            featureNextPageNum = features.nextPageNum,
            highlight = highlight.articles.firstOrNull()?.let {
                // imageId reuses the article id.
                LifestyleHighlight(
                    seriesId = LifestyleSeriesId(highlight.id),
                    articleId = LifestyleArticleId(it.id),
                    seriesTitle = highlight.name,
                    articleTitle = it.title,
                    publishedAt = it.publishedAt,
                    imageId = LifestyleImageId(it.id),
                )
            },
        )
    }

    /**
     * FEATURE_SERIES_TYPE is the series-type string sent to fetchSeries, and RECOMMEND_SIZE is the
     * count requested from fetchRecommendSeries.
     */
    private companion object {
        const val FEATURE_SERIES_TYPE = "LifestyleFeature"
        const val RECOMMEND_SIZE = 20
    }
}
