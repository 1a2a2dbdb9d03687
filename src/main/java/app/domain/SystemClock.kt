/*
 * Gives Clock readers the real current time, in the system default zone.
 */
package app.domain

import java.time.ZonedDateTime

class SystemClock : Clock {
    override fun now(): ZonedDateTime {
        return ZonedDateTime.now()
    }
}
