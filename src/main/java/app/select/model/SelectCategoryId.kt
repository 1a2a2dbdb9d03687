/*
 * Wraps an integer category id in a serializable sealed hierarchy whose equality, hash and text
 * depend only on that integer, so UnKnown(0) equals Unspecified.
 */
package app.select.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class SelectCategoryId(
    val value: Int,
) {
    override fun equals(other: Any?): Boolean {
        return if (other is SelectCategoryId) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    /**
     * Carries any id value, including 0, under its own serial name.
     */
    @Serializable
    @SerialName("com.m3.app.android.domain.select.model.SelectCategoryId.UnKnown")
    class UnKnown(
        val _value: Int,
    ) : SelectCategoryId(
        _value,
    )

    @Serializable
    object Unspecified : SelectCategoryId(
        value = 0,
    )
}
