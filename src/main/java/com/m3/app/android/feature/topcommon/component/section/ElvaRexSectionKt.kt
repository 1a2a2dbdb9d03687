/*
 * Renders a themed section that lists articles: a tappable service title, a divider, then one row
 * per article with thin dividers between rows. ElvaRexSection handles the list structure and
 * forwards each article to ElvaRexSectionItem. It binds that article into the click and appear
 * callbacks, so a row only sees no-argument lambdas. Each row shows the title, the publisher and,
 * when one exists, a thumbnail.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import android.net.Uri
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun ElvaRexSection(
    items: List<ElvaRexListItem.Article>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (item: ElvaRexListItem.Article) -> Unit,
    onClickItem: (ElvaRexListItem.Article) -> Unit,
) {
    // The whole section is composed inside the ELVAREX service theme, so the theme lookups in the
    // rows below happen under it.
    M3ComAppTheme(m3Service = M3Service.ELVAREX) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(id = R.string.service_members_media),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    // Each row gets lambdas that capture its own item, so a tap or an appearance
                    // reports that exact article to the caller.
                    items.forEachIndexed { index, item ->
                        ElvaRexSectionItem(
                            item = item,
                            onClick = { onClickItem(item) },
                            onAppear = { onAppearItem(item) },
                        )
                        // Dividers go only between rows, never after the last one: with 3 items
                        // lastIndex is 2, so dividers follow indices 0 and 1. An empty list draws
                        // only the title and its divider.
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
fun ElvaRexSectionItem(
    item: ElvaRexListItem.Article,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    // Because clickable comes before padding, the whole padded row is the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A weight of 1 with fill set to true gives this column all width left after the thumbnail
        // and spacing, so long text is constrained instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f, true),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The title is capped at two lines and cut with an ellipsis, which keeps row heights
            // bounded.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Text(
                text = item.publisher,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = TextUnit.Unspecified,
            )
        }
        // When thumbnailUrl is null no image is drawn, and the weighted text column takes the full
        // row width.
        val imageUri: Uri? = item.thumbnailUrl
        if (imageUri != null) {
            NetworkImage(
                imageUri,
                modifier = Modifier
                    .size(60.dp)
                    .clip(RoundedCornerShape(2.dp)),
            )
        }
    }
}
