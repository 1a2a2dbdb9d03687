/*
 * Lays out a section header row. The row holds a thin primary-colored accent bar, a gap, the title
 * in primary color, and optional trailing content at the row's end.
 */
package app.article.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import app.theme2.LocalTypography

@Composable
fun TitledSection(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min), // lets the accent bar below fill the row's height
        verticalAlignment = Alignment.CenterVertically
    ) {
        val colors = LocalColors.current

        // A Spacer has no content of its own. The bar's height therefore comes only from
        // fillMaxHeight measured against the row's intrinsic height.
        Spacer(
            modifier = Modifier
                .width(4.dp)
                .background(
                    color = colors.primary,
                    shape = RectangleShape
                )
                .fillMaxHeight()
        )

        Spacer(
            modifier = Modifier.width(12.dp)
        )

        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = colors.primary,
            style = LocalTypography.current.sectionTitle
        )

        // With the default empty content, the title fills the rest of the row.
        content()
    }
}
