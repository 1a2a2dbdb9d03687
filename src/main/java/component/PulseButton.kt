package component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import com.m3.app.android.designsystem.component.textfield.PulseButtonSize
import com.m3.app.android.designsystem.component.textfield.PulseButtonType

/**
 * The design system's button. While [isLoading] it shows a progress indicator in place of its
 * text and takes no clicks.
 */
@Composable
fun PulseButton(
    onClick: () -> Unit,
    type: PulseButtonType,
    modifier: Modifier = Modifier,
    size: PulseButtonSize = PulseButtonSize.Medium,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    text: @Composable RowScope.() -> Unit,
) {
    val colors = LocalColors.current
    val background = when (type) {
        PulseButtonType.Primary -> colors.accent
        PulseButtonType.Cta -> colors.positive
    }
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = size.height),
        enabled = enabled && !isLoading,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = background,
            // The label reads on its fill: white on the accent's strong blue, dark on the positive's pale green.
            contentColor = if (type == PulseButtonType.Primary) colors.textInverse else colors.textPrimary,
            disabledBackgroundColor = colors.border,
            disabledContentColor = colors.textSecondary,
        ),
    ) {
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = colors.textPrimary, strokeWidth = 2.dp)
        } else {
            text()
        }
    }
}
