/*
 * A code type with named objects for 2 and 7 and Unknown for any Int. Equality and hashing compare
 * only the code, so Unknown(7) equals StatusSeven.
 */
package app.pellaria

sealed class NewsCategoryId2 {
    abstract val code: Int
    
    object StatusTwo: NewsCategoryId2() {
        override val code: Int = 2
    }
    object StatusSeven: NewsCategoryId2() {
        override val code: Int = 7
    }
    data class Unknown(val value: Int): NewsCategoryId2() {
        override val code: Int get() = value
    }

    final override fun equals(other: Any?): Boolean {
        return if (other !is NewsCategoryId2) {
            false
        } else {
            this.code == other.code
        }
    }

    final override fun hashCode(): Int {
        return code
    }
}
