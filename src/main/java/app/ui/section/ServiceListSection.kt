/*
 * Builds the card version of the service list and the row used for each medicine. ServiceList
 * wraps ServiceListContent in AppTheme and a ContentCard, and ServiceListContent calls
 * ServiceListItem for each entry with callbacks already bound to that entry. Each row shows the
 * brand name, generic name and medical effect beside an optional thumbnail.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.appear.appear
import app.article.view.ImageLoader
import com.m3.app.android.domain.fenvozo.model.FenvoZoMedicine
import app.ui.components2.ContentCard
import theme.AppTheme

@Composable
fun ServiceList(
    items: List<FenvoZoMedicine>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (FenvoZoMedicine) -> Unit,
    onClickItem: (FenvoZoMedicine) -> Unit
) {
    AppTheme {
        ContentCard {
            ServiceListContent(
                onClickTitle = onClickServiceTitle,
                items = items,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem
            )
        }
    }
}

@Composable
fun ServiceListItem(
    item: FenvoZoMedicine,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Because clickable and appear come before padding, the whole row, including its 12dp padding,
    // is the click target; the text column and thumbnail sit 8dp apart.
    Row(
        verticalAlignment = CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier
            .clickable(onClick = onClick)
            .appear(onAppear = onAppear)
            .fillMaxWidth()
            .padding(12.dp)
    ) {
        // weight(1f) gives the text column all the width left after the thumbnail and spacing, so
        // long text wraps or ellipsizes instead of pushing the image off the row; without a
        // thumbnail the column spans the full row.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier.weight(1f)
        ) {
            Text(
                item.brandName,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The generic name is held to one line, while the brand name and medical effect may
            // use two; each is cut with an ellipsis.
            Text(
                item.genericName,
                color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                item.medicalEffect,
                color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        // A null thumbnailUrl skips the image entirely rather than reserving a 60dp slot.
        item.thumbnailUrl?.let {
            ImageLoader.loadImage(
                url = it,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(2.dp))
            )
        }
    }
}
