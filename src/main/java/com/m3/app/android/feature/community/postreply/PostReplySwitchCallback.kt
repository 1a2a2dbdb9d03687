/*
 * A callable whose action is picked by kind. Kind 0 records a nickname choice on the dialog and
 * rewires its confirm button. Any other kind builds the view model from a Hilt factory, using the
 * activity's topic and reply target.
 */
package com.m3.app.android.feature.community.postreply

import com.m3.app.android.domain.community.model.CommunityTopic
import app.domain.NicknameInput

class PostReplySwitchCallback(
    val kind: Int,
    val target: Any,
) : Function1<Any?, Any?> {

    override fun invoke(param: Any?): Any {
        val target = target
        return when (kind) {
            0 -> {
                val type = param as NicknameInput
                val dialog = target as PostReplyNicknameDialog
                dialog.selectedType = type
                // selectedType was just set from a non-null cast, so the button always ends up
                // enabled here.
                dialog.binding.confirmButton.isEnabled = dialog.selectedType != null
                dialog.binding.confirmButton.setOnClickListener(PostReplyClickListener(2, dialog))
                kotlin.Unit
            }
            else -> {
                val factory = param as PostReplyViewModel.Factory
                val activity = target as PostReplyActivity
                factory.create(
                    activity.topicLazy.value as CommunityTopic,
                    activity.replyTargetLazy.value as PostReplyViewModel.ReplyTarget
                )
            }
        }
    }
}
