/*
 * Holds one push notification category that can be switched on or off, as an immutable
 * Serializable value. A toggle makes a new instance through withEnabled instead of changing the
 * old one. Equality and hashing cover all five properties, so the enabled and disabled forms of
 * the same category are never equal.
 */
package com.m3.app.android.domain.push

import java.io.Serializable

class PushNotificationCategory(
    val id: Int,
    val name: String,
    val displayOrder: Int,
    private val displayType: DisplayType,
    val isEnabled: Boolean
) : Serializable {

    /**
     * Copies every other property unchanged, so only isEnabled can differ; passing the current
     * value returns a distinct instance that is equal to this one.
     */
    fun withEnabled(enabled: Boolean): PushNotificationCategory {
        return PushNotificationCategory(
            id = this.id,
            name = this.name,
            displayOrder = this.displayOrder,
            displayType = this.displayType,
            isEnabled = enabled
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushNotificationCategory) return false

        val that = other
        if (this.id != that.id) return false
        if (this.name != that.name) return false
        if (this.displayOrder != that.displayOrder) return false
        if (this.displayType != that.displayType) return false
        if (this.isEnabled != that.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + displayOrder.hashCode()
        result = 31 * result + displayType.hashCode()
        // Adds 1 for true and 0 for false, keeping the hash in step with the isEnabled comparison
        // in equals.
        result = 31 * result + (if (isEnabled) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "PushNotificationCategory(id=$id, name=$name, displayOrder=$displayOrder, displayType=$displayType, isEnabled=$isEnabled)"
    }

    /**
     * Has a single constant, so every category carries NOTIFICATION_BAR and displayType never
     * makes two categories unequal.
     */
    enum class DisplayType {
        /**
         * 通知バーに表示
         */
        NOTIFICATION_BAR
    }

    companion object {
        private const val serialVersionUID = 613751390295960271L
    }

}
