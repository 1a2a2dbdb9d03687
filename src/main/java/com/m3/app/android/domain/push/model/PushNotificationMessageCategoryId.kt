/*
 * Lists push message categories as singleton objects, each tied to a fixed integer code from 1 to
 * 8 and a profit flag, while Unknown holds any other code. Callers read value and isProfitCategory
 * through the interface without knowing which member they hold. Because the interface is sealed, a
 * when over its members can be exhaustive.
 */
package com.m3.app.android.domain.push.model

import java.io.Serializable

sealed interface PushNotificationMessageCategoryId : Serializable {
    val isProfitCategory: Boolean
    val value: Int

    /**
     * Only this object and Telvanor report isProfitCategory as true; every other member returns
     * false.
     */
    object DorranexOpd: PushNotificationMessageCategoryId {
        /**
         * Kept as a compile-time constant so callers can read it without going through the
         * interface; the override below simply returns it.
         */
        const val profitCategory = true
        const val code = 1

        override val isProfitCategory: Boolean
            get() = profitCategory
        override val value: Int
            get() = code
    }

    object Telvanor: PushNotificationMessageCategoryId {
        const val profitCategory = true
        const val code = 2

        override val isProfitCategory: Boolean
            get() = profitCategory
        override val value: Int
            get() = code
    }

    object Enquete: PushNotificationMessageCategoryId {
        const val code = 3

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    object ClinicalNews: PushNotificationMessageCategoryId {
        const val code = 4

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    object ExtraNews : PushNotificationMessageCategoryId {
        const val code = 5

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    object Community : PushNotificationMessageCategoryId {
        const val code = 6

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    object Conference : PushNotificationMessageCategoryId {
        const val code = 7

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    object Campaign : PushNotificationMessageCategoryId {
        const val code = 8

        override val isProfitCategory: Boolean
            get() = false
        override val value: Int
            get() = code
    }

    /**
     * Unknown is a class rather than an object, so each instance keeps its own code; equality
     * compares value and the always-false flag, so Unknown(9) equals another Unknown(9), but
     * Unknown(3) never equals Enquete.
     */
    class Unknown(
        override val value: Int
    ) : PushNotificationMessageCategoryId {
        override val isProfitCategory: Boolean = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Unknown) return false
            if (value != other.value) return false
            return isProfitCategory == other.isProfitCategory
        }

        /**
         * Hashes the same two fields that equals compares; for example, Unknown(9) gives 9 * 31 +
         * 1237 = 1516, since false hashes to 1237.
         */
        override fun hashCode(): Int = value.hashCode() * 31 + isProfitCategory.hashCode()

        override fun toString(): String = "Unknown(value=$value, isProfitCategory=$isProfitCategory)"
    }
}
