/*
 * Identifies an enquete category by an integer: three named objects hold 1 to 3, and
 * CategoryIdValue wraps any number.
 */
package app.enquete.key

sealed class EnqueteCategoryId {
    abstract val value: Int

    // Instances with the same value are equal regardless of their subtype.
    final override fun equals(other: Any?): Boolean =
        other is EnqueteCategoryId && value == other.value

    final override fun hashCode(): Int = value.hashCode()

    object CategoryIdOne : EnqueteCategoryId() {
        override val value: Int = 1
    }

    object CategoryIdTwo : EnqueteCategoryId() {
        override val value: Int = 2
    }

    object CategoryIdThree : EnqueteCategoryId() {
        override val value: Int = 3
    }

    /**
     * CategoryIdValue(2) equals CategoryIdTwo and shares its hash, so both find the same map
     * entry.
     */
    class CategoryIdValue(
        override val value: Int
    ): EnqueteCategoryId()
}
