/*
 * Turns a block's value or thrown error into a Result.
 */
package com.m3.app.android.infra.repository

import app.core.toAppException
import com.m3.app.android.domain.common.Result
import java.util.concurrent.CancellationException

internal inline fun <T> resultOf(block: () -> T): Result<T> = try {
    Result.Success(block())
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.Failure(e.toAppException())
}
