package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.theme2.AppColors
import app.theme2.AppShapes
import app.theme2.AppTypography
import app.theme2.AppTheme as Theme2

/**
 * The app theme: the one theme of app.theme2 ([Theme2.Theme]) with its default colours,
 * typography and shapes.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    Theme2.Theme(content = content)
}

/** The values of the enclosing [AppTheme]; the getters only work inside composition. */
object AppTheme {
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = Theme2.colors
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = Theme2.typography
    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = Theme2.shapes

    val LocalColors get() = Theme2.LocalColors
    val LocalTypography get() = Theme2.LocalTypography
    val LocalShapes get() = Theme2.LocalShapes
}

/** The colour set of the enclosing theme. */
val LocalAppColors get() = Theme2.LocalColors
val LocalColors get() = Theme2.LocalColors

/** The typography of the enclosing theme. */
val LocalAppTypography get() = Theme2.LocalTypography
val LocalTypography get() = Theme2.LocalTypography

/** The shapes of the enclosing theme. */
val LocalAppShapes get() = Theme2.LocalShapes
val LocalShapes get() = Theme2.LocalShapes
