/*
 * Pairs a prefecture-wide position count with per-city counts as a serializable value, where
 * equality, hashing and text all cover both fields.
 */
package valvaro

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoCitiesWithPositionCountJson")
public class ValvaRoCitiesWithPositionCount(
    public val prefecturePositionCount: Int,
    public val cities: List<ValvaRoCityWithPositionCount>,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoCitiesWithPositionCount) {
            false
        } else if (this.prefecturePositionCount != other.prefecturePositionCount) {
            false
        } else if (this.cities != other.cities) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        // Int.hashCode() is the value itself, so a count of 3 with an empty list (hash 1) gives
        // 3*31+1 = 94; large values wrap silently.
        return this.prefecturePositionCount.hashCode() * 31 + this.cities.hashCode()
    }

    override fun toString(): String {
        return "ValvaRoCitiesWithPositionCountJson(prefecturePositionCount=" +
                "${this.prefecturePositionCount}, cities=${this.cities})"
    }
}
