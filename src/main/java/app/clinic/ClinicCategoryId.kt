/*
 * Closed set of category ids compared only by their integer value, so they serialize and are
 * looked up by number. fromValue maps 0 to 4 onto shared objects and any other number onto
 * UnknownId.
 */
package app.clinic

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.domain.clinic.model.ClinicCategoryId")
sealed class ClinicCategoryId(
    val value: Int,
) {

    /**
     * Equality ignores the subclass, so UnknownId(1) equals FirstId; hashCode also uses only the
     * value, so the two stay consistent in sets and maps.
     */
    final override fun equals(other: Any?): Boolean {
        return other is ClinicCategoryId && value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    /**
     * Prints only the number, so FourthId prints as 4.
     */
    final override fun toString(): String {
        return value.toString()
    }

    @Serializable
    object FirstId : ClinicCategoryId(1)

    @Serializable
    object SecondId : ClinicCategoryId(2)

    @Serializable
    object ThirdId : ClinicCategoryId(3)

    @Serializable
    object FourthId : ClinicCategoryId(4)

    @Serializable
    object NoneId : ClinicCategoryId(0)

    /** Fallback for ids that have no dedicated object. */
    @Serializable
    @SerialName("com.m3.app.android.domain.clinic.model.ClinicCategoryId.UnKnown")
    class UnknownId(private val _value: Int) : ClinicCategoryId(_value)

    companion object {
        /**
         * Never fails: for example, 7 becomes UnknownId(7), and -1 becomes UnknownId(-1).
         */
        fun fromValue(value: Int): ClinicCategoryId = when (value) {
            0 -> NoneId
            1 -> FirstId
            2 -> SecondId
            3 -> ThirdId
            4 -> FourthId
            else -> UnknownId(value)
        }
    }
}
