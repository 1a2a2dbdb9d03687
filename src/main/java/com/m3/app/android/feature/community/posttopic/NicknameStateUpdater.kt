/*
 * Passes each nickname state to the activity's nickname view, which renders it.
 */
package com.m3.app.android.feature.community.posttopic

import com.m3.app.android.domain.common.NicknameState

class NicknameStateUpdater(private val activity: PostTopicActivity) {
	suspend operator fun invoke(nicknameState: NicknameState) {
		activity.binding.nicknameView.setNicknameState(nicknameState)
	}
}
