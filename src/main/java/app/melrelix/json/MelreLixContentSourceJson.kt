/*
 * Holds a content source's id and name; both are required when decoding because neither has a
 * default.
 */
package app.melrelix.json

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.m3.app.android.infra.api.model.melrelix.MelreLixContentSourceJson")
data class MelreLixContentSourceJson(val id : Int, val name: String) {
    companion object
}
