/*
 * Reads the unread-zero banner status from readAllMessages, converts it with toAction and wraps it
 * in a Result. Cancellation is rethrown, and any other error becomes Result.Failure.
 */
package com.m3.app.android.infra.repository

import app.api.MessageReadApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.unreadzerobanner.UnreadZeroBannerRepository
import app.core.toAppException
import java.util.concurrent.CancellationException

internal class UnreadZeroBannerRepositoryImpl(
    private val unreadZeroBannerService: MessageReadApi
) : UnreadZeroBannerRepository {
    override suspend fun getUnreadZeroBannerStatus(): Result<UncompletedUnreadZeroBanner?> {
        return try {
            // The result type is nullable, so a null from toAction is returned as Success(null),
            // not as a Failure.
            Result.Success(unreadZeroBannerService.readAllMessages().toAction())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }
    }
}
