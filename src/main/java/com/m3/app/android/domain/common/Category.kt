/*
 * Models a category of list items grouped into sections, along with its id, names, unread count, a
 * readable-more flag, string extras and an optional cpp category id. The constructor is private,
 * so instances come only from CategoryBuilder, and toBuilder seeds a builder from an existing
 * category so that changed copies can be built. replaceItems merges a fresh item list into an
 * untitled category by matching item ids, and items flattens all sections for callers that ignore
 * grouping. Equality and hashing look only at id and name.
 */
package com.m3.app.android.domain.common

import com.google.common.base.Optional
import java.io.Serializable

class Category<T : CategoryItem> private constructor(
    val id: Int,
    val name: String,
    val shortName: String,
    val sections: List<Section<T>>,
    val unreadCount: Int,
    val isReadableMore: Boolean,
    val extras: Map<String, String>,
    val cppCategoryId: Optional<Int>
) : Serializable {

    companion object {
        private const val serialVersionUID = -18661L
    }

    /**
     * Returns this unchanged when there are no sections or when the first section has a title.
     * Otherwise it reads only the first section's items and builds a copy whose one untitled
     * section holds the merged list.
     */
    fun replaceItems(newItems: List<T>): Category<T> {
        return if (sections.isEmpty()) {
            this
        } else if (sections[0].title.isPresent) {
            this
        } else {
            val existsItems = sections[0].items

            // Each existing item that has an id is swapped for the first new item with the same
            // id, keeping its position, and items without an id stay as they are. Example:
            // existing ids [1, 2] and new ids [2, 3] give the old 1, the new 2, then 3.
            val unmatchedItems = existsItems.map { item ->
                when (item) {
                    is CategoryItemWithId ->
                        newItems.firstOrNull { it is CategoryItemWithId && it.id == item.id } ?: item
                    else ->
                        item
                }
            }
            // Appends only the new items that are not already in the merged list, compared by
            // their equals, so replaced items are not added twice.
            val newingItems = newItems.filter { !unmatchedItems.contains(it) }

            val items: List<T> = unmatchedItems + newingItems
            toBuilder()
                .setSections(listOf(Section(Optional.absent(), items.toList())))
                .build()
        }
    }

    /**
     * A single section returns its list directly, and several sections are concatenated in section
     * order.
     */
    val items: List<T> = when (sections.size) {
        0 -> emptyList()
        1 -> sections[0].items
        else -> sections.flatMap { it.items }.toList()
    }

    fun toBuilder(): CategoryBuilder<T> {
        val builder = CategoryBuilder<T>()
        builder.id = id
        builder.setName(name)
        builder.setShortName(shortName)
        builder.setSections(sections)
        builder.unreadCount = unreadCount
        builder.readableMore = isReadableMore
        builder.setCppCategoryId(cppCategoryId)
        return builder
    }

    fun getExtra(name: String): Optional<String> {
        return Optional.fromNullable(extras[name])
    }

    class CategoryBuilder<T : CategoryItem> {
        var id: Int = 0
        private var name: String = ""
        private var shortName: String = ""
        private var sections: List<Section<T>> = emptyList()
        var unreadCount: Int = 0
        var readableMore: Boolean = false
        private val extras = mutableMapOf<String, String>()
        private var cppCategoryId: Optional<Int> = Optional.absent()

        fun setName(name: String): CategoryBuilder<T> {
            this.name = name
            return this
        }

        fun setShortName(shortName: String): CategoryBuilder<T> {
            this.shortName = shortName
            return this
        }

        fun setSections(sections: List<Section<T>>): CategoryBuilder<T> {
            this.sections = sections
            return this
        }

        fun setCppCategoryId(cppCategoryId: Optional<Int>): CategoryBuilder<T> {
            this.cppCategoryId = cppCategoryId
            return this
        }

        /**
         * Puts nothing when the value is absent.
         */
        fun addOptionalExtra(name: String, value: Optional<String>): CategoryBuilder<T> {
            value.asSet().forEach {
                putExtra(name, it)
            }
            return this
        }

        /**
         * Stores the value's toString under the key and replaces any earlier value for that key.
         */
        fun <U> putExtra(key: String, value: U): CategoryBuilder<T> {
            extras[key] = value.toString()
            return this
        }

        fun setItems(items: List<T>): CategoryBuilder<T> {
            sections = listOf(Section(Optional.absent(), items))
            return this
        }

        /**
         * Copies the sections and extras, so later builder calls do not change the built category.
         */
        fun build(): Category<T> {
            return Category(
                id,
                name,
                shortName,
                sections.toList(),
                unreadCount,
                readableMore,
                extras.toMap(),
                cppCategoryId
            )
        }
    }

    /**
     * Compares only the class, id and name, so categories with different sections or counts can be
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Category<*>
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "Category(" +
            "id=$id, " +
            "name=$name, " +
            "shortName=$shortName, " +
            "sections=$sections, " +
            "unreadCount=$unreadCount, " +
            "readableMore=$isReadableMore, " +
            "extras=$extras, " +
            "cppCategoryId=$cppCategoryId, " +
            "items=" + items.toString() +
            ')'
    }
}
