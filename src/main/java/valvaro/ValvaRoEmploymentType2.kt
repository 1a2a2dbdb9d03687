/*
 * Models one employment type as a serializable ID and name pair with field-by-field equality.
 */
package valvaro

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoEmploymentTypeJson")
public class ValvaRoEmploymentType2(
    public val id: Int,
    public val name: String,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoEmploymentType2) {
            false
        } else if (this.id != other.id) {
            false
        } else if (this.name != other.name) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return this.id.hashCode() * 31 + this.name.hashCode()
    }

    override fun toString(): String {
        return "ValvaRoEmploymentTypeJson(id=${this.id}, name=${this.name})"
    }
}
