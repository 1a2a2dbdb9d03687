/*
 * Describes one city by ID, name and position count as a serializable value; equals checks all
 * three fields and hashCode mixes them in the same order.
 */
package valvaro

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoCityWithPositionCountJson")
public class ValvaRoCityWithPositionCount(
    public val id: Int,
    public val name: String,
    public val positionCount: Int,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoCityWithPositionCount) {
            false
        } else if (this.id != other.id) {
            false
        } else if (this.name != other.name) {
            false
        } else if (this.positionCount != other.positionCount) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        var result = this.id.hashCode() * 31
        // Each field is folded as (previous*31 + next), so id 1, name hash 0 and count 5 give
        // (31+0)*31+5 = 966, matching equals field for field.
        result = (this.name.hashCode() + result) * 31
        return this.positionCount.hashCode() + result
    }

    override fun toString(): String {
        return "ValvaRoCityWithPositionCountJson(id=${this.id}, name=${this.name}, positionCount=" + "${this.positionCount})"
    }
}
