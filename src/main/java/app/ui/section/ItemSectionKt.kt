/*
 * Builds a themed, carded list of video items under a clickable service title. ItemList walks the
 * items in order and emits one ItemRow per item, wiring each row's parameterless callbacks to the
 * list-level callbacks with that item bound. Each ItemRow shows a fixed-size thumbnail beside a
 * bold title and reports its own clicks and appearance.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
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
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import app.ui.theme.AppTheme
import com.m3.app.android.R
import com.m3.app.android.domain.m3tv.model.M3TvListItem

/**
 * The whole list, card included, is drawn inside AppTheme, so the theme applies to every child.
 */
@Composable
fun ItemList(
    items: List<M3TvListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (M3TvListItem) -> Unit,
    onClickItem: (M3TvListItem) -> Unit,
) = AppTheme {
    ContentCard {
        Column {
            SectionTitle(stringResource(R.string.mainScreen_service), onClick = onClickServiceTitle)
            Divider(thickness = 0.5.dp)
            Column {
                items.forEachIndexed { index, item ->
                    ItemRow(
                        item = item,
                        onAppear = { onAppearItem(item) },
                        onClick = { onClickItem(item) },
                    )
                    // Dividers go only between rows: with 3 items, lastIndex is 2, so dividers
                    // follow indexes 0 and 1, giving 2. An empty list draws the title and its
                    // divider but no rows.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun ItemRow(item: M3TvListItem, onAppear: () -> Unit, onClick: () -> Unit) {
    // Because clickable comes before padding, the 12dp padding lies inside the tappable area, so
    // the whole row responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The thumbnail is fixed at 96 by 54dp, a 16:9 box.
        ImageLoader.loadImage(
            imageUrl = item.thumbnailUrl,
            modifier = Modifier.size(96.dp, 54.dp),
        )
        // The title is capped at two lines and cut off with an ellipsis; 1.25em at 16sp gives a
        // 20sp line height.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}
