package app.theme2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * Short access to the values AppTheme provides; the getters only work inside composition.
 */
object ThemeAccessors {
    val colors
        /**
         * ReadOnlyComposable is allowed because the getter only reads a CompositionLocal.
         */
        @Composable @ReadOnlyComposable get() = AppTheme.LocalColors.current
    val typography
        @Composable @ReadOnlyComposable get() = AppTheme.LocalTypography.current
    val shapes
        @Composable @ReadOnlyComposable get() = AppTheme.LocalShapes.current
}

/** The colour set of the enclosing [AppTheme.Theme]. */
val LocalColors get() = AppTheme.LocalColors

/** The typography of the enclosing [AppTheme.Theme]. */
val LocalTypography get() = AppTheme.LocalTypography

/** The shapes of the enclosing [AppTheme.Theme]. */
val LocalShapes get() = AppTheme.LocalShapes
