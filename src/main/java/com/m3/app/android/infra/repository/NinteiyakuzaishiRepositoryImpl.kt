/*
 * Exposes the workshop categories from the Rx-based NinteiyakuzaishiClient through a Unit-keyed
 * cache, awaits the Rx call inside a coroutine, and reports the outcome as a Result.
 */
package com.m3.app.android.infra.repository

import app.core.createCache
import app.core.toAppException
import com.m3.app.android.client.NinteiyakuzaishiClient
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import com.m3.app.android.domain.common.Category
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiWorkshop
import kotlinx.coroutines.rx2.await
import com.m3.app.android.domain.ninteiyakuzaishi.NinteiyakuzaishiRepository
import java.util.concurrent.CancellationException

class NinteiyakuzaishiRepositoryImpl(
    private val client: NinteiyakuzaishiClient,
) : NinteiyakuzaishiRepository {

    private val getAllCategoryStore by createCache<Unit, List<Category<NinteiyakuzaishiWorkshop>>> {
        client.getAllCategories().await()
    }

    override suspend fun getAllCategories(): Result<List<Category<NinteiyakuzaishiWorkshop>>> {
        return try {
            // fresh runs the fetcher rather than serving a stored list; any failure there becomes
            // a Result.Failure through toAppException.
            Result.Success(getAllCategoryStore.fresh(Unit))
        } catch (e: CancellationException) {
            // Cancellation is rethrown before the Throwable catch, so a cancelled caller stops
            // instead of receiving a Failure.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }

}
