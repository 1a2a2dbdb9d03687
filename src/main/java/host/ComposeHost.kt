package host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalView

/**
 * The host view of the composition: the ComposeView or window a screen's content is set on.
 */
val LocalComposeHost = staticCompositionLocalOf<android.view.View?> { null }

/**
 * Root of a screen's Compose content: makes the hosting view known to the content through
 * [LocalComposeHost], then draws the content.
 */
@Composable
fun ComposeHost(content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalComposeHost provides LocalView.current) {
        content()
    }
}
