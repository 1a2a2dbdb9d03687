/*
 * Turns ZonedDateTime values into display strings through formatters built from pattern objects.
 * Each FormatPattern names a string resource, and getFormatter builds one formatter per pattern on
 * first use and caches it. formatRelativeBetween uses an elapsed-time phrase for gaps under a day
 * and a cached date formatter otherwise. The composable functions only supply the context and
 * clock from composition locals.
 */
package app.datetime

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.m3.app.android.feature.common.compose.LocalClock
import app.main.R
import java.time.Duration
import java.time.ZonedDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Helpers that turn [ZonedDateTime] values into user-facing strings.
 */
object DateTimeFormats {
    /**
     * Shared across threads for the life of the object, keyed by pattern object, so the first
     * formatter built for a pattern serves every later call, whatever context is passed.
     */
    private val formatterCache = ConcurrentHashMap<FormatPattern, ZonedDateTimeFormatter>()

    /**
     * Sealed, so the when in getFormatter must list every implementation, including the top-level
     * objects in this package; toString values repeat across objects, such as "Mde" on
     * MonthDayPattern and MonthDayShortPattern, while cache keys compare the objects themselves.
     */
    sealed interface FormatPattern {
        val resId: Int

        data object DayPattern : FormatPattern {
            override val resId: Int = R.string.day_only_pattern
            override fun toString(): String = "d"
        }

        data object HourMinutePattern : FormatPattern {
            override val resId: Int = R.string.simple_time_pattern
            override fun toString(): String = "HHmm"
        }

        data object HourMinuteSecondPattern : FormatPattern {
            override val resId: Int = R.string.hour_minute_second_pattern
            override fun toString(): String = "HHmmss"
        }

        sealed interface DatePattern : FormatPattern {
            data object MonthDayPattern : DatePattern {
                override val resId: Int = R.string.month_day_pattern
                override fun toString(): String = "Mde"
            }

            data object YearMonthDayPattern : DatePattern {
                override val resId: Int = R.string.year_month_day_pattern
                override fun toString(): String = "yMde"
            }

            data object CompactDatePattern : DatePattern {
                override val resId: Int = R.string.compact_date_pattern
                override fun toString(): String = "yyyyMMdd"
            }

            data object CompactDateTimePattern : DatePattern {
                override val resId: Int = R.string.compact_date_time_pattern
                override fun toString(): String = "yyyyMMddHHmm"
            }

            data object YearMonthDayShortPattern : DatePattern {
                override val resId:Int = R.string.year_month_day_short_pattern
                override fun toString(): String = "yyyyMd"
            }
        }
    }

    /**
     * Describes how long ago [target] was, seen from [base]; older than a day falls back to a date.
     */
    fun formatRelativeBetween(
        context: Context,
        base: ZonedDateTime,
        target: ZonedDateTime,
    ): String {
        // This argument order makes the duration positive when target lies before base.
        val duration = Duration.between(target, base)
        val millis = duration.toMillis()
        return when {
            // A target later than base gets a dash.
            millis < 0L -> "-"

            // Anything under a minute always reports the value 1.
            millis < TimeUnit.MINUTES.toMillis(1) -> {
                context.getString(R.string.one_minute_ago, 1)
            }

            millis < TimeUnit.HOURS.toMillis(1) -> {
                // Whole minutes, truncated: 90 seconds gives 1, and 59 minutes 59 seconds gives
                // 59.
                val diffInMinute = duration.toMinutes()
                context.getString(R.string.one_minute_ago, diffInMinute)
            }

            millis < TimeUnit.DAYS.toMillis(1) -> {
                // Whole hours, truncated: 5 hours 40 minutes gives 5.
                val diffInHour = duration.toHours()
                context.getString(R.string.one_hour_ago, diffInHour)
            }

            // A day or more: compares the year fields as each value holds them in its own zone.
            base.year == target.year -> {
                getFormatter(context, FormatPattern.DatePattern.MonthDayPattern).format(target)
            }

            else -> {
                getFormatter(context, FormatPattern.DatePattern.YearMonthDayPattern).format(target)
            }
        }
    }

    @Composable
    fun formatRelativeToNow(target: ZonedDateTime): String {
        val context = LocalContext.current
        val clock = LocalClock.current
        // The base is whatever LocalClock in the current composition reports as now.
        return formatRelativeBetween(context, clock.now(), target)
    }

    @Composable
    fun formatPattern(dateTime: ZonedDateTime, format: FormatPattern): String {
        val context = LocalContext.current
        return getFormatter(context, format).format(dateTime)
    }

    fun getFormatter(context: Context, format: FormatPattern): ZonedDateTimeFormatter {
        // Lock-free fast path; on a miss another thread may be building the same formatter.
        val cached = formatterCache[format]
        if (cached != null) return cached

        // A when expression over a sealed type, so a new FormatPattern fails to compile until
        // listed here; only EraYearPattern gets a different formatter class.
        val newFormatter = when (format) {
            EraYearPattern -> JapaneseZonedFormatter(context)

            FormatPattern.DayPattern,
            FormatPattern.HourMinutePattern,
            FormatPattern.HourMinuteSecondPattern,
            YearPattern,
            IsoDateTimePattern,
            IsoDatePattern,
            MonthDayTimePattern,
            MonthDayShortPattern,
            YearMonthDayLongPattern,
            is FormatPattern.DatePattern
                -> ZonedPatternFormatter(context, format)
        }
        // If another thread stored a formatter first, that one is kept and returned, so all
        // callers share one instance per pattern.
        val existing = formatterCache.putIfAbsent(format, newFormatter)
        return existing ?: newFormatter
    }
}
