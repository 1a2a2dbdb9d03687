/*
 * Draws a scrollable vertical column of category chips, one for each item. Each chip's colors
 * follow the item's isSelected flag, and a tap passes that item's id to onClick. Selection is not
 * changed here, so the caller must supply updated items to move the highlight.
 */
package app.article.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.LocalColors
import app.theme2.LocalTypography

@Composable
fun <T : Any> CategoryList(
    items: List<CategoryControllerItem<T>>,
    onClick: (T) -> Unit
) {
    Surface {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxHeight()
                .padding(start = 8.dp)
        ) {
            // The column has 12dp at its top and bottom, and each chip has 4dp above and below it,
            // so neighbouring chips end up 8dp apart.
            Spacer(modifier = Modifier.height(12.dp))

            items.forEach {
                Spacer(modifier = Modifier.height(4.dp))
                // The lambda captures this item, so a tap reports the id of this item.
                CategoryChip(
                    title = it.title,
                    selected = it.isSelected,
                    onClick = {
                        onClick(it.id)
                    }
                )
                Spacer(modifier = Modifier.height(4.dp))
            }

            Spacer(modifier = Modifier.height(12.dp))
        }
    }
}

@Composable
fun CategoryChip(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The chip has a fixed 72dp width, so longer titles wrap inside it.
    val colors = LocalColors.current

    Box(
        modifier = Modifier
            .width(72.dp)
            .clickable(onClick = onClick)
            .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
            .background(
                color = if (selected) colors.primary else colors.background,
                shape = RectangleShape
            )
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(8.dp),
            color = if (selected) colors.onPrimary else colors.onBackground,
            style = LocalTypography.current.label,
            textAlign = TextAlign.Start
        )
    }
}
