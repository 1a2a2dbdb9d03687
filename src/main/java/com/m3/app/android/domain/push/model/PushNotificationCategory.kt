/*
 * Holds one push notification category's id, name, display order and enabled flag, and can be
 * serialized. Equality, hashing and toString cover all four fields, so two instances with the same
 * values count as the same in sets and maps; copyWithEnabled returns a new instance and leaves the
 * original unchanged.
 */
package com.m3.app.android.domain.push.model

import java.io.Serializable

class PushNotificationCategory(
    val id: PushNotificationCategoryId,
    val displayOrder: Int,
    val name: String,
    val isEnabled: Boolean,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNotificationCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (displayOrder != other.displayOrder) return false
        return isEnabled == other.isEnabled
    }

    /**
     * Mixes the fields with a multiplier of 31, using the same fields equals compares, so equal
     * categories always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + displayOrder.hashCode()
        return result * 31 + isEnabled.hashCode()
    }

    override fun toString(): String =
        "PushNotificationCategory(id=$id, name=$name, displayOrder=$displayOrder, isEnabled=$isEnabled)"

    companion object {
        /**
         * JvmStatic lets Java call this as a static method on the class.
         */
        @JvmStatic
        fun copyWithEnabled(category: PushNotificationCategory, isEnabled: Boolean): PushNotificationCategory =
            PushNotificationCategory(
                id = category.id,
                name = category.name,
                displayOrder = category.displayOrder,
                isEnabled = isEnabled,
            )

        private const val serialVersionUID = -18665L
    }
}
