package app.domain

import java.time.ZonedDateTime

/**
 * The current time, injected so that time-dependent rules (history expiry, campaign periods) can
 * be run against a fixed time.
 */
interface Clock {
    fun now(): ZonedDateTime
}
