/*
 * Renders the all-entry control: a full-width button that calls onClickAllEntry, and below it a
 * row showing the maximum action point value beside an action point icon. The button's background
 * is chosen on each recomposition by whether its remembered interaction source is pressed. It is a
 * lighter pink while held and a deeper red otherwise. The button label comes from
 * allEntryButtonContent. The row text is built from three string resources, with the point value
 * placed between the second and third.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointIconText

@Composable
fun TelvanorAllEntry(
    maxActionPoint: Point.ActionPoint,
    onClickAllEntry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Builds the value text from the point's value followed by the literal "[a]", so a value of 30
    // gives "30[a]". ActionPointIconText receives this string as it is.
    val actionPointText = "${maxActionPoint.value}[a]"
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // remember keeps one interaction source across recompositions; a fresh one each time would
        // lose the press state that the colors below read.
        val interactionSource = remember { MutableInteractionSource() }
        Button(
            onClick = onClickAllEntry,
            modifier = Modifier.fillMaxWidth(),
            interactionSource = interactionSource,
            colors = if (interactionSource.collectIsPressedAsState().value) {
                // collectIsPressedAsState turns the press into state, so pressing and releasing
                // recompose the button and switch between these two backgrounds.
                ButtonDefaults.buttonColors(backgroundColor = Color(0xFFE6889D))
            } else {
                ButtonDefaults.buttonColors(backgroundColor = Color(0xFFCC103B))
            },
            contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
            content = allEntryButtonContent,
        )
        // The caller's modifier is reused here, so anything passed to TelvanorAllEntry applies to
        // both the Column and this Row, with 4dp of vertical padding added on the Row.
        Row(
            modifier = modifier.padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both resource spans are 14sp, but only the second takes the action point color. The
            // leading words keep the default text color.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontSize = 14.sp,
                        ),
                        block = {
                            append(stringResource(R.string.telvanor_top_all_entry_action_point_1))
                        },
                    )
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.telvanor_top_action_point),
                            fontSize = 14.sp,
                        ),
                        block = {
                            append(stringResource(R.string.telvanor_top_all_entry_action_point_2))
                        },
                    )
                },
                textAlign = TextAlign.Center,
                lineHeight = 1.em,
            )
            // Uses the same color and size as the colored span, but in bold. lineHeight of 1.em on
            // every piece sets each line height equal to its font size, so the three pieces line
            // up in the row.
            ActionPointIconText(
                actionPointText = actionPointText,
                color = colorResource(R.color.telvanor_top_action_point),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.em,
            )
            // This closing piece matches the value's color and size but is not bold.
            Text(
                text = stringResource(R.string.telvanor_top_all_entry_action_point_3),
                color = colorResource(R.color.telvanor_top_action_point),
                fontSize = 14.sp,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
