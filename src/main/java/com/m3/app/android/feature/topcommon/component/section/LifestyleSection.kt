/*
 * Draws the lifestyle block of a top screen: a service title that can be clicked, a thin divider,
 * then one row per list item with dividers between the rows. LifestyleSection turns each item into
 * a LifestyleSectionItem and wraps the caller's callbacks so that each row's appear and click
 * events carry that row's item. One ThumbnailUrlBuilder is handed to every row, which uses it to
 * turn the item's image id into the URL it loads.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle
import com.m3.app.android.feature.common.compose.modifier.onAppear
import app.lifestyle.thumbnail.ThumbnailUrlBuilder
import app.lifestyle.thumbnail.rememberThumbnailUrlBuilder

/**
 * A single converter instance, either the default or one supplied by the caller, is passed to
 * every row rather than built per item.
 */
@Composable
fun LifestyleSection(
    items: List<LifestyleListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (LifestyleListItem) -> Unit,
    onClickItem: (LifestyleListItem) -> Unit,
    lifestyleUrlConverter: ThumbnailUrlBuilder = rememberThumbnailUrlBuilder(),
) {
    // Everything below is composed inside the theme for M3Service.LIFESTYLE, so theme lookups in
    // the rows, such as MaterialTheme.colors, read what that theme provides.
    M3ComAppTheme(m3Service = M3Service.LIFESTYLE) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(
                        id = R.string.lifestyle_timeline
                    ),
                    onClick = onClickServiceTitle
                )
                Divider(thickness = 0.5.dp)
                Column {
                    // An empty list still shows the title and its divider, just with no rows under
                    // them.
                    items.forEachIndexed { index, item ->
                        LifestyleSectionItem(
                            item = item,
                            lifestyleUrlConverter = lifestyleUrlConverter,
                            onAppear = {
                                onAppearItem(item)
                            },
                            onClick = {
                                onClickItem(item)
                            },
                        )
                        // Dividers go only between rows; with 3 items, indices 0 and 1 get one and
                        // index 2 does not, giving 2 dividers.
                        if (index < items.size - 1) {
                            Divider(thickness = 0.5.dp)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LifestyleSectionItem(
    item: LifestyleListItem,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 12 dp padding is part of the touch area and tapping
    // anywhere in the row fires onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the text column take whatever width is left after the 96 dp image and
        // the 8 dp gap, so long text is cut off with an ellipsis instead of pushing the image out
        // of the row.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // When categoryName is null, neither the spacer nor the second line is drawn, and the
            // centred image stays level with the title alone.
            item.categoryName?.let { description ->
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = description,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // The image keeps a fixed 96 by 54 dp box (a 16:9 ratio), so row height does not depend on
        // the loaded image; item.imageId always passes through the converter before loading.
        NetworkImage(
            url = lifestyleUrlConverter.build(item.imageId.value),
            modifier = Modifier
                .size(width = 96.dp, height = 54.dp)
                .clip(RoundedCornerShape(2.dp)),
        )
    }
}
