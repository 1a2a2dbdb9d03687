/*
 * Groups a session id, a numeric timestamp and extra string key-value pairs that describe one
 * event.
 */
package analytics.event

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>,
)
