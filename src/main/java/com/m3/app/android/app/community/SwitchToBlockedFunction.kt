/*
 * Acts as a (Comment) -> Comment mapper that gives each comment posted under nicknameId a blocked
 * status and returns the others as they are, so a whole list can be switched after a block.
 */
package com.m3.app.android.app.community

import com.m3.app.android.domain.community.Comment

internal class SwitchToBlockedFunction(private val nicknameId: Int, private val adapter: CommentListAdapter, private val targetComment: Comment) :
    (Comment) -> Comment
{
    override fun invoke(comment1: Comment): Comment {
        // 対象ニックネーム以外のコメントはそのまま返す
        return if (comment1.nicknameId == nicknameId) {
            // InvisibleBlocked when targetComment.userId is 1 and the adapter has no news article;
            // JoinedBlocked otherwise, which getItemViewType shows as a block-group row (type 3).
            if (targetComment.userId == 1 && adapter.newsArticle == null) {
                            comment1.copy(
                                blockStatus = Comment.BlockStatus.InvisibleBlocked
                            )
                        } else {
                comment1.copy(
                    blockStatus = Comment.BlockStatus.JoinedBlocked
                )
                        }

        } else {
            comment1
        }
    }
}
