/*
 * Models one posted comment with its votes, permissions and block state, plus a source title and
 * source post number. The with* methods return copies with one part replaced and leave the
 * receiver unchanged. isVisible combines the block state with the permissions.
 */
package com.m3.app.android.model.community

import com.m3.app.android.model.conference.ImageMeta
import java.io.Serializable
import org.threeten.bp.ZonedDateTime

data class Comment(
    val id: Int,
    val postNumber: Int,
    val title: String,
    val authorName: String,
    val nicknameId: Int,
    val body: String,
    val images: List<ImageMeta>,
    val viewCount: Int,
    val postedAt: ZonedDateTime,
    val votes: CommentVotes,
    val permissions: CommentPermissions,
    val blockStatus: BlockStatus,
    val isOpened: Boolean,
    val sourceTitle: String?,
    val sourcePostNumber: Int
) : Serializable {
    companion object {
        /**
         * Fixes the serialization version, so instances written earlier can still be read after
         * compatible changes to the class.
         */
        private const val serialVersionUID = -5424952712420615080L
    }

    /**
     * True only when blockStatus is NonBlocked and isBlockOk is true. A VisibleBlocked comment is
     * not visible by this property, even though its enum flag is true.
     */
    val isVisible: Boolean
        get() = blockStatus == BlockStatus.NonBlocked && permissions.isBlockOk

    fun withBlockStatus(blockStatus: BlockStatus): Comment = copy(blockStatus = blockStatus)

    fun withPermissions(permissions: CommentPermissions): Comment = copy(permissions = permissions)

    fun withVotes(votes: CommentVotes): Comment = copy(votes = votes)

    /**
     * Equality and hashCode use id alone. A copy made by a with* method still equals its source,
     * so it can replace the old entry in a set or list lookup.
     */
    override fun equals(other: Any?): Boolean {
        return other is Comment && other.id == id
    }

    override fun hashCode(): Int = id

    override fun toString(): String {
        return "Comment(" +
                "id=$id, " +
                "postNumber=$postNumber, " +
                "title=$title, " +
                "authorName=$authorName, " +
                "nicknameId=$nicknameId, " +
                "body=$body, " +
                "images=$images, " +
                "viewCount=$viewCount, " +
                "postedAt=$postedAt, " +
                "votes=$votes, " +
                "permissions=$permissions, " +
                "blockStatus=$blockStatus, " +
                "isOpened=$isOpened, " +
                "sourceTitle=$sourceTitle, " +
                "sourcePostNumber=$sourcePostNumber" +
                ")"
    }

    /**
     * Each status carries its own visibility flag: NonBlocked and VisibleBlocked are true, while
     * InvisibleBlocked and JoinedBlocked are false.
     */
    enum class BlockStatus(val isVisible: Boolean) {
        NonBlocked(true),
        VisibleBlocked(true),
        InvisibleBlocked(false),
        JoinedBlocked(false)
    }
}
