/*
 * Renders the M3 TV block of a top screen as a themed card with a tappable service title, then one
 * row per list item showing a thumbnail and a title. M3TvSection binds each row's appear and click
 * events to that row's item, and M3TvSectionItem only lays out the row and forwards those events.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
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

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.m3tv.model.M3TvListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

/**
 * Themes the whole section with the M3TV service styling. An empty items list still shows the
 * title and its divider, but no rows.
 */
@Composable
fun M3TvSection(
    items: List<M3TvListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (M3TvListItem) -> Unit,
    onClickItem: (M3TvListItem) -> Unit,
) = M3ComAppTheme(m3Service = M3Service.M3TV) {
    ServiceContainer {
        Column {
            ServiceTitle(title = stringResource(R.string.feature_top_common_obj_m3_tv), onClick = onClickServiceTitle)
            Divider(thickness = 0.5.dp)
            Column {
                // Each lambda captures its own item, so a row's callbacks always report that row's
                // item.
                items.forEachIndexed { i, item ->
                    M3TvSectionItem(
                        item = item,
                        onAppear = { onAppearItem(item) },
                        onClick = { onClickItem(item) }
                    )
                    // Divider only between items, not after the last one
                    if (i < items.lastIndex) {
                        // With three items, i runs 0 to 2 and lastIndex is 2, so dividers follow
                        // rows 0 and 1 only.
                        Divider(thickness = 0.5.dp)
                    }
                }
            }
        }
    }
}

/**
 * clickable comes before padding, so the 12dp padding is part of the tap target.
 */
@Composable
fun M3TvSectionItem(
    item: M3TvListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) = Row(
    modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .onAppear(onAppear = onAppear)
        .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // The fixed 96 by 54 dp frame, a 16:9 ratio, gives every row the same image slot.
    NetworkImage(
        url = item.thumbnailUrl,
        modifier = Modifier
            .size(width = 96.dp, height = 54.dp)
    )
    // A 1.25em line height at 16sp gives 20sp per line, so a title takes at most 40sp, and longer
    // text ends in an ellipsis.
    Text(
        text = item.title,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.25.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}
