/*
 * Wraps Covid19Client calls in Store instances created through the cachedStore delegate, each
 * fetch suspending on the client's Rx result. The category list is exposed as a Result that maps
 * errors through toAppError but lets cancellation propagate.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import cd.cachedStore
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.b
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.covid19.Covid19Item
import kotlinx.coroutines.rx2.await
import pc.toAppError
import rd.Covid19Client
import se.Covid19Repository
import java.util.concurrent.CancellationException

class Covid19RepositoryImpl(
    private val covid19Client: Covid19Client
) : Covid19Repository {

    private val getAllCategoriesStore: Store<Unit, List<Category<Covid19Item>>> by
        cachedStore { _: Unit -> covid19Client.getAllCategories().await() }

    /**
     * As a data class, two params holding equal Uris compare equal and act as the same store key;
     * the lambda below destructures it to get the uri.
     */
    data class GetThumbnailFromUriParams(val uri: Uri)

    private val getThumbnailFromUriStore: Store<GetThumbnailFromUriParams, String> by
        cachedStore { (uri): GetThumbnailFromUriParams -> covid19Client.getThumbnailFromUri(uri).await() }

    override suspend fun getAllCategories(): Result<List<Category<Covid19Item>>> =
        runCatching { getAllCategoriesStore.b(Unit) }
            .onFailure { if (it is CancellationException) throw it }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { Result.Failure(it.toAppError()) }
            )
}
