/*
 * Holds a decoded id and name pair taken from same-named JSON keys, with equality, hashing and
 * text form all based on both fields.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.m3.app.android.infra.api.model.valvaro.ValvaRoWorkingCommuteTimeJson")
public class ValvaRoWorkingCommuteTime(
    @SerialName(value = "id")
    public val id: Int,
    @SerialName(value = "name")
    public val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvaRoWorkingCommuteTime) return false
        if (id != other.id) return false
        // Fields compare in declaration order and the first mismatch returns false, so name is
        // only checked once the ids agree.
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvaRoWorkingCommuteTimeJson(id=$id, name=$name)"
    }
}
