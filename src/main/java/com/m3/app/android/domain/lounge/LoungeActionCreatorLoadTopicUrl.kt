package com.m3.app.android.domain.lounge

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.LoungeAction.ErrorLocation
import com.m3.app.android.domain.lounge.model.LoungeTopicParameter
import convert.toAndroidUri

/**
 * トピックのURLを取得する
 */
suspend fun LoungeActionCreator.loadTopicUrl(parameter: LoungeTopicParameter) {
    // An Id needs a fetch to resolve its URL, while a Url is converted directly with no request.
    when (parameter) {
        is LoungeTopicParameter.Id -> {
            val result = dataSource.fetchGroupDetail(parameter.id)
            if (result is Result.Success) execute(LoungeAction.TopicUrlLoaded(result.value))
            // Failure is reported under ErrorLocation.Topic, so no TopicUrlLoaded is emitted.
            if (result is Result.Failure) execute(LoungeAction.ErrorOccurred(result.cause, ErrorLocation.Topic))
        }

        is LoungeTopicParameter.Url -> execute(LoungeAction.TopicUrlLoaded(parameter.url.toAndroidUri()))
    }
}
