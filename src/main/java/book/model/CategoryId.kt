/*
 * Identifies a book category by an integer. Two singletons fix the values 1 and 2, and
 * CategoryIdOther wraps an arbitrary number.
 */
package book.model

sealed class CategoryId {
    abstract val value: Int
    object CategoryIdTop : CategoryId() {
        override val value = 1
    }
    object CategoryIdAll : CategoryId() {
        override val value = 2
    }
    class CategoryIdOther(override val value: Int) : CategoryId()

    /**
     * Equality compares only value, so CategoryIdOther(2) equals CategoryIdAll.
     */
    final override fun equals(other: Any?) = other is CategoryId && value == other.value

    final override fun hashCode() = value.hashCode()
}
