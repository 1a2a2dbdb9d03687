/*
 * Models a community board topic as a CategoryItemWithId by mapping its own fields onto that
 * item's members. The subtitle is a view-count label built once at construction. The published
 * date wraps the nullable creation time in a Guava Optional. isNew reads the mutable hasThumbnail
 * flag. Equality, hashing and the text form cover all eleven constructor values but leave
 * hasThumbnail out.
 */
package com.m3.app.android.domain.pcommunity

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import java.time.ZonedDateTime

@Suppress("ConvertToDataClass")
class Topic(
        override val id: Int,
        override val title: String,
        val url: String,
        private val boardId: Int,
        val boardName: String,
        private val boardTopicId: Int,
        private val createdAt: ZonedDateTime?,
        private val lastCommentedAt: ZonedDateTime?,
        private val commentCount: Int,
        private val viewCount: Int,
        private val readCount: Int
) : CategoryItemWithId {
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt


    /**
     * Mutable and set after construction, and left out of equals, hashCode and toString, so
     * changing it never alters equality or the hash of a topic already used as a set element or
     * map key.
     */
    var hasThumbnail: Boolean = false

    /**
     * Evaluated once in the constructor: absent when createdAt is null, present otherwise;
     * lastCommentedAt plays no part here.
     */
    val updatedAt: Optional<ZonedDateTime> = Optional.fromNullable(createdAt)

    /**
     * Built once from viewCount, so a topic with viewCount 42 always yields "総閲覧数 42"; viewCount
     * is a val, so the label cannot drift from it.
     */
    val extraInfo: String = "総閲覧数 $viewCount"

    /**
     * Two topics are equal only when all eleven constructor values match, private counters
     * included; the nullable timestamps use ZonedDateTime.equals, so the same instant stored with
     * different zones counts as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Topic) {
            return false
        }

        val that = other
        if (this.id != that.id) {
            return false
        }
        if (this.title != that.title) {
            return false
        }
        if (this.url != that.url) {
            return false
        }
        if (this.boardId != that.boardId) {
            return false
        }
        if (this.boardName != that.boardName) {
            return false
        }
        if (this.boardTopicId != that.boardTopicId) {
            return false
        }
        if (this.createdAt != that.createdAt) {
            return false
        }
        if (this.lastCommentedAt != that.lastCommentedAt) {
            return false
        }
        if (this.commentCount != that.commentCount) {
            return false
        }
        if (this.viewCount != that.viewCount) {
            return false
        }
        return this.readCount == that.readCount
    }

    /**
     * Folds the same eleven values as equals with the factor 31, using 0 for a null timestamp, so
     * equal topics always hash alike; Integer.hashCode returns the int itself, so id 3 starts
     * result at 3 and the next step gives 93 plus the title's hash.
     */
    override fun hashCode(): Int {
        var result = Integer.hashCode(this.id)
        result = 31 * result + this.title.hashCode()
        result = 31 * result + this.url.hashCode()
        result = 31 * result + Integer.hashCode(this.boardId)
        result = 31 * result + this.boardName.hashCode()
        result = 31 * result + Integer.hashCode(this.boardTopicId)
        result = 31 * result + (this.createdAt?.hashCode() ?: 0)
        result = 31 * result + (this.lastCommentedAt?.hashCode() ?: 0)
        result = 31 * result + Integer.hashCode(this.commentCount)
        result = 31 * result + Integer.hashCode(this.viewCount)
        result = 31 * result + Integer.hashCode(this.readCount)
        return result
    }

    override fun toString(): String {
        return ("Topic(id=" + this.id + ", title=" + this.title
                + ", url=" + this.url + ", boardId=" + this.boardId
                + ", boardName=" + this.boardName + ", boardTopicId="
                + this.boardTopicId + ", createdAt=" + this.createdAt
                + ", lastCommentedAt=" + this.lastCommentedAt
                + ", commentCount=" + this.commentCount
                + ", viewCount=" + this.viewCount
                + ", readCount=" + this.readCount + ")")
    }

    companion object {

        /**
         * シリアライズID
         */
        private const val serialVersionUID = -107L
    }
}
