/*
 * Renders a titled section card that lists items as rows, each showing a thumbnail, a title, an
 * optional action point and a facility name. ValreVexSection wraps everything in the theme for
 * M3Service.LOCAL_MEDICAL_COOPERATION and a ServiceContainer, and builds one ValreVexSectionItem
 * per item. Each row's appear and click callbacks have its item already bound to them, so a row
 * never handles the item-level lambdas itself. A click on the section title goes to
 * onClickServiceTitle.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.valrevex.model.ValreVexListItem
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun ValreVexSection(
    items: List<ValreVexListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ValreVexListItem) -> Unit,
    onClickItem: (ValreVexListItem) -> Unit
) {
    // The title, the dividers and every row are composed inside this service theme scope.
    M3ComAppTheme(m3Service = M3Service.LOCAL_MEDICAL_COOPERATION) {
        ServiceContainer {
            Column {
                ServiceTitle(stringResource(R.string.localmedicalcoop), onClick = onClickServiceTitle)
                Divider(thickness = 0.5.dp)
                Column {
                    // The index is used only to decide where dividers go. With 3 items, lastIndex
                    // is 2, so dividers follow indexes 0 and 1, giving two in total. An empty list
                    // shows only the title and its divider.
                    items.forEachIndexed { index, item ->
                        ValreVexSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) }
                        )
                        // Dividers only between items, not after the last one
                        if (index < items.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ValreVexSectionItem(
    item: ValreVexListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // The clickable modifier comes before padding, so the 12dp padding is also part of the click
    // target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Size is applied before clip, so the 2dp rounded corners are cut from the 40dp square.
        NetworkImage(
            item.thumbnailUrl,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(2.dp))
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // At 16sp, a line height of 1.25em is 20sp per line, so two lines cap the title's
            // height at about 40sp.
            Text(
                text = item.title,
                fontWeight = FontWeight.Bold,
                fontSize = 16.sp,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // When actionPoint is null, nothing is emitted here, and the 4dp spacing between title
            // and facility name stays the only gap.
            item.actionPoint?.let { point ->
                ActionPoint(
                    point = point
                )
            }
            // The facility name has no line limit, so a long name makes the row grow taller.
            Text(
                text = item.facilityName,
                fontSize = 12.sp,
                color = MaterialTheme.colors.getSecondaryColor(),
                lineHeight = 1.5.em
            )
        }
    }
}
