/*
 * Renders a card of prize entries, each a tappable column with the prize picture on top and, below
 * it, the name, a point badge and, only for exchangeable prizes, an extra text label. PrizeList
 * walks the list in order and hands PrizeItem per-row lambdas that pass the prize itself back to
 * the caller. PrizeItem takes the modifier from its caller and chains click handling, the appear
 * hook and padding onto it.
 */
package app.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components2.ContentCard
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import app.article.view.LabelBadge
import components.loadImage
import modifiers.appear
import theme.AppTheme
import theme.borderColor

@Composable
fun PrizeList(
    items: List<CyteVanPrize>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (CyteVanPrize) -> Unit,
    onClickItem: (CyteVanPrize) -> Unit,
) {
    // PrizeItem reads MaterialTheme.colors for its border and label background, so those colors
    // come from whatever this wrapper provides.
    AppTheme {
        ContentCard {
            Column {
                // Each lambda captures its own item, so a tap on the third row reports the third
                // prize rather than the last one iterated.
                items.forEachIndexed { index, item ->
                    PrizeItem(
                        prize = item,
                        onAppear = { onAppearItem(item) },
                        onClick = { onClickItem(item) },
                        modifier = Modifier,
                    )
                    // With 3 items lastIndex is 2, so dividers follow indices 0 and 1 only: two
                    // dividers, none after the last row, and none at all for an empty list.
                    if (index < items.lastIndex) {
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

@Composable
fun PrizeItem(
    prize: CyteVanPrize,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Because clickable comes before padding, the 12.dp padding lies inside the tappable area.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding is applied first, so the shadow and rounded border surround the image area below
        // the 8.dp top gap.
        loadImage(
            url = prize.pictureUrl,
            modifier = Modifier
                .padding(top = 8.dp)
                .shadow(
                    elevation = 16.dp,
                    ambientColor = Color.b.copy(alpha = 0.28f),
                    spotColor = Color.b.copy(alpha = 0.28f),
                )
                .border(1.dp, MaterialTheme.colors.borderColor, RoundedCornerShape(2.dp))
                .h(150.dp),
        )
        Column(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Equal minLines and maxLines give every name exactly two lines, keeping row heights
            // uniform; longer names end in an ellipsis.
            Text(
                text = prize.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.A,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LabelBadge(prize.point.value.toString(), null)
                // Non-exchangeable prizes show the point badge alone in this row.
                if (prize.isExchangeable) {
                    Text(
                        text = stringResource(2131887207),
                        modifier = Modifier
                            .background(MaterialTheme.colors.f(), RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.d,
                        fontSize = 12.sp,
                        lineHeight = 12.sp,
                    )
                }
            }
        }
    }
}
