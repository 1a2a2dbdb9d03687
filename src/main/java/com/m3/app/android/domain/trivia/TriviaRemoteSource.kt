/*
 * Declares one suspending fetch of trivia detail by string id, returning a Result.
 */
package com.m3.app.android.domain.trivia

import com.m3.app.android.domain.common.Result

interface TriviaRemoteSource {
    suspend fun fetchTrivia(id: String): Result<TriviaDetailItem>
}
