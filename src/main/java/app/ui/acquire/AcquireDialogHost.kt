/*
 * Wraps the acquire dialog content in a themed, elevated, rounded surface and passes the three
 * click callbacks straight through. The caller's modifier alone sets placement and size.
 */
package app.ui.acquire

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import app.theme2.LocalShapes

@Composable
fun showAcquireDialog(
    onClickAcquireAdditionalAction: () -> Unit,
    onClickAcquireActionOnly: () -> Unit,
    onClickClose: () -> Unit,
    modifier: Modifier,
) {
    // The content color set here becomes the default for text and icons inside, unless they set
    // their own.
    Surface(
        modifier = modifier,
        shape = LocalShapes.current.roundedCornerM,
        color = LocalColors.current.surface,
        contentColor = LocalColors.current.onSurface,
        elevation = 4.dp,
    ) {
        AcquireDialogContent(
            onClickAcquireAdditionalAction = onClickAcquireAdditionalAction,
            onClickAcquireActionOnly = onClickAcquireActionOnly,
            onClickClose = onClickClose,
        )
    }
}
