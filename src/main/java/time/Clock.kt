package time

import java.time.ZonedDateTime

/** The current time; screens read it through LocalClock so that a test can fix "now". */
open class Clock {
    open fun now(): ZonedDateTime = ZonedDateTime.now()
}
