/*
 * Models an integer key as a sealed hierarchy of fixed singletons for 1 to 4 plus a wrapper
 * holding any int, all compared only by their integer.
 */
package message.id

sealed class IntKey {
    abstract fun value(): Int

    /**
     * Subtype is ignored, so IntValueKey(2) equals TwoKey; being final, no subclass can change
     * this.
     */
    final override fun equals(other: Any?): Boolean = (other is IntKey) && (other.value() == value())

    final override fun hashCode(): Int = value().hashCode()

    class IntValueKey(
        val value: Int,
    ) : IntKey() {
        override fun value(): Int = value
    }

    object OneKey : IntKey() {
        const val value: Int = 1

        override fun value(): Int = value
    }

    object TwoKey : IntKey() {
        const val value: Int = 2

        override fun value(): Int = value
    }

    object ThreeKey : IntKey() {
        const val value: Int = 3

        override fun value(): Int = value
    }

    object FourKey : IntKey() {
        const val value: Int = 4

        override fun value(): Int = value
    }
}
