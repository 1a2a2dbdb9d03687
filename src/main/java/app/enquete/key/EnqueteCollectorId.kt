/*
 * Wraps a collector's string id so that ids compare by value.
 */
package app.enquete.key

data class EnqueteCollectorId(
    val value: String,
)
