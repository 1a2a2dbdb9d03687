/*
 * Holds one decoded category record with an id, full and short names, a readableMore flag and a
 * nested ValvaRoCategoryContents. All five fields feed equals, hashCode and toString alike, so
 * equality reaches down through the nested contents.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.m3.app.android.infra.api.model.valvaro.ValvaRoCategoryJson")
public class ValvaRoCategory(
    @SerialName(value = "id")
    public val id: Int,
    @SerialName(value = "name")
    public val name: String,
    @SerialName(value = "shortName")
    public val shortName: String,
    @SerialName(value = "readableMore")
    public val readableMore: Boolean,
    @SerialName(value = "content")
    public val content: ValvaRoCategoryContents,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValvaRoCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (shortName != other.shortName) return false
        if (readableMore != other.readableMore) return false
        // Delegates to ValvaRoCategoryContents.equals, which compares its own three fields.
        if (content != other.content) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + shortName.hashCode()
        // Boolean hashes on the JVM are 1231 for true and 1237 for false, so the flag changes the
        // result even when every other field matches.
        result = 31 * result + readableMore.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        return "ValvaRoCategoryJson(id=$id, name=$name, shortName=$shortName, readableMore=$readableMore, content=$content)"
    }
}
