/*
 * Bundles a mutable list of community comments with a news article that may be null.
 */
package app.community.ui

import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityNewsArticle

data class CommentsAndNewsArticle(val comments: ArrayList<CommunityComment>, val newsArticle: CommunityNewsArticle?)
