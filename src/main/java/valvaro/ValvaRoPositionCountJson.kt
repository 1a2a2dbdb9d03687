/*
 * Wraps one required integer, positionCount, as its own serializable object.
 */
package valvaro

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoPositionCountJson")
data class ValvaRoPositionCountJson(val positionCount: Int)
