package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

@Serializable
sealed class TelvanorCategoryId(
    val value: Int,
) {
    /**
     * Keeps an id outside the known set instead of failing, so its number is kept.
     */
    @Serializable()
    class Unknown(val _value: Int) : TelvanorCategoryId(_value)

    @Serializable
    data object TelvanorCategoryIdVariant1: TelvanorCategoryId(1)
    @Serializable
    data object TelvanorCategoryIdVariant2: TelvanorCategoryId(2)
    @Serializable
    data object TelvanorCategoryIdVariant3: TelvanorCategoryId(3)
    @Serializable
    data object TelvanorCategoryIdVariant4: TelvanorCategoryId(4)
    @Serializable
    data object TelvanorCategoryIdVariant5: TelvanorCategoryId(5)
    @Serializable
    data object TelvanorCategoryIdVariant6: TelvanorCategoryId(6)
    @Serializable
    data object TelvanorCategoryIdVariant7: TelvanorCategoryId(7)

    /**
     * Equality depends only on the numeric value, so Unknown(3) equals TelvanorCategoryIdVariant3
     * even though they are different classes.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is TelvanorCategoryId) return false
        return value == other.value
    }

    /**
     * Hashes the same value that equals compares, so equal ids land in the same hash bucket.
     */
    final override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Prints just the number, for example "3" for TelvanorCategoryIdVariant3, with no class name.
     */
    final override fun toString(): String {
        return value.toString()
    }

    companion object {
        // Values without a known variant map to Unknown.
        fun fromValue(value: Int): TelvanorCategoryId {
            // Returns the shared variant object for 1 through 7; any other Int, including zero or
            // a negative, becomes a new Unknown carrying that number.
            return when (value) {
                TelvanorCategoryIdVariant1.value -> TelvanorCategoryIdVariant1
                TelvanorCategoryIdVariant2.value -> TelvanorCategoryIdVariant2
                TelvanorCategoryIdVariant3.value -> TelvanorCategoryIdVariant3
                TelvanorCategoryIdVariant4.value -> TelvanorCategoryIdVariant4
                TelvanorCategoryIdVariant5.value -> TelvanorCategoryIdVariant5
                TelvanorCategoryIdVariant6.value -> TelvanorCategoryIdVariant6
                TelvanorCategoryIdVariant7.value -> TelvanorCategoryIdVariant7
                else -> Unknown(value)
            }
        }
    }
}
