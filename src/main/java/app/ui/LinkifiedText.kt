/*
 * Shows text in a platform TextView inside Compose. The view is created once, and a
 * TextViewUpdater is rebuilt only when text, size or callback change; it applies them and routes
 * link taps to onClick.
 */
package app.ui

import android.content.Context
import android.net.Uri
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LinkifiedText(
    text: String,
    textSizeSp: Long,
    onClick: (Uri) -> Unit,
    modifier: Modifier,
) {
    AndroidView(
        factory = remember {
            { context: Context -> TextView(context) }
        },
        modifier = modifier,
        update = remember(text, textSizeSp, onClick) {
            TextViewUpdater(
                text = text,
                textSizeSp = textSizeSp,
                onLinkClick = onClick,
            )
        },
    )
}
