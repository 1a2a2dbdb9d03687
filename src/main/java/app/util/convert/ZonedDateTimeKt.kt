/*
 * Converts a ZonedDateTime to milliseconds since the Unix epoch through its Instant.
 */
package app.util.convert

import java.time.ZonedDateTime

internal fun ZonedDateTime.toEpochMillis(): Long {
    return toInstant().toEpochMilli()
}
