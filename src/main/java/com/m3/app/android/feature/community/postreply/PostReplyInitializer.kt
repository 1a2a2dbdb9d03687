/*
 * One callable does one of three jobs, picked by kind. Kind 0 reads the required topic from the
 * activity's intent. Kind 1 builds creation extras that carry a factory callback for the view
 * model. Any other kind inflates the nickname screen and binds its views. The target must be the
 * PostReplyActivity for kinds 0 and 1 and the PostReplyNicknameDialog otherwise, or the cast
 * throws ClassCastException. PostReplyExtrasProducer returns kind 1's result when it is not null.
 */
package com.m3.app.android.feature.community.postreply

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.layout.binding.NicknameScreenBinding
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.common.view.NicknameFormView
import app.common.CommonUtils
import dagger.hilt.android.lifecycle.withCreationCallback

class PostReplyInitializer(
    val kind: Int,
    val target: Any,
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val serializableExtra =
                    (target as PostReplyActivity).intent.getSerializableExtra("arg_topic")
                // A missing extra and an extra of another type both become null here and end in
                // the IllegalArgumentException.
                val topic = serializableExtra as? CommunityTopic
                if (topic == null) throw IllegalArgumentException("Required value was null.")
                topic
            }

            1 -> {
                val activity = target as PostReplyActivity
                // Kind 1 of PostReplySwitchCallback turns the Hilt factory into a view model,
                // using the activity's topic and reply target.
                val creationCallback =
                    PostReplySwitchCallback(1, activity)
                @Suppress("UNCHECKED_CAST")
                activity.defaultViewModelCreationExtras.withCreationCallback(
                    creationCallback as (PostReplyViewModel.Factory) -> PostReplyViewModel,
                )
            }

            else -> {
                val layoutInflater = LayoutInflater.from((target as PostReplyNicknameDialog).R())
                val inflatedRoot = layoutInflater.inflate(R.layout.nickname_screen, null as ViewGroup?, false)
                // id always holds the view being looked up, so on failure it names the first view
                // that is missing.
                var id = R.id.icon_close
                // Views are checked in a fixed order: close icon, message, form, confirm button,
                // title. The binding is built only when all five are found, though the close icon
                // is not passed into it.
                if ((CommonUtils.findViewByIdRecursive(id, inflatedRoot) as ImageView?) != null) {
                    id = R.id.message_text
                    val messageText =
                        CommonUtils.findViewByIdRecursive(id, inflatedRoot) as TextView?
                    if (messageText != null) {
                        id = R.id.nickname_form
                        val nicknameForm =
                            CommonUtils.findViewByIdRecursive(id, inflatedRoot) as NicknameFormView?
                        if (nicknameForm != null) {
                            id = R.id.confirm_button
                            val confirmButton =
                                CommonUtils.findViewByIdRecursive(id, inflatedRoot) as Button?
                            if (confirmButton != null) {
                                id = R.id.title_text
                                val titleText =
                                    CommonUtils.findViewByIdRecursive(id, inflatedRoot) as TextView?
                                if (titleText != null) {
                                    return NicknameScreenBinding(
                                        inflatedRoot as ConstraintLayout,
                                        messageText,
                                        nicknameForm,
                                        confirmButton,
                                        titleText,
                                    )
                                }
                            }
                        }
                    }
                }
                // For example, if message_text is absent, id still holds R.id.message_text and the
                // exception names that resource.
                val missingId = inflatedRoot.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + missingId)
            }
        }
    }
}
