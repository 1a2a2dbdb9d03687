package com.m3.app.android.infra.repository

import com.dropbox.android.external.store4.get
import com.m3.app.android.client.LifestyleClient
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lifestyle.LifestyleArticleHeader
import repository.LifestyleRepository
import storage.preload
import optional.toOptional
import failure.toResultError
import kotlinx.coroutines.rx2.await
import java.util.concurrent.CancellationException

class LifestyleRepositoryImpl(
    private val lifestyleClient: LifestyleClient,
) : LifestyleRepository {
    /**
     * Each params class is a data class so that equal arguments compare equal and map to the same
     * store entry.
     */
    private data class GetArticleParams(
        val header: LifestyleArticleHeader,
    )

    /**
     * A null beforeArticleId is passed to the client as an empty optional.
     */
    private data class GetArticlesParams(
        val categoryId: Int,
        val beforeArticleId: Int?,
    )

    private data class GetSeriesArticlesParams(
        val articleId: Int,
    )

    private data class GetFeaturesParams(
        val pageNum: Int,
        val size: Int,
    )

    private data class GetRecommendFeaturesParams(
        val seriesId: Int,
        val size: Int,
    )

    private data class GetThumbnailParams(
        val articleId: Int,
        val requestedHeight: Int,
    )

    private data class GetSeriesThumbnailParams(
        val articleId: Int,
        val height: Int,
    )

    /**
     * Unit is the only key, so this store holds at most one entry for the category list.
     */
    private val getAllCategoriesStore by preload { _: Unit ->
        lifestyleClient.getAllCategories().await()
    }

    private val getArticlesStore by preload { params: GetArticlesParams ->
        lifestyleClient.getArticles(
            params.categoryId,
            params.beforeArticleId.toOptional()
        ).await()
    }

    private val getArticleStore by preload { params: GetArticleParams ->
        lifestyleClient.getArticle(params.header).await()
    }

    private val getSeriesArticlesStore by preload { params: GetSeriesArticlesParams ->
        lifestyleClient.getSeriesArticles(
            params.articleId
        ).await()
    }

    private val getFeaturesStore by preload { params: GetFeaturesParams ->
        lifestyleClient.getFeatures(
            params.pageNum,
            params.size
        ).await()
    }

    /**
     * Keyed by Unit like the category store, so one entry covers the highlight feature.
     */
    private val getHighlightFeatureStore by preload { _: Unit ->
        lifestyleClient.getHighlightFeature().await()
    }

    private val getRecommendFeaturesStore by preload { params: GetRecommendFeaturesParams ->
        lifestyleClient.getRecommendFeatures(
            params.seriesId,
            params.size
        ).await()
    }

    private val getThumbnailStore by preload { params: GetThumbnailParams ->
        lifestyleClient.getThumbnail(
            params.articleId,
            params.requestedHeight
        ).await()
    }

    private val getSeriesThumbnailStore by preload { params: GetSeriesThumbnailParams ->
        lifestyleClient.getSeriesThumbnail(
            params.articleId,
            params.height
        ).await()
    }

    override suspend fun getAllCategories(): Result<List<Category<LifestyleArticleHeader>>> = try {
        // The client is called only through the store, never directly from here.
        val result = getAllCategoriesStore.get(Unit)
        Result.Success(result)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the Throwable catch so a cancelled coroutine stays
        // cancelled instead of becoming a Result.Failure.
        throw e
    } catch (th: Throwable) {
        // Every other error, including ones from the client call behind the store, is returned as
        // a Failure rather than thrown.
        Result.Failure(th.toResultError())
    }
}
