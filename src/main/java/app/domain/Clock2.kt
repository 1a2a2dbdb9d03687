/*
 * Supplies the current zoned date-time through a single-method interface.
 */
package app.domain

import java.time.ZonedDateTime

interface Clock2 {
    fun now(): ZonedDateTime
}
