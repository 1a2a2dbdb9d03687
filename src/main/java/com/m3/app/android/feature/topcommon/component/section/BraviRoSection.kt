/*
 * Renders a titled list section with a service title, a thin divider, then one row per item, with
 * dividers only between rows. BraviRoSection wraps everything in the theme set to
 * M3Service.CLINICAL_DIGEST and a ServiceContainer. It passes each item to BraviRoSectionItem
 * along with one shared thumbnail URL builder. Callbacks are bound per item in the loop, so a row
 * only receives no-argument lambdas. Each row shows the title and publisher and, only when the
 * item has an imageId, a 60dp thumbnail.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import app.news.thumbnail.ThumbnailUrlBuilder
import app.news.thumbnail.ThumbnailUrlBuilderProvider
import com.m3.app.android.domain.braviro.model.BraviRoListItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

import dagger.hilt.android.EntryPointAccessors

/**
 * When no builder is passed, the default braviRoUrlConverter is fetched from the Hilt entry point
 * on the application context. Callers can pass their own ThumbnailUrlBuilder to skip that lookup.
 */
@Composable
fun BraviRoSection(
    items: List<BraviRoListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (BraviRoListItem) -> Unit,
    onClickItem: (BraviRoListItem) -> Unit,
    braviRoUrlConverter: ThumbnailUrlBuilder =
        LocalContext.current.let { context ->
            remember(context) {
                // Keying remember on context keeps this lookup from running on every
                // recomposition. A new LocalContext value starts a fresh lookup.
                EntryPointAccessors
                    .fromApplication(
                        context = context.applicationContext,
                        entryPoint = ThumbnailUrlBuilderProvider::class.java,
                    ).thumbnailUrlBuilder
            }
        },
) {
    M3ComAppTheme(m3Service = M3Service.CLINICAL_DIGEST) {
        ServiceContainer {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ServiceTitle(
                    title = stringResource(id = R.string.top_common_clinical_digest_title),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each item is captured in its own closures here, so onAppearItem and
                    // onClickItem receive the exact item of the row that fired.
                    items.forEachIndexed { index, item ->
                        BraviRoSectionItem(
                            item = item,
                            braviRoUrlConverter = braviRoUrlConverter,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
                        // Comparing with lastIndex places dividers only between rows. With three
                        // items, indices 0 and 1 get one and index 2 gets none. An empty list
                        // shows just the title and the top divider.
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
fun BraviRoSectionItem(
    item: BraviRoListItem,
    braviRoUrlConverter: ThumbnailUrlBuilder,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // clickable and onAppear come before padding, so the tap target spans the full width,
    // including the 12dp padding.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .onAppear(onAppear = onAppear)
                .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column the width left after the thumbnail and the 8dp spacing.
        // Long text therefore wraps instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Titles are capped at two lines with an ellipsis. At 16sp, 1.25em gives a 20sp line
            // height.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The publisher has no maxLines, so long values wrap onto as many lines as needed. At
            // 14sp, 1.5em gives 21sp lines.
            Text(
                text = item.publisher,
                color = MaterialTheme.colors.secondaryColor,
                fontSize = 14.sp,
                lineHeight = 1.5.em,
            )
        }
        // A null imageId leaves out the image entirely, and the text column then fills the whole
        // row.
        item.imageId?.let { imageId ->
            NetworkImage(
                url = braviRoUrlConverter.buildThumbnailUri(imageId),
                modifier =
                    Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(size = 2.dp)),
            )
        }
    }
}
