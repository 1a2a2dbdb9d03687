/*
 * Contract for turning a LocalDate into display text.
 */
package app.datetime

import java.time.LocalDate

interface DateFormatter {
    fun format(dateTime: LocalDate): String
}
