package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result

/**
 * Dispatches NotificationLoaded with the result of fetchGroups; a failure becomes ErrorOccurred at
 * the List location, never a thrown exception.
 */
internal suspend fun LoungeActionCreator.loadNotificationCategoryItem() {
    when (val result = dataSource.fetchGroups()) {
        is Result.Success -> execute(LoungeAction.NotificationLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, LoungeAction.ErrorLocation.List))
    }
}
