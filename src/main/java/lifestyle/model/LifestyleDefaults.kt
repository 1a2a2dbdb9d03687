/*
 * Names fixed integer values as singletons, with a class for any other value. Equality and hashing
 * use only the value, so a custom instance equals the singleton carrying the same number.
 */
package lifestyle.model

sealed class LifestyleDefaults {
    abstract val value: Int

    object Kind1 : LifestyleDefaults() {
        override val value = 1
    }

    object LifestyleDefaultValue : LifestyleDefaults() {
        override val value = 2
    }

    object Kind3 : LifestyleDefaults() {
        override val value = 3
    }

    object Kind4 : LifestyleDefaults() {
        override val value = 4
    }

    object Kind14000 : LifestyleDefaults() {
        override val value = 14000
    }

    object Kind14010 : LifestyleDefaults() {
        override val value = 14010
    }

    object Kind14020 : LifestyleDefaults() {
        override val value = 14020
    }

    object Kind14030 : LifestyleDefaults() {
        override val value = 14030
    }

    object Kind14040 : LifestyleDefaults() {
        override val value = 14040
    }

    class CustomLifestyleCategoryType(
        override val value: Int
    ) : LifestyleDefaults()

    /**
     * Final, so no subtype can change it; anything that is not a LifestyleDefaults compares as
     * null and so is never equal.
     */
    final override fun equals(other: Any?): Boolean = value == (other as? LifestyleDefaults)?.value

    final override fun hashCode(): Int = value
}
