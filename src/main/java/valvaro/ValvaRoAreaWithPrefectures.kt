/*
 * Holds one decoded area (integer id, name and prefecture list) read from JSON keys of the same
 * names. Equality, hashing and toString all cover these three fields, so equal instances also hash
 * equally.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.m3.app.android.infra.api.model.valvaro.ValvaRoAreaWithPrefecturesJson")
public class ValvaRoAreaWithPrefectures(
    @SerialName(value = "id")
    public val id: Int,
    @SerialName(value = "name")
    public val name: String,
    @SerialName(value = "prefectures")
    public val prefectures: List<ValvaRoPrefectureJson>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvaRoAreaWithPrefectures) return false
        if (id != other.id) return false
        if (name != other.name) return false
        // List equality is element-wise and order-sensitive, so the same prefectures in another
        // order make two areas unequal.
        if (prefectures != other.prefectures) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + prefectures.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvaRoAreaWithPrefecturesJson(id=$id, name=$name, prefectures=$prefectures)"
    }
}
