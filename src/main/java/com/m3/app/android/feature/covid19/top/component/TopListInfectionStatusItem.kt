/*
 * Renders a summary card of infection counts from one InfectionStatus: a heading row with the
 * formatted date, then three equal-width count columns, then one note line per entry in the
 * status's items list. TopListInfectionStatusItem reads the model and passes each count and
 * difference pair to the private Status composable, which handles number formatting and the sign
 * of the difference.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.covid19.model.InfectionStatus
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.covid19.R
import java.time.format.DateTimeFormatter

/**
 * Draws one column: title, the count with a unit suffix from resources, and the change since the
 * previous figure, all centred horizontally.
 */
@Composable
private fun Status(
    title: String,
    count: Int,
    differenceCount: Int,
    modifier: Modifier = Modifier,
) {
    // Positive differences (and zero) are shown with an explicit plus sign
    val sign = if (differenceCount >= 0) "+" else ""

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = title,
            fontWeight = FontWeight.Bold,
            fontSize = 10.sp,
            lineHeight = 1.5.em,
        )
        Spacer(modifier = Modifier.height(2.dp))
        Row(
            verticalAlignment = Alignment.Bottom,
        ) {
            // "%,d" inserts grouping separators using the default locale, so a count of 12345
            // shows as "12,345" in an English locale.
            Text(
                text = "%,d".format(count),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                color = MaterialTheme.colors.onBackground,
                lineHeight = 1.5.em,
            )
            Text(
                text = stringResource(R.string.infection_status_count_suffix),
                fontSize = 10.sp,
                color = MaterialTheme.colors.getSecondaryColor(),
                lineHeight = 1.5.em,
            )
        }
        // The sign is added only for non-negative values because "%,d" already prints a minus, so
        // 1500 becomes "+1,500", 0 becomes "+0" and -30 stays "-30"; that string fills the
        // placeholder in top_infection_count_difference.
        Text(
            text = stringResource(
                id = R.string.top_infection_count_difference,
                formatArgs = *arrayOf(sign + "%,d".format(differenceCount)),
            ),
            fontWeight = FontWeight.Bold,
            fontSize = 10.sp,
            lineHeight = 1.5.em,
        )
    }
}

@Composable
internal fun TopListInfectionStatusItem(
    infectionStatus: InfectionStatus,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = stringResource(R.string.top_infection_status),
                fontWeight = FontWeight.Bold,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            // The date is formatted with the file-level pattern "M/d(E)", so a Friday, 3 March
            // renders as "3/3(Fri)" in an English locale; the weekday name follows the default
            // locale.
            Text(
                text = stringResource(
                    id = R.string.top_infection_status_date,
                    formatArgs = *arrayOf(infectionStatus.date.format(dateFormatter)),
                ),
                fontSize = 10.sp,
                lineHeight = 1.5.em,
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The grey background sits outside the 8dp padding, so the tinted area includes that inner
        // margin around the three columns.
        Row(
            modifier = Modifier
                .background(color = Color(0xFFF8F8F8))
                .padding(8.dp),
        ) {
            // Each Status gets weight(1f), so the three columns share the row width equally
            // regardless of how long their numbers are.
            Status(
                title = stringResource(R.string.infection_status_first),
                count = infectionStatus.count,
                differenceCount = infectionStatus.differenceCount,
                modifier = Modifier.weight(1f),
            )

            Status(
                title = stringResource(R.string.infection_status_second),
                count = infectionStatus.secondCount,
                differenceCount = infectionStatus.secondDifferenceCount,
                modifier = Modifier.weight(1f),
            )

            Status(
                title = stringResource(R.string.infection_status_third),
                count = infectionStatus.thirdCount,
                differenceCount = infectionStatus.thirdDifferenceCount,
                modifier = Modifier.weight(1f),
            )
        }
        // Each note is preceded by its own 8dp spacer, so an empty items list adds nothing below
        // the count row.
        infectionStatus.items.forEach { text ->
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(
                    id = R.string.top_infection_status_item,
                    formatArgs = *arrayOf(text),
                ),
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 10.sp,
                lineHeight = 1.5.em,
            )
        }
    }
}

/**
 * Built once at file level and shared by every call; because ofPattern is given no locale, it uses
 * the default locale at the time the file is first loaded.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("M/d(E)")
