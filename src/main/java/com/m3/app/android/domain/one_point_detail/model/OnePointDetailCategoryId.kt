/*
 * Models a category of one-point detail items as a closed set of singleton objects, each with a
 * fixed integer code, plus an Unknown case that wraps any other code. fromValue turns a raw
 * integer into the matching case. Equality and hashing depend only on that integer, so a known
 * object and an Unknown with the same code compare equal. The type can be serialized with both
 * kotlinx.serialization and java.io.Serializable.
 */
package com.m3.app.android.domain.one_point_detail.model

import kotlinx.serialization.Serializable

@Serializable
sealed class OnePointDetailCategoryId : java.io.Serializable {

    abstract val value: Int

    @Serializable
    object Latest : OnePointDetailCategoryId() {
        val categoryValue = 1
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object Unread : OnePointDetailCategoryId() {
        val categoryValue = 3
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object UnansweredEnquete : OnePointDetailCategoryId() {
        val categoryValue = 4
        override val value: Int
            get() = categoryValue
    }


    @Serializable
    object NearDeadline : OnePointDetailCategoryId() {
        val categoryValue = 5
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object UnviewedContent : OnePointDetailCategoryId() {
        val categoryValue = 6
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object MyOPD : OnePointDetailCategoryId() {
        val categoryValue = 7
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object Top : OnePointDetailCategoryId() {
        val categoryValue = 9
        override val value: Int
            get() = categoryValue
    }

    @Serializable
    object Campaign : OnePointDetailCategoryId() {
        val categoryValue = 10
        override val value: Int
            get() = categoryValue
    }

    /**
     * Holds any code that fromValue does not map, such as 2 or 8, so unrecognised codes are kept
     * rather than dropped.
     */
    @Serializable
    class Unknown(override val value: Int) : OnePointDetailCategoryId()

    /**
     * Compares only value, so Unknown(3) equals Unread; because it is final, no subclass can
     * change this.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is OnePointDetailCategoryId) {
            return false
        }

        return value == other.value
    }

    /**
     * Hashes the same integer that equals compares, which keeps hash-based collections consistent.
     */
    final override fun hashCode(): Int {
        return value.hashCode()
    }

    companion object {
        private const val serialVersionUID: Long = -2777

        /**
         * Checks each known code in turn; for example, 7 yields MyOPD and 11 yields Unknown(11).
         */
        fun fromValue(value: Int): OnePointDetailCategoryId {
            return when (value) {
                Latest.categoryValue -> Latest
                Unread.categoryValue -> Unread
                UnansweredEnquete.categoryValue -> UnansweredEnquete
                NearDeadline.categoryValue -> NearDeadline
                UnviewedContent.categoryValue -> UnviewedContent
                MyOPD.categoryValue -> MyOPD
                Top.categoryValue -> Top
                Campaign.categoryValue -> Campaign
                else -> Unknown(value)
            }
        }
    }
}
