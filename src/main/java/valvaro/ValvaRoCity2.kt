package valvaro

import kotlinx.serialization.SerialName

/**
 * The serial name says ValvaRoCityJson, not City2; keep it when renaming so the serial
 * form stays the same.
 */
@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoCityJson")
public class ValvaRoCity2(
    public val id: Int,
    public val name: String,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoCity2) {
            false
        } else if (this.id != other.id) {
            false
        } else if (this.name != other.name) {
            false
        } else {
            true
        }
    }

    /**
     * Hash is id*31 plus name hash, matching the two fields equals compares; changing one without
     * the other breaks hashed collections.
     */
    override fun hashCode(): Int {
        return this.id.hashCode() * 31 + this.name.hashCode()
    }

    override fun toString(): String {
        return "ValvaRoCityJson(id=${this.id}, name=${this.name})"
    }
}
