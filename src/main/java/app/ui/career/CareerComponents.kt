/*
 * Builds a clickable job position card from a ValvaRoJobPosition: a shaded header with the
 * position's tags and catch copy, then four detail lines, each with an icon. drawJobPositionCard
 * sends each tag to drawHint or drawLabel, and sends each detail line to drawIconLabel, which cuts
 * long text with an ellipsis after maxLines. drawLabel takes its border and text color from the
 * current LocalColors value. drawHint uses fixed colors and a string resource.
 */
package app.ui.career

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.theme2.LocalColors

import com.m3.app.android.R
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPosition
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun drawJobPositionCard(jobPosition: ValvaRoJobPosition, onClick: () -> Unit) {
    // The clickable modifier wraps the whole full-width column, so the header, the detail lines
    // and the spacers between them all call onClick.
    Column(
        modifier = Modifier.clickable(onClick = onClick).fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The background comes before the padding, so the shaded area also covers the 10 dp inset
        // around the tags and catch copy.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(Color(0xFFF8FAFF))
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // FlowRow moves tags to a new line when they no longer fit the width, with 8 dp
            // between items in both directions. If the tags list is empty, no chips are drawn, but
            // the 4 dp spacer below still appears.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = {
                    jobPosition.tags.forEach { tag ->
                        when (tag) {
                            // An unspecified tag draws the fixed hint chip instead of a text
                            // label. Each such tag in the list adds one more identical hint.
                            ValvaRoJobPositionTag.UnspecifiedJobPositionTag -> {
                                drawHint()
                            }

                            is ValvaRoJobPositionTag.OtherJobPositionTag -> {
                                drawLabel(
                                    str = tag.value
                                )
                            }
                        }
                    }
                }
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            // The catch copy has no maxLines, so it wraps over as many lines as it needs. Its line
            // height is 1.25 × 16 sp = 20 sp.
            Text(
                text = jobPosition.catchCopy,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
        }
        Spacer(
            modifier = Modifier.height(10.dp)
        )
        Column(
            modifier = Modifier.padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The detail lines allow different maxLines: salary 4, working time and holiday 3,
            // location 2. Text beyond that is cut off with an ellipsis.
            drawIconLabel(
                str = jobPosition.salary,
                maxLines = 4,
                icon = R.drawable.chiken_ico_ok
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            drawIconLabel(
                str = jobPosition.workingTime,
                maxLines = 3,
                icon = R.drawable.chiken_ico_clock
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            drawIconLabel(
                str = jobPosition.holiday,
                maxLines = 3,
                icon = R.drawable.chiken_ico_calendar
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            // Prefecture and city names are joined with no separator, so "A" and "B" show as "AB".
            drawIconLabel(
                str = jobPosition.prefectureName + jobPosition.cityName,
                maxLines = 2,
                icon = R.drawable.chiken_ico_map
            )
        }
        Spacer(
            modifier = Modifier.height(10.dp)
        )
    }
}

@Composable
fun drawLabel(str: String) {
    val borderStroke = BorderStroke(
        width = 1.dp,
        color = LocalColors.current.accent
    )
    // The border is applied before the padding, so it is drawn at the chip's outer edge and the
    // text sits 8 dp horizontally and 4 dp vertically inside it. The line height is 1.5 × 12 sp =
    // 18 sp.
    Text(
        modifier = Modifier.border(
            border = borderStroke,
            shape = RectangleShape,
        ).padding(horizontal = 8.dp, vertical = 4.dp),
        text = str,
        color = LocalColors.current.accent,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em
    )
}

@Composable
fun drawHint() {
    // This takes no arguments, so every unspecified tag shows the same string resource in light
    // gray on a white background, padded like drawLabel.
    Text(
        modifier = Modifier.background(
            color = Color.White
        ).padding(horizontal = 8.dp, vertical = 4.dp),
        text = stringResource(R.string.chiken_career_list_number_title1),
        color = Color.LightGray,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.5.em
    )
}

@Composable
fun drawIconLabel(str: String, maxLines: Int, icon: Int) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The null contentDescription marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Image(
            painter = painterResource(icon),
            modifier = Modifier.size(16.dp),
            contentDescription = null,
        )
        Spacer(
            modifier = Modifier.width(10.dp)
        )
        // The line height is 1.5 × 13 sp = 19.5 sp. The caller's maxLines limits the wrapping, and
        // extra text ends in an ellipsis.
        Text(
            text = str,
            fontSize = 13.sp,
            lineHeight = 1.5.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = maxLines,
        )
    }
}
