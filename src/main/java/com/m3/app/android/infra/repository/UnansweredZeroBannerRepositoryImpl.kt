/*
 * Fetches the unanswered-zero banner status from getQfbStatusAll and converts it with toAction
 * into a Result. Cancellation is rethrown so the coroutine still stops; every other Throwable is
 * mapped through toAppException into Result.Failure.
 */
package com.m3.app.android.infra.repository

import app.api.QfbStatusApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.unansweredzerobanner.UnansweredZeroBannerRepository
import app.core.toAppException
import java.util.concurrent.CancellationException

internal class UnansweredZeroBannerRepositoryImpl(
    private val unansweredZeroBannerService: QfbStatusApi
) : UnansweredZeroBannerRepository {
    override suspend fun getUnansweredZeroBannerStatus(): Result<UncompletedUnansweredZeroBanner> {
        return try {
            // toAction runs inside the try, so an error while converting the response also becomes
            // a Failure.
            Result.Success(unansweredZeroBannerService.getQfbStatusAll().toAction())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
