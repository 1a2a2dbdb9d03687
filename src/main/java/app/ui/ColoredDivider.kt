/*
 * Draws a Material divider whose color defaults to the current theme's divider color, read from
 * AppTheme.LocalColors during composition.
 */
package app.ui

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme2.AppTheme

@Composable
fun ColoredDivider(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.LocalColors.current.divider,
) = Divider(
    modifier = modifier,
    color = color,
)
