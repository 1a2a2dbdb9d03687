/*
 * Groups a topic with a list of its comments, an optional news article and paging state.
 */
package app.community.ui

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic

/**
 * readableMore flags whether more comments can be read, and nextPageNum gives the next page
 * number.
 */
data class CommunityCommentListItem(
    val topic: CommunityTopic,
    val newsArticle: CommunityNewsArticle?,
    val comments: List<CommunityComment>,
    val readableMore: Boolean,
    val nextPageNum: Int,
)
