/*
 * Holds a serializable list of cities with a default city ID, and gives it value semantics by
 * comparing and hashing both fields together.
 */
package valvaro

import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoCitiesJson")
public class ValvaRoCities(
    public val defaultCityId: Int,
    public val cities: List<ValvaRoCity2>,
) {

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ValvaRoCities) {
            false
        } else if (this.defaultCityId != other.defaultCityId) {
            false
        } else if (this.cities != other.cities) {
            false
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return this.defaultCityId.hashCode() * 31 + this.cities.hashCode()
    }

    override fun toString(): String {
        return "ValvaRoCitiesJson(defaultCityId=${this.defaultCityId}, cities=${this.cities})"
    }
}
