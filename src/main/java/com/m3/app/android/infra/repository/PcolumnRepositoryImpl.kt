/*
 * Loads column categories, article lists, article bodies and thumbnails from PcolumnClient through
 * Store instances created by the cachedStore delegate. Each store is keyed by a params data class,
 * so requests with equal fields map to the same key. Each loader awaits the client's Rx result
 * inside the store. getAllCategories reads its store and wraps the value in Result.Success, or any
 * non-cancellation error in Result.Failure.
 */
package com.m3.app.android.infra.repository

import cd.cachedStore
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.get
import com.m3.app.android.client.PcolumnClient
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pcolumn.PcolumnArticleBody
import com.m3.app.android.domain.pcolumn.PcolumnArticleHeader
import kotlinx.coroutines.rx2.await
import pc.toAppError
import pcolumn.PcolumnRepository
import td.toOptional
import java.util.concurrent.CancellationException

class PcolumnRepositoryImpl internal constructor(
    private val pcolumnClient: PcolumnClient,
) : PcolumnRepository {
    override suspend fun getAllCategories(): Result<List<Category<PcolumnArticleHeader>>> =
        try {
            Result.Success(getAllCategoriesStore.get(Unit))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppError())
        }

    /**
     * The Unit key gives every caller the same single entry.
     */
    private val getAllCategoriesStore: Store<Unit, List<Category<PcolumnArticleHeader>>> by cachedStore {
        pcolumnClient.getAllCategories().await()
    }

    /**
     * Data class equality makes the key, so a null beforeArticleId is a separate key from any
     * article id.
     */
    data class GetArticlesParams(
        val categoryId: Int,
        val beforeArticleId: String?,
    )

    /**
     * Destructuring follows the constructor order: categoryId first, then beforeArticleId.
     */
    private val getArticlesStore: Store<GetArticlesParams, List<PcolumnArticleHeader>> by cachedStore { (categoryId, beforeArticleId) ->
        pcolumnClient.getArticles(
            categoryId,
            beforeArticleId.toOptional(),
        ).await()
    }

    data class GetArticleParams(val header: PcolumnArticleHeader)

    private val getArticleStore: Store<GetArticleParams, PcolumnArticleBody> by cachedStore { (header) ->
        pcolumnClient.getArticle(header).await()
    }

    /**
     * The same article at two heights is two separate keys.
     */
    data class GetThumbnailParams(val articleId: Int, val requestedHeight: Int)

    private val getThumbnailStore: Store<GetThumbnailParams, ByteArray> by cachedStore { (articleId, requestedHeight) ->
        pcolumnClient.getThumbnail(
            articleId,
            requestedHeight
        ).await()
    }
}
