package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalColors
import theme.LocalTypography

/**
 * The title line above a top screen's list (the selected category's name), across the full
 * width with the screen's side margin; [modifier] adds the vertical spacing.
 */
@Composable
fun TitleText(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        color = LocalColors.current.titleText,
        style = LocalTypography.current.title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}
