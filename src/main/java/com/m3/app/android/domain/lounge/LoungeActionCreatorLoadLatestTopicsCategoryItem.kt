package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

internal suspend fun LoungeActionCreator.loadLatestTopicsCategoryItem() {
    // Always requests the first page only: 20 items starting at offset 0, with no paging beyond
    // that.
    when (val result = dataSource.fetchSummary(start = 0, limit = 20)) {
        is Result.Success -> execute(LoungeAction.LatestTopicsLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
