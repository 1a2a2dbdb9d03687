/*
 * Acts as a (Comment) -> Comment mapper: when the map holds an entry for the comment's id, it
 * returns a copy carrying that entry's permissions and votes; a comment whose id is not in the map
 * comes back unchanged.
 */
package com.m3.app.android.app.community

import com.m3.app.android.domain.community.Comment
import com.m3.app.android.domain.community.CommentPermissions
import com.m3.app.android.domain.community.CommentVotes

import kotlin.Pair

internal class AddPermissionsFunction(private val permissionsAndVotesMap: Map<Int, Pair<CommentPermissions, CommentVotes>>) :
    (Comment) -> Comment
{
    override fun invoke(comment1: Comment): Comment {
        return if (permissionsAndVotesMap.containsKey(comment1.id)) {
            permissionsAndVotesMap[comment1.id]?.let { (permissions, votes) ->
                comment1.copy(
                    permissions = permissions,
                    votes = votes
                )
            } ?: comment1
        } else {
            comment1
        }
    }
}
