/*
 * Draws the reload label for a text button inside a row, using the theme's bodyM style and primary
 * color with an underline.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import com.m3.app.android.R
import theme.LocalColors
import theme.LocalTypography

@Composable
internal fun RowScope.TextButtonLabel() {
    Text(
        text = stringResource(R.string.daily_mission_reload),
        style = LocalTypography.current.bodyM,
        color = LocalColors.current.primary,
        textDecoration = TextDecoration.Underline
    )
}
