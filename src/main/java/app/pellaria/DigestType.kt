/*
 * A closed set of digest kinds identified by an Int code: three fixed objects, plus
 * DigestTypeCustom for any value. Equality and hashing use only the code, so DigestTypeCustom(2)
 * equals DigestTypeTwo.
 */
package app.pellaria

sealed class DigestType {
    abstract val code: Int

    object DigestTypeOne : DigestType() {
        override val code = 1
    }

    object DigestTypeTwo : DigestType() {
        override val code = 2
    }

    object DigestTypeThree : DigestType() {
        override val code = 3
    }

    class DigestTypeCustom(val value: Int) : DigestType() {
        override val code: Int get() = value
    }

    final override fun equals(other: Any?): Boolean {
        return if (other !is DigestType) {
            false
        } else {
            this.code == other.code
        }
    }

    final override fun hashCode(): Int {
        return code
    }
}
