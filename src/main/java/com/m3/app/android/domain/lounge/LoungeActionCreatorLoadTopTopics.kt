package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.LoungeAction.ErrorLocation

/**
 * トップページのトピック一覧を取得する
 */
suspend fun LoungeActionCreator.loadTopTopics() {
    // A failed fetch is reported under ErrorLocation.List, so list errors stay separate from
    // topic-level errors.
    when(val result = dataSource.fetchUnread()) {
        is Result.Success -> execute(LoungeAction.TopicsLoaded(result.value))
        is Result.Failure -> execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.List))
    }
}
