package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

/**
 * Dispatches MyGroupsLoaded with the result of fetchHistory; any failure is reported against the
 * List error location.
 */
internal suspend fun LoungeActionCreator.loadMyGroupsCategoryItem() {
    when (val result = dataSource.fetchHistory()) {
        is Result.Success -> execute(LoungeAction.MyGroupsLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
