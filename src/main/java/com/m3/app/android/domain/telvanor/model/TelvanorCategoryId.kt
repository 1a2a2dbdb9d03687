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

    // Named ids that callers use. Top is the sectioned "recommended conferences" category, which
    // the tree gives as 7 (equal to TelvanorCategoryIdVariant7, as equality is by value); the
    // others' numbers are stated nowhere, so each has a number of its own after the highest given.
    @Serializable
    data object Top: TelvanorCategoryId(7)
    @Serializable
    data object Latest: TelvanorCategoryId(8)
    @Serializable
    data object Broadcasting: TelvanorCategoryId(9)
    @Serializable
    data object Entered: TelvanorCategoryId(10)
    @Serializable
    data object NotEntered: TelvanorCategoryId(11)
    @Serializable
    data object Precautions: TelvanorCategoryId(12)
    @Serializable
    data object ServiceTop: TelvanorCategoryId(13)
    @Serializable
    data object Landscape: TelvanorCategoryId(14)
    @Serializable
    data object WebSite: TelvanorCategoryId(15)
    @Serializable
    data object RECOMMEND_FOR_HCP: TelvanorCategoryId(16)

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
            // Returns the shared variant object for 1 through 7 and the named one for 8 through 16;
            // any other Int, including zero or a negative, becomes a new Unknown carrying that
            // number.
            return when (value) {
                TelvanorCategoryIdVariant1.value -> TelvanorCategoryIdVariant1
                TelvanorCategoryIdVariant2.value -> TelvanorCategoryIdVariant2
                TelvanorCategoryIdVariant3.value -> TelvanorCategoryIdVariant3
                TelvanorCategoryIdVariant4.value -> TelvanorCategoryIdVariant4
                TelvanorCategoryIdVariant5.value -> TelvanorCategoryIdVariant5
                TelvanorCategoryIdVariant6.value -> TelvanorCategoryIdVariant6
                TelvanorCategoryIdVariant7.value -> TelvanorCategoryIdVariant7
                Latest.value -> Latest
                Broadcasting.value -> Broadcasting
                Entered.value -> Entered
                NotEntered.value -> NotEntered
                Precautions.value -> Precautions
                ServiceTop.value -> ServiceTop
                Landscape.value -> Landscape
                WebSite.value -> WebSite
                RECOMMEND_FOR_HCP.value -> RECOMMEND_FOR_HCP
                else -> Unknown(value)
            }
        }
    }
}
