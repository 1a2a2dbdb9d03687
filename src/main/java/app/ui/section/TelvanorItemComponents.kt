/*
 * Renders a titled list of selectable items inside a themed card. ItemList applies AppTheme and a
 * ContentCard, then passes the callbacks to PrizeListContent. PrizeListContent draws the section
 * title, a thin divider and one ItemRow per item. Each row's lambdas close over that row's item,
 * so the per-item callbacks receive the item itself rather than an index.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import com.m3.app.android.R
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import modifiers.appear
import theme.AppTheme
import theme.secondaryText
import app.select.model.SelectListItem

/**
 * Public entry point that supplies the theme and the card surface around the list content.
 */
@Composable
fun ItemList(
    items: List<SelectListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (SelectListItem) -> Unit,
    onClickItem: (SelectListItem) -> Unit
) = AppTheme {
    ContentCard {
        PrizeListContent(
            onClickServiceTitle = onClickServiceTitle,
            items = items,
            onAppearItem = onAppearItem,
            onClickItem = onClickItem
        )
    }
}

@Composable
private fun PrizeListContent(
    onClickServiceTitle: () -> Unit,
    items: List<SelectListItem>,
    onAppearItem: (SelectListItem) -> Unit,
    onClickItem: (SelectListItem) -> Unit
) = Column {
    SectionTitle(
        title = stringResource(R.string.newcomers_prize_section_title),
        onClick = onClickServiceTitle
    )
    Divider(thickness = 0.5.dp)
    // Dividers go only between rows: with three items lastIndex is 2, so dividers follow indices 0
    // and 1, and an empty list shows just the title and its divider.
    items.forEachIndexed { index, item ->
        ItemRow(
            item = item,
            onAppear = { onAppearItem(item) },
            onClick = { onClickItem(item) }
        )
        if (index < items.lastIndex) Divider(thickness = 0.5.dp)
    }
}

@Composable
fun ItemRow(
    item: SelectListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the touch target and its ripple cover the whole padded
    // row, not only its content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text all the width left after the 60dp image and the 8dp gap, so
        // long titles wrap instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Titles are capped at two lines with an ellipsis, which keeps row height bounded.
            Text(
                text = item.title,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // When the tag is null it is skipped and the note moves to the start of the line.
                item.tag?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colors.secondaryText,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                }
                // The note is always shown, in a fixed color rather than a theme color.
                Text(
                    text = item.note,
                    color = Color(0xFFCA0000),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            }
        }
        // The image has a fixed 60dp size, so every row keeps the same image footprint whatever
        // the source size.
        ImageLoader.loadImage(
            url = item.iconUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(shape = RoundedCornerShape(2.dp))
        )
    }
}
