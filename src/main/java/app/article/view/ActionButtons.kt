/*
 * Draws one button whose background and content colors come from the current AppTheme colors and
 * whose label is plain text. The caller passes the click action and a modifier, which has no
 * default here.
 */
package app.article.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
fun ActionButton(onClick: () -> Unit, label: String, modifier: Modifier) {
    // The interaction source is kept across recompositions by remember, so the button's press
    // state is not reset each time it redraws.
    val interactionSource = remember { MutableInteractionSource() }
    // Only top and bottom content padding of 16 dp are set, so the start and end padding is zero.
    Button(
        onClick = { onClick() },
        modifier = modifier,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.LocalColors.current.buttonBackground, contentColor = AppTheme.LocalColors.current.buttonContent),
        contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp)
    ) {
        Text(text = label)
    }
}
