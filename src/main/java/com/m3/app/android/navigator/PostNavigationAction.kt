/*
 * A no-argument callback that records the community agreement and then opens one of three posting
 * screens chosen by caseIndex. Each case casts the two Serializable arguments to the types it
 * needs. The caller must therefore pair caseIndex with matching argument types, or invoke throws
 * ClassCastException or NullPointerException.
 */
package com.m3.app.android.navigator

import android.content.Context
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.community.postreply.PostReplyActivity
import com.m3.app.android.feature.community.postreply.PostReplyViewModel
import com.m3.app.android.feature.community.posttopic.PostTopicActivity
import java.io.Serializable

internal class PostNavigationAction(
    private val navigator: CommunityNavigator,
    private val context: Context,
    private val firstArg: Serializable?, // use for CommunityTopic/CommunityCategoryId
    private val secondArg: Serializable?,
    private val caseIndex: Int
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            // Case 0 replies to a comment: both casts are to non-null types, so firstArg must be a
            // CommunityTopic and secondArg a CommunityComment.
            0 -> {
                navigator.communityAgreementChecker.agree()
                context.startActivity(
                    PostReplyActivity.createIntent(
                        context = context,
                        detailTopic = firstArg as CommunityTopic,
                        replyTarget = PostReplyViewModel.ReplyTarget.Comment(
                            targetComment = secondArg as CommunityComment
                        )
                    )
                )
            }

            // Case 1 starts a new topic: both casts are nullable, so null arguments pass through
            // as no preset category or campaign.
            1 -> {
                navigator.communityAgreementChecker.agree()
                context.startActivity(
                    PostTopicActivity.createIntent(
                        context = context,
                        initialCategoryId = firstArg as CommunityCategoryId?,
                        postCampaignId = secondArg as CommunityPostCampaignId?
                    )
                )
            }

            else -> {
                // Every other index lands here, negative values included; for example, both 2 and
                // 7 reply to a news article with a non-null topic and article.
                navigator.communityAgreementChecker.agree()
                context.startActivity(
                    PostReplyActivity.createIntent(
                        context = context,
                        detailTopic = firstArg as CommunityTopic,
                        replyTarget = PostReplyViewModel.ReplyTarget.NewsArticle(
                            targetNews = secondArg as CommunityNewsArticle
                        )
                    )
                )
            }
        }
    }
}
