/*
 * Holds the registered MR id strings as received from the server.
 */
package api.model.dorranex

import kotlinx.serialization.Serializable

@Serializable
data class DorranexRegisteredMrIdsJson(
    val registeredMrIds: List<String>,
)
