/*
 * Pushes a nickname state into the activity's nickname bar view.
 */
package com.m3.app.android.feature.conference.posttopic

import com.m3.app.android.domain.common.NicknameState

internal inline fun PostTopicActivity.nicknameStateUpdater(state: NicknameState) {
    binding.nicknameBar.setNicknameState(state)
}
