/*
 * Fetches the common footer from the API and converts it with toBottomNavigationFooters.
 * Cancellation propagates, and any other error, including one thrown by the conversion, becomes
 * Result.Failure.
 */
package com.m3.app.android.infra.repository

import app.api.ComAppApi
import app.core.toAppException
import com.m3.app.android.domain.bottomnavigation.BottomNavigationItem
import com.m3.app.android.domain.bottomnavigation.ItemFetcher
import com.m3.app.android.domain.common.Result
import java.util.concurrent.CancellationException

class BottomNavigationRepositoryImpl(
    private val m3ComAppService: ComAppApi,
) : ItemFetcher {
    override suspend fun fetch(): Result<BottomNavigationItem> = try {
        val response = m3ComAppService.fetchCommonFooter()
        Result.Success(response.toBottomNavigationFooters())
    } catch (c: CancellationException) {
        throw c
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
