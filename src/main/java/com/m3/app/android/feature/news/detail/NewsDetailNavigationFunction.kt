/*
 * Sends one value from the news detail screen to a navigator or the deep link handler. caseIndex,
 * fixed when the object is built, decides both the cast and the target.
 */
package com.m3.app.android.feature.news.detail

import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.news.model.NewsDetailParameter

class NewsDetailNavigationFunction(
    private val activity: NewsDetailActivity,
    private val caseIndex: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any = when (caseIndex) {
        0 -> {
            val text = p1 as String
            activity.commonNavigator.shareText(activity, text)
        }

        1 -> {
            val communityTopicId = p1 as CommunityTopicId
            // Opens the topic's comment list by its raw value, with null as the third argument and
            // no launcher id.
            activity.communityNavigator.openCommentList(
                activity,
                communityTopicId.value,
                null,
                LauncherId.NONE
            )
        }

        2 -> {
            val deepLinkDestination = p1 as DeepLinkDestination
            activity.appDeepLinkHandler.handle(activity, deepLinkDestination)
        }

        else -> {
            val newsDetailParameter = p1 as NewsDetailParameter
            // Wraps the single parameter in a one-item list starting at index 0, so the new detail
            // screen shows only that article.
            activity.newsNavigator.openArticleDetail(
                activity,
                listOf(newsDetailParameter),
                0,
                LauncherId.NONE
            )
        }
    }
}
