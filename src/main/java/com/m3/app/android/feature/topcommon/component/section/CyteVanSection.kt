/*
 * Draws a section of up to two prize cards side by side, under a tappable service title, inside
 * the M3Service.POINT_CLUB theme. CyteVanSection takes the first two prizes and hands each one to
 * CyteVanSectionItem, with the appear and click callbacks bound to that prize. The cards split the
 * row width equally by weight. A spacer fills the empty slot when fewer than two prizes exist. No
 * state is held here, and all data arrives through parameters.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.feature.common.compose.component.M3PointLabel
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

/**
 * ポイントクラブセクション
 *
 * @param items 表示する景品
 * @param onClickServiceTitle サービスタイトルクリック
 * @param onAppearItem 項目表示
 * @param onClickItem 項目クリック
 */
@Composable
fun CyteVanSection(
    items: List<CyteVanPrize>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (CyteVanPrize) -> Unit,
    onClickItem: (CyteVanPrize) -> Unit,
) {
    // Everything below is composed inside this theme wrapper, including the MaterialTheme colors
    // that each card reads for its border and badge.
    M3ComAppTheme(M3Service.POINT_CLUB) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(R.string.top_h_point_club),
                    onClick = onClickServiceTitle
                )
                Divider(thickness = 0.5.dp)
                Row(
                    modifier = Modifier
                ) {
                    // Prizes past the second are never composed, so they are neither shown nor
                    // passed to onAppearItem. For example, five prizes give two cards. Each lambda
                    // captures its own prize, so a tap reports the right one.
                    items.take(2).forEach {
                        CyteVanSectionItem(
                            prize = it,
                            onAppear = { onAppearItem(it) },
                            onClick = { onClickItem(it) },
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // 1枚以下の場合にダミーのスペースを追加
                    if (items.size < 2) {
                        // With one prize, the card and this spacer each take weight 1, so the card
                        // gets half the row. With zero prizes, the spacer alone fills the whole
                        // row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * One prize card made of the image, the name, the point label and an optional exchangeable badge.
 * The whole card is the tap target.
 */
@Composable
fun CyteVanSectionItem(
    prize: CyteVanPrize,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier (the weight from the row) is applied first. clickable comes before
    // padding, so the 12dp padding area is also tappable.
    Column(
        modifier = modifier
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val customColor = MaterialTheme.colors.getCustomColor()
        // The 8dp top padding sits outside the shadow and border. The final size fixes the image
        // to a 150dp square inside them.
        NetworkImage(
            url = prize.pictureUrl,
            modifier = Modifier
                .padding(top = 8.dp)
                .shadow(
                    elevation = 16.dp,
                    ambientColor = Color.Black.copy(alpha = 0.28f),
                    spotColor = Color.Black.copy(alpha = 0.28f)
                )
                .border(1.dp, customColor, RoundedCornerShape(2.dp))
                .size(150.dp)
        )
        Column(
            modifier = Modifier.padding(bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // minLines and maxLines of 2 give every name the same height, so the point rows of
            // both cards line up. A name longer than two lines ends with an ellipsis.
            Text(
                text = prize.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The numeric point value is turned into text for the shared label.
                M3PointLabel(prize.point.value.toString())
                // The badge appears only for exchangeable prizes. It shows white text on the
                // theme's primary color with small rounded corners.
                if (prize.isExchangeable) {
                    Text(
                        text = stringResource(R.string.top_exchangeable),
                        modifier = Modifier
                            .background(MaterialTheme.colors.primary, RoundedCornerShape(2.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    )
                }
            }
        }
    }
}
