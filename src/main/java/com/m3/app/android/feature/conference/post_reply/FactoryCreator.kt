/*
 * Builds the post-reply view model from the activity's comment and topic values as they stand when
 * invoked.
 */
package com.m3.app.android.feature.conference.post_reply

class FactoryCreator(private val activity: PostReplyActivity) : (PostReplyViewModel.Factory) -> PostReplyViewModel {
    override fun invoke(factory: PostReplyViewModel.Factory): PostReplyViewModel {
        val topic = activity.topic.value
        return factory.create(
            comment = activity.comment.value,
            topic = topic,
        )
    }
}
