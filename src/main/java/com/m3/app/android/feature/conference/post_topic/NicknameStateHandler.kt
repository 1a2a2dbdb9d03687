/*
 * Holds a consumer that shows a given NicknameState in the activity's nickname view.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.domain.common.NicknameState

class NicknameStateHandler(private val activity: PostTopicActivity) {
    private val stateConsumer = { state: NicknameState ->
        activity.binding.nicknameView.setNicknameState(state)
    }
}
