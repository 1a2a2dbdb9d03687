package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

/**
 * Dispatches HistoryLoaded with the result of fetchBlockedUsers; a failure becomes ErrorOccurred
 * at the List location, never a thrown exception.
 */
internal suspend fun LoungeActionCreator.loadHistoryCategoryItem() {
    when (val result = dataSource.fetchBlockedUsers()) {
        is Result.Success -> execute(LoungeAction.HistoryLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
