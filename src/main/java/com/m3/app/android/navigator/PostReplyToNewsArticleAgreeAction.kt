/*
 * When invoked, this callback calls agree() on the navigator's loginState and then starts
 * PostReplyActivity for the given topic, with the news article as the reply target. It keeps the
 * same order as the inline agree buttons in CommunityNavigatorImpl: record the agreement first,
 * then open the screen.
 */
package com.m3.app.android.navigator

import android.content.Context

import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.community.post_reply.PostReplyActivity
import com.m3.app.android.feature.community.post_reply.PostReplyViewModel

internal class PostReplyToNewsArticleAgreeAction(
    private val navigator: CommunityNavigatorImpl,
    private val context: Context,
    private val topic: CommunityTopic,
    private val article: CommunityNewsArticle,
) : Function0<Unit> {

    override fun invoke() {
        val loginState = navigator.loginState
        loginState.agree()
        val context = context
        val intent = PostReplyActivity.createIntent(context, topic, PostReplyViewModel.ReplyTarget.NewsArticle(article))
        context.startActivity(intent)
    }
}
