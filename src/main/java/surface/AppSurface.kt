package surface

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

/** A surface in the enclosing [AppTheme]'s background and text colours. */
@Composable
fun AppSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier,
        color = AppTheme.colors.background,
        contentColor = AppTheme.colors.textPrimary,
        content = content,
    )
}
