/*
 * Wraps the Rx-based MslkunClient as a coroutine repository. Each client call sits behind a cache
 * built by createCache, is keyed by a parameter type, and is awaited from Rx. getAllCategories
 * reads its cache with fresh and turns thrown errors into Result.Failure, while coroutine
 * cancellation is passed on unchanged.
 */
package com.m3.app.android.infra.repository

import app.core.createCache
import app.core.toAppException
import com.m3.app.android.client.MslkunClient
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.mslkun.MslkunMessage
import kotlinx.coroutines.rx2.await
import com.m3.app.android.domain.mslkun.MslkunRepository
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException

class MslkunRepositoryImpl(
    private val client: MslkunClient,
) : MslkunRepository {

    /**
     * Key for the message-list cache; as a data class, equal field values make equal keys, so
     * calls with the same category, size and cursors share one entry.
     */
    data class GetMessagesParams(
        val categoryId: Int,
        val size: Int,
        val beforeMessageHeaderId: String? = null,
        val beforeSendTime: ZonedDateTime? = null,
    )

    data class GetMessageParams(
        val messageBodyId: String,
        val serviceType: String,
    )

    data class RegisterParams(val clientId: Int, val registerFrom: String)

    /**
     * The Unit key gives one shared entry for the category list; the fetch passes 20 to the client
     * and suspends on the Rx result with await.
     */
    private val getAllCategoriesStore by createCache<Unit, List<Category<MslkunMessage>>> {
        client.getAllCategories(20).await()
    }

    /**
     * The key is destructured by position in declaration order, so reordering the
     * GetMessagesParams fields would swap the values passed; size goes to pageSize and
     * beforeMessageHeaderId to beforeMessageId.
     */
    private val getMessagesStore by
        createCache<GetMessagesParams, List<MslkunMessage>> { (
                                                                    categoryId,
                                                                    size,
                                                                    beforeMessageHeaderId,
                                                                    beforeSendTime
                                                                ) ->
            client.getMessages(
                categoryId = categoryId,
                pageSize = size,
                beforeMessageId = beforeMessageHeaderId,
            ).await()
        }

    private val getMessageStore by
        createCache<GetMessageParams, MslkunMessage> { (messageBodyId, serviceType) ->
            client.getMessage(messageBodyId).await()
        }

    private val registerStore by
        createCache<RegisterParams, MslkunMessage> { (clientId, registerFrom) ->
            client.register(clientId, registerFrom).await()
        }

    private val registerAllStore by
        createCache<Unit, Unit> { client.bulkRegister().await() }

    override suspend fun getAllCategories(): Result<List<Category<MslkunMessage>>> {
        return try {
            // fresh makes the store run the fetcher instead of returning a cached value, and
            // either yields the fetched list or throws.
            Result.Success(getAllCategoriesStore.fresh(Unit))
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the calling coroutine still stops it instead of showing
            // up as a Failure; this catch must stay ahead of the Throwable catch.
            throw e
        } catch (e: Throwable) {
            // Any other error, from the client or the store, is mapped by toAppException into a
            // Failure, so this method returns a result rather than throwing.
            Result.Failure(e.toAppException())
        }
    }
}
