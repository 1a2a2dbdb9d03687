/*
 * Draws the action-point block of the top screen: a full-width primary-colored button that
 * forwards clicks to onClickAllEntry, and one row of text under it. The row joins two string
 * resources that share a style but differ in color, the formatted maxActionPoint value in the
 * highlight color, and a finish-time label. Every text in the row aligns by baseline, so the mixed
 * styles sit on one line. The caller's modifier applies only to the outer column.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.R
import app.article.view.ActionText
import theme.AppTheme

@Composable
fun ActionPointSection(
    maxActionPoint: Point.ActionPoint,
    onClickAllEntry: () -> Unit,
    modifier: Modifier,
) {
    // Remembered so the button keeps the same interaction source across recompositions instead of
    // getting a new one each time.
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Fills the width, uses the theme's primary and onPrimary colors, and has 8dp vertical
            // padding; a click only invokes the caller's callback.
            Button(
                onClick = { onClickAllEntry() },
                modifier = Modifier.fillMaxWidth(),
                interactionSource = interactionSource,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.onPrimary,
                ),
                contentPadding = PaddingValues(top = 8.dp, bottom = 8.dp),
            ) {
                Text(text = stringResource(R.string.entry_all_button_label))
            }
            // Each child uses alignByBaseline, so texts with different styles and composables
            // still sit on a common baseline.
            Row(
                modifier = Modifier.padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = buildAnnotatedString {
                        // Both spans use the body size and weight; only the color differs,
                        // textPrimary here and textHighlight for the second span.
                        withStyle(
                            SpanStyle(
                                color = AppTheme.colors.textPrimary,
                                fontSize = AppTheme.typography.body.fontSize,
                                fontWeight = AppTheme.typography.body.fontWeight,
                            )
                        ) {
                            append(stringResource(R.string.telvanor_top_has))
                        }
                        withStyle(
                            SpanStyle(
                                color = AppTheme.colors.textHighlight,
                                fontSize = AppTheme.typography.body.fontSize,
                                fontWeight = AppTheme.typography.body.fontWeight,
                            )
                        ) {
                            append(stringResource(R.string.telvanor_top_action))
                        }
                    },
                    modifier = Modifier.alignByBaseline(),
                    textAlign = TextAlign.Center,
                    lineHeight = TextUnit.Unspecified,
                )
                // %,d groups digits using the default locale, so 12345 shows as 12,345 under an
                // English locale, followed by the literal [a]; value must be an integer type, or
                // the format call throws.
                ActionText(
                    text = String.format("%,d[a]", maxActionPoint.value),
                    modifier = Modifier.alignByBaseline(),
                    color = AppTheme.colors.textHighlight,
                    style = AppTheme.typography.body,
                )
                Text(
                    text = stringResource(R.string.telvanor_top_finish_time),
                    modifier = Modifier.alignByBaseline(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}
