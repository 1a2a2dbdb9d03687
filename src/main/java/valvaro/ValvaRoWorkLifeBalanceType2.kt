/*
 * Holds a decoded id and name pair, read from JSON keys of the same names, and compares, hashes
 * and prints it on both fields.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.m3.app.android.infra.api.model.valvaro.ValvaRoWorkLifeBalanceTypeJson")
public class ValvaRoWorkLifeBalanceType2(
    @SerialName(value = "id")
    public val id: Int,
    @SerialName(value = "name")
    public val name: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvaRoWorkLifeBalanceType2) return false
        if (id != other.id) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Int.hashCode returns the value itself, so id 2 with name "a" (hash 97) gives 31 * 2 + 97
        // = 159.
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvaRoWorkLifeBalanceTypeJson(id=$id, name=$name)"
    }
}
