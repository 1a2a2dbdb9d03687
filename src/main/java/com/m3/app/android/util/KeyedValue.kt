package com.m3.app.android.util

/**
 * A value whose equality and hash code rest on the values returned by [keys] (e.g. a list row,
 * whose diff decides from them whether the row changed). Implementations forward equals/hashCode
 * to [Companion.isContentEqual] and [Companion.contentHashCode].
 */
interface KeyedValue {

    /** The values that decide equality; two values of the same class with equal keys are equal. */
    fun keys(): Array<out Any?>

    companion object {
        fun isContentEqual(self: KeyedValue, other: Any?): Boolean {
            if (self === other) return true
            if (other !is KeyedValue || other.javaClass != self.javaClass) return false
            return self.keys().contentDeepEquals(other.keys())
        }

        fun contentHashCode(self: KeyedValue): Int = self.keys().contentDeepHashCode()
    }
}
