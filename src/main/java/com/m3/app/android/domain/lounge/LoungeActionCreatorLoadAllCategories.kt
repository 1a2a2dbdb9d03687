package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

/**
 * Emits exactly one action per call: the loaded topics on success, or an error tagged with the
 * List location on failure.
 */
internal suspend fun LoungeActionCreator.loadAllCategories() {
    when (val result = dataSource.fetchTopics()) {
        is Result.Success -> execute(LoungeAction.TopicsLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
