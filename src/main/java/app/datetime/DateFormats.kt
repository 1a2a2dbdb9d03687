/*
 * Formats a LocalDate by a FormatOption, where each option names a string resource holding its
 * pattern. The formatter for an option is built on first request and cached. The era option gets
 * the Japanese calendar formatter, and every other option gets a java.time pattern formatter. The
 * Composable variant only supplies the current Context.
 */
package app.datetime

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

object DateFormats {
    sealed interface FormatOption {
        val resId: Int
        data object DayFormat : FormatOption {
            override val resId = R.string.date_format_d
            override fun toString() = "d"
        }

        sealed interface ExtendedFormatOption : FormatOption {
            data object MdFormat : ExtendedFormatOption {
                override val resId = R.string.date_format_md
                override fun toString() = "Md"
            }
        }
    }

    /**
     * One formatter is kept per option, created on first use with the application Context, so it
     * holds no Activity and reads the current resources.
     */
    private val formatters = ConcurrentHashMap<FormatOption, DateFormatter>()

    fun format(context: Context, dateTime: LocalDate, format: FormatOption): String {
        // On a concurrent map, getOrPut may build a formatter twice under a race, but only one is
        // stored and returned.
        return formatters.getOrPut(format) {
            // FormatOption is sealed, so this when must list every option and stays exhaustive
            // without else.
            when (format) {
                EraYearFormat -> JapaneseEraFormatter(context.applicationContext)
                FormatOption.DayFormat,
                YyyyFormat, IsoDateFormat, MdeFormat, YMdeFormat,
                is FormatOption.ExtendedFormatOption -> PatternDateFormatter(context.applicationContext, format)
            }
        }.format(dateTime)
    }

    @Composable
    fun formatComposable(dateTime: LocalDate, format: FormatOption): String =
        format(LocalContext.current, dateTime, format)
}
