/*
 * Models categories as singleton objects, each fixed to an integer value, plus UnKnown for any
 * other value. fromValue turns a raw integer into a category, while equals, hashCode and toString
 * all use only that integer, so categories compare and print by value whatever their subclass.
 */
package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

@Serializable
sealed class DorranexCategoryId(val value: Int) : java.io.Serializable {
    override fun equals(other: Any?): Boolean {
        // Equality ignores the subclass and compares only value, so UnKnown(4) equals
        // UpcomingExpirationMessage; hashCode below uses the same value to stay consistent with
        // this.
        if (other !is DorranexCategoryId) return false
        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    /**
     * Prints the bare number, e.g. "11" for UnviewedContent, not a class name.
     */
    override fun toString(): String = value.toString()

    /** Category whose value matches none of the known categories; keeps the raw value. */
    @Serializable
    class UnKnown(private val _value: Int) : DorranexCategoryId(_value)

    @Serializable
    object UnviewedContent : DorranexCategoryId(11)

    @Serializable
    object UpcomingExpirationMessage : DorranexCategoryId(4)

    @Serializable
    object UnansweredEnquete : DorranexCategoryId(12)

    @Serializable
    object Campaign : DorranexCategoryId(7)

    @Serializable
    object PointReducedMessage : DorranexCategoryId(5)

    @Serializable
    object Recommend : DorranexCategoryId(8)

    @Serializable
    object Registered : DorranexCategoryId(10)

    @Serializable
    object Latest : DorranexCategoryId(1)

    @Serializable
    object Unregistered : DorranexCategoryId(9)

    @Serializable
    object OneMessage : DorranexCategoryId(6)

    @Serializable
    object Unread : DorranexCategoryId(3)

    @Serializable
    object M3 : DorranexCategoryId(2)

    companion object {
        /** Maps a raw value to its category, falling back to [UnKnown] when nothing matches. */
        fun fromValue(value: Int): DorranexCategoryId {
            // Branches are checked top to bottom against each object's value; for example 12
            // reaches UnansweredEnquete, while a value with no branch, such as 99, yields
            // UnKnown(99).
            return when (value) {
                Latest.value -> Latest
                Unread.value -> Unread
                UpcomingExpirationMessage.value -> UpcomingExpirationMessage
                PointReducedMessage.value -> PointReducedMessage
                OneMessage.value -> OneMessage
                Recommend.value -> Recommend
                Unregistered.value -> Unregistered
                Registered.value -> Registered
                UnviewedContent.value -> UnviewedContent
                UnansweredEnquete.value -> UnansweredEnquete
                else -> UnKnown(value)
            }
        }
    }
}
