/*
 * A titled or untitled group of category items that is compared by value. Category checks only its
 * first section's title to decide whether replaceItems may merge.
 */
package com.m3.app.android.domain.common

import com.google.common.base.Optional
import java.io.Serializable

class Section<T : CategoryItem>(val title: Optional<String>, val items: List<T>) : Serializable {

    companion object {
        private const val serialVersionUID = -59L
    }

    /**
     * Returns a new section with the same title and leaves this one unchanged.
     */
    fun withItems(items: List<T>): Section<T> {
        return Section(title, items)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Section<*>) return false
        if (title != other.title) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "Section(title=$title, items=$items)"
    }
}
