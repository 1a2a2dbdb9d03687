/*
 * Represents clinic category ids as fixed singletons for 0 through 4 plus a wrapper for any other
 * integer, with fromValue turning a raw int into one of them.
 */
package com.m3.app.android.domain.clinic.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ClinicCategoryId(
    val value : Int
){
    /**
     * Equality and hashing use only the integer, so two separate UnKnown(7) instances are equal,
     * and UnKnown(2) equals Seminar.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ClinicCategoryId){
            this.value == other.value
        } else false
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    @Serializable
    object Recommend : ClinicCategoryId(0)

    @Serializable
    object Digikar : ClinicCategoryId(1)

    @Serializable
    object Seminar : ClinicCategoryId(2)

    @Serializable
    object Inherit : ClinicCategoryId(3)

    @Serializable
    object Other : ClinicCategoryId(4)

    /**
     * The value is serialized under the name "_value" and also passed up as the base value.
     */
    @Serializable
    class UnKnown(@SerialName("_value") val extra : Int) : ClinicCategoryId(extra)

    companion object{
        // Ids without a known category map to UnKnown
        fun fromValue(value : Int) : ClinicCategoryId
            =when(value){
                0 -> Recommend
                1 -> Digikar
                2 -> Seminar
                3 -> Inherit
                4 -> Other
                else -> UnKnown(value)
            }
    }
}
