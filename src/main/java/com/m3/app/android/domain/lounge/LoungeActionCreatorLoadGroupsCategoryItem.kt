package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

/**
 * Dispatches GroupsLoaded with the result of fetchMyGroups; any failure is reported against the
 * List error location.
 */
internal suspend fun LoungeActionCreator.loadGroupsCategoryItem() {
    when (val result = dataSource.fetchMyGroups()) {
        is Result.Success -> execute(LoungeAction.GroupsLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
