/*
 * Provides stateless Compose pieces for the top screen: a tappable banner image, a search button
 * over a result-count sentence, read-more and action buttons, a tappable history row and a section
 * heading. None of them keep state. Each one takes its data as parameters and reports taps through
 * an onClick lambda from the caller, so navigation and logic stay outside this code. The banner
 * and the three buttons share a 20dp horizontal inset, so they line up with one another.
 */
package com.m3.app.android.feature.valvaro.top

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.ui.career.IconTextButton
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionHistory
import com.m3.app.android.feature.valvaro.R
import searchcondition.searchConditionLabel
import androidx.compose.material.TextButton

@Composable
fun ImageButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
    ) {
        // The aspect ratio sets the height from the available width: at 382dp wide the image is
        // about 200dp tall (382 / 1.910828). Because clickable sits on the image and not on the
        // Box, taps on the 20dp padding do nothing.
        Image(
            painter = painterResource(R.drawable.ph_6_tp_title),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.910828f)
                .clickable(onClick = onClick)
        )
    }
}

/**
 * Stacks the search button above a short summary sentence whose middle part is the count in bold
 * red.
 */
@Composable
fun SearchCountHeader(
    count: Int,
    onClickSearchButton: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IconTextButton(
            text = stringResource(R.string.ph_6_tp_search),
            painter = painterResource(R.drawable.ph_6_tp_arrow_8),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            onClick = onClickSearchButton
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The sentence is built from two string resources placed around the count, so only the
        // count receives the span style.
        val annotatedString = buildAnnotatedString {
            append(stringResource(R.string.ph_6_tp_result_0))
            withStyle(
                style = SpanStyle(
                    color = MaterialTheme.colors.mainRed,
                    fontWeight = FontWeight.Bold
                )
            ) {
                // %,d adds grouping separators for the default locale, so 12345 becomes 12,345 in
                // an English locale, and 0 is shown as 0.
                append(String.format("%,d", count))
            }
            append(stringResource(R.string.ph_6_tp_result_3))
        }
        Text(
            text = annotatedString,
            fontSize = 12.sp,
            lineHeight = 1.5.em
        )
    }
}

/** The row under the recommended positions that opens the rest of them on the search result. */
@Composable
fun ReadMoreButton(onClick: () -> Unit) {
    // fillMaxWidth comes before padding, so the button spans the row and the 20dp inset is taken
    // from inside that width.
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
    ) {
        Text(text = stringResource(id = R.string.common_button_read_more), fontSize = 14.sp)
    }
}

@Composable
fun ActionButton(onClick: () -> Unit) {
    // Only the background and content colours are overridden, and every other button colour keeps
    // the Material default.
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.colors.buttonBackground,
        contentColor = MaterialTheme.colors.onSurface
    )
    // The label fills the button width with centred alignment, so text that wraps onto several
    // lines stays centred.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        colors = colors,
        content = {
            Text(
                text = stringResource(id = R.string.ph_6_at_ask_new),
                fontSize = 16f.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center
            )
        }
    )
}


@Composable
fun HistoryRow(
    history: ValvaRoSearchConditionHistory,
    onClick: () -> Unit
) {
    // Shows the label that searchConditionLabel derives from the stored search condition.
    // clickable comes before padding, so the whole padded area responds to taps, not only the
    // text.
    Text(
        text = searchConditionLabel(history.searchCondition),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em
    )
}

@Composable
fun SectionTitle(title: String) {
    // background is applied before padding, so the title colour also fills the 8dp margin around
    // the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = MaterialTheme.colors.titleBackground)
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(id = R.drawable.ic_title_tape),
            contentDescription = null
        )
        // Keeps a 4dp gap between the tape icon and the title.
        Spacer(Modifier.width(4.dp))
        Text(text = title, fontSize = 12.sp, fontWeight = FontWeight.Bold, lineHeight = 1.5.em)
    }
}
