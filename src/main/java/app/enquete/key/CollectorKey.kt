/*
 * Names each collector by a string key, fixed or taken from a category.
 */
package app.enquete.key

sealed class CollectorKey {
    /** Key string identifying the collector. */
    abstract val key: String

    data object Notes: CollectorKey() {
        override val key: String = "notes"
    }

    data class CategoryId(
        val categoryId: EnqueteCategoryId
    ): CollectorKey() {
        /**
         * For example, category value 3 yields key "3".
         */
        override val key: String = categoryId.value.toString()
    }
}
