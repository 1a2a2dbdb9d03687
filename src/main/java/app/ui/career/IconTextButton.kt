/*
 * Draws a Material Button with an optional leading icon and a text label. Its background and
 * content colors come from the current LocalColors value.
 */
package app.ui.career

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import app.theme2.LocalColors

@Composable
fun IconTextButton(
    text: String,
    painter: Painter?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes only to the Button itself. The icon, spacer and text use their
    // own modifiers or defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = LocalColors.current.buttonBackground,
            contentColor = LocalColors.current.buttonContent,
        ),
    ) {
        // When painter is null, no icon is drawn, but the spacer below is still added, so the text
        // keeps a 4 dp gap at its start.
        painter?.let {
            Icon(
                painter = it,
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
        )
    }
}
