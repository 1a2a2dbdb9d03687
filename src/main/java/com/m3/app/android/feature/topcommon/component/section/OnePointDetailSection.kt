/*
 * Draws a themed section that lists one-point-detail items: a clickable service title, a thin
 * divider, then one row per item with dividers only between rows. OnePointDetailSection applies
 * the ONE_POINT_DETAIL service theme and container, and binds each item into parameterless appear
 * and click lambdas for OnePointDetailSectionItem, so a row never needs to know its list position.
 * Each row shows an unread marker, a thumbnail, a bold two-line title, an optional action point
 * and labels, and a one-line client name. Nothing is stored here; every event goes back to the
 * caller through the callbacks.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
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

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.component.one_point_detail.OnePointDetailPriorityLabel
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.MrImage
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

/**
 * Items are drawn in the order given; an empty list leaves just the title and its divider.
 */
@Composable
fun OnePointDetailSection(
    items: List<OnePointDetailListItem.OnePointDetail>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (OnePointDetailListItem.OnePointDetail) -> Unit,
    onClickItem: (OnePointDetailListItem.OnePointDetail) -> Unit,
) {
    // Everything below runs inside this theme, including the client-name colour that each row
    // reads from MaterialTheme.colors.
    M3ComAppTheme(
        m3Service = M3Service.ONE_POINT_DETAIL,
    ) {
        ServiceContainer {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ServiceTitle(
                    title = stringResource(id = R.string.one_point_detail_title),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Dividers go only between rows: with three items, lastIndex is 2, so dividers
                    // follow indexes 0 and 1, two in all.
                    items.forEachIndexed { index, item ->
                        OnePointDetailSectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
                        // 最後のセルの下にはDividerを表示しない
                        if (index < items.lastIndex) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one row; the caller decides what appearing and clicking mean, usually by capturing the
 * item in the lambdas.
 */
@Composable
fun OnePointDetailSectionItem(
    item: OnePointDetailListItem.OnePointDetail,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so the 12dp padding sits inside the touch target and the
    // whole padded row responds.
    Row(
        modifier = Modifier
            .clickable(
                onClick = onClick,
            )
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The 15dp top padding moves the marker down from the row's top edge, since the row aligns
        // its children to Alignment.Top.
        UnreadMarker(
            modifier = Modifier.padding(top = 15.dp),
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            MrImage(
                imageUrl = item.thumbnailUrl,
            )
            // weight(1f) gives the text column the width left after the marker and image, which is
            // the width the ellipsis rules below work within.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title is capped at two lines; 1.25em at 16sp gives a 20sp line height.
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The action point appears only for a positive value; zero or a negative value
                    // shows nothing.
                    item.totalActionPoint.let {
                        if (it.value > 0) {
                            ActionPoint(it)
                        }
                    }
                    // When there are no labels the Row is skipped entirely, so the parent's 8dp
                    // spacing gets no empty slot.
                    item.labels.takeIf { it.isNotEmpty() }?.let {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            it.forEach {
                                OnePointDetailPriorityLabel(
                                    label = it.text,
                                    priority = it.priority,
                                )
                            }
                        }
                    }
                }
                // The client name keeps to one line and is cut with an ellipsis if it is too long.
                Text(
                    text = item.clientName,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
