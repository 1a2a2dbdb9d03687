/*
 * Shows a daily COVID-19 summary in one list row. bind writes a formatted date and the confirmed,
 * death and recovered totals with their differences, all taken from the first infections entry. It
 * also writes a bulleted description block. The wording of each count and difference comes from
 * string resource formats.
 */
package com.m3.app.android.app.covid19

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.m3.app.android.R
import com.m3.app.android.model.covid19.Covid19Infections
import org.threeten.bp.format.DateTimeFormatter

open class Covid19ListHighlightInfectionItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    internal lateinit var dateTextView: TextView
    internal lateinit var confirmedTotalTextView: TextView
    internal lateinit var deathTotalTextView: TextView
    internal lateinit var recoveredTotalTextView: TextView
    internal lateinit var confirmedTotalDiffTextView: TextView
    internal lateinit var deathTotalDiffTextView: TextView
    internal lateinit var recoveredTotalDiffTextView: TextView
    internal lateinit var descriptionsTextView: TextView

    /**
     * The pattern gives month/day, then the short weekday name in parentheses, using the default
     * locale. A date of 3 April prints as 4/3 followed by that day's short name.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("M/d (E)")

    private fun formatCount(value: Int): String = context.getString(R.string.format_count, value)

    private fun formatCountDiff(value: Int): String = context.getString(R.string.label_covid19_highlight_infection_diff, value)

    fun bind(item: Covid19Infections) {
        // With an empty infections list this is null, so all six count views get null text. That
        // clears them rather than keeping values from an earlier bind.
        val entry = item.infections.firstOrNull()

        dateTextView.text = context.getString(R.string.format_covid19_load_time,
                item.date.format(dateFormatter))

        confirmedTotalTextView.text = entry?.let { formatCount(it.confirmed) }
        deathTotalTextView.text = entry?.let { formatCount(it.death) }
        recoveredTotalTextView.text = entry?.let { formatCount(it.recovered) }

        confirmedTotalDiffTextView.text = entry?.let { formatCountDiff(it.confirmedDiff) }
        deathTotalDiffTextView.text = entry?.let { formatCountDiff(it.deathDiff) }
        recoveredTotalDiffTextView.text = entry?.let { formatCountDiff(it.recoveredDiff) }

        // Each description is wrapped by the bullet format and joined with newlines. Two
        // descriptions give two bullet lines with no trailing newline.
        descriptionsTextView.text = item.descriptions.joinToString(separator = "\n") {
            context.getString(R.string.format_covid19_bullet, it)
        }
        // An empty list gives empty text, and the view is also hidden so it takes no space.
        descriptionsTextView.visibility = if (item.descriptions.isEmpty()) View.GONE else View.VISIBLE
    }
}
