/*
 * Clock2 backed by the system clock in the default time zone.
 */
package app.domain

import java.time.ZonedDateTime

class SystemClock2 : Clock2 {
    override fun now(): ZonedDateTime {
        return ZonedDateTime.now()
    }
}
