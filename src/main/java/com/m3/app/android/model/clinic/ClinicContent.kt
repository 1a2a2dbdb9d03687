/*
 * Holds one clinic list entry as an immutable value behind CategoryItem; the private tag is
 * exposed only as extraInfo, updatedAt is always absent and isEnabled always true.
 */
package com.m3.app.android.model.clinic

import com.google.common.base.Optional
import com.m3.app.android.model.CategoryItem
import org.threeten.bp.ZonedDateTime

class ClinicContent(
    val iconUrl: String,
    val id: Int,
    val note: String,
    override val title: String,
    val url: String,
    private val tag: String,
) : CategoryItem {
    override val extraInfo: String
        get() = tag

    override val updatedAt: Optional<ZonedDateTime>
        get() = Optional.absent()

    override val isEnabled: Boolean
        get() = true

    /**
     * Covers the same six fields as hashCode, so equal instances always hash equal; keep both in
     * step when a field is added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClinicContent) return false

        if (iconUrl != other.iconUrl) return false
        if (id != other.id) return false
        if (note != other.note) return false
        if (title != other.title) return false
        if (url != other.url) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts the fold from iconUrl rather than id, so field order here decides the hash value.
        var result = iconUrl.hashCode()
        result = 31 * result + id
        result = 31 * result + note.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String =
        "ClinicContent(iconUrl=$iconUrl, id=$id, note=$note, title=$title, url=$url, tag=$tag)"
}
