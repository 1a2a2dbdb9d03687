/*
 * Wraps the employment types list with a default type ID; kotlinx.serialization maps both fields
 * by property name, and nested entries use ValvaRoEmploymentType2's serializer.
 */
package valvaro

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoEmploymentTypesJson")
public class ValvaRoEmploymentTypes(
    public val defaultEmploymentTypeId: Int,
    public val employmentTypes: List<ValvaRoEmploymentType2>,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoEmploymentTypes) {
            false
        } else if (this.defaultEmploymentTypeId != other.defaultEmploymentTypeId) {
            false
        } else if (this.employmentTypes != other.employmentTypes) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return this.defaultEmploymentTypeId.hashCode() * 31 + this.employmentTypes.hashCode()
    }

    override fun toString(): String {
        return "ValvaRoEmploymentTypesJson(defaultEmploymentTypeId=" +
                "${this.defaultEmploymentTypeId}, employmentTypes=${this.employmentTypes})"
    }
}
