/*
 * Describes one content entry in a category list, with its type and source. The interface's isNew,
 * subtitle and publishedDate read fields fixed at declaration, not constructor values, and
 * equality, hashing and toString use only the six constructor properties.
 */
package com.m3.app.android.domain.pcareer_first

import com.google.common.base.Optional
import com.m3.app.android.domain.common.CategoryItemWithId
import java.time.ZonedDateTime

class PcareerFirstContent (
    override val id: Int,
    val contentType: ContentType,
    override val title: String,
    val url: String?,
    val icon: String?,
    val contentSource: PcareerFirstContentSource,
) : CategoryItemWithId {
    /**
     * These overrides read fixed fields, so isNew is always true and publishedDate always absent.
     */
    override val isNew: Boolean get() = hasThumbnail
    override val subtitle: String get() = extraInfo
    override val publishedDate: Optional<ZonedDateTime> get() = updatedAt


    companion object {
        private const val serialVersionUID = -1104207053L
    }

    val hasThumbnail: Boolean = true

    val updatedAt: Optional<ZonedDateTime> = Optional.absent()

    val extraInfo: String = ""

    /**
     * Fixed fields are left out, so different instances with the same six constructor values are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PcareerFirstContent) return false

        if (id != other.id) return false
        if (contentType != other.contentType) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (icon != other.icon) return false
        if (contentSource != other.contentSource) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + title.hashCode()
        // A null url or icon adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + contentSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "PcareerFirstContent(id=$id, contentType=$contentType, title=$title, url=$url, icon=$icon, contentSource=$contentSource)"
    }

    /**
     * getText returns the string each constant carries; for example, Article gives "article".
     */
    enum class ContentType(
        private val text: String
    ) {

        Article("article"),

        Feature("feature"),

        sectionHeader("sectionHeader");

        fun getText(): String {
            return text
        }
    }
}
