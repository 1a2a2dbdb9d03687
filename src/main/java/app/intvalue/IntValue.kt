/*
 * Closed set of int wrappers, namely two fixed singletons and a custom case, all compared, hashed
 * and printed by their int alone.
 */
package app.intvalue

sealed class IntValue {
    abstract val value: Int

    /**
     * So CustomValue(1) equals OneValue, and any non-IntValue is unequal.
     */
    final override fun equals(other: Any?): Boolean = this.value == (other as? IntValue)?.value

    final override fun hashCode(): Int = this.value.hashCode()

    final override fun toString(): String = this.value.toString()

    object OneValue : IntValue() {
        const val VALUE: Int = 1
        override val value: Int
            get() = VALUE
    }

    object TwoValue : IntValue() {
        const val VALUE: Int = 2
        override val value: Int
            get() = VALUE
    }

    class CustomValue(override val value: Int) : IntValue()
}
