package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

internal suspend fun LoungeActionCreator.loadRecommendedCategoryItem() {
    // Fetches only the first member page, offset 0 and limit 20; a failure reports ErrorOccurred
    // at the List location.
    when (val result = dataSource.fetchMemberPage(start = 0, limit = 20)) {
        is Result.Success -> execute(LoungeAction.RecommendedLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
