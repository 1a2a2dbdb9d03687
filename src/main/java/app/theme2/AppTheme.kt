/*
 * Supplies the app's colours, typography and shapes to a composable tree through static
 * composition locals, and reads them back from inside that tree. Theme provides all three sets,
 * then runs MaterialTheme with each set's Material counterpart, so Material components and code
 * reading AppTheme get matching values.
 */
package app.theme2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.m3.app.android.feature.mitaro.detail.MitaRoDetailColors

object AppTheme {
    /**
     * Outside any Theme, each local falls back to a fresh default. Because these locals are
     * static, providing a different value recomposes the whole provided subtree rather than only
     * the places that read it.
     */
    val LocalColors = staticCompositionLocalOf { MitaRoDetailColors.defaultColors() }
    val LocalTypography = staticCompositionLocalOf { AppTypography() }
    val LocalShapes = staticCompositionLocalOf { AppShapes() }

    /** The values of the enclosing [Theme]; the getters only work inside composition. */
    val colors: AppColors
        @Composable @ReadOnlyComposable get() = LocalColors.current
    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
    val shapes: AppShapes
        @Composable @ReadOnlyComposable get() = LocalShapes.current

    @Composable
    fun Theme(
        colors: AppColors = MitaRoDetailColors.defaultColors(),
        typography: AppTypography = AppTypography(),
        shapes: AppShapes = AppShapes(),
        content: @Composable () -> Unit,
    ) {
        CompositionLocalProvider(
            LocalColors provides colors,
            LocalTypography provides typography,
            LocalShapes provides shapes,
        ) {
            MaterialTheme(
                colors = colors.materialColors,
                typography = typography.materialTypography,
                shapes = shapes.materialShapes,
                content = content,
            )
        }
    }
}
