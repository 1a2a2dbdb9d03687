/*
 * Builds a list section for the medical AI service: a tappable title, then one row per item, each
 * row showing a title, an optional label and a thumbnail. ElraVelSection lays out the title and
 * the rows, and binds each row's tap and appear events to that row's own item before passing them
 * to ElraVelSectionItem. The caller gets back the item that was tapped or shown, and does not need
 * to track row positions.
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.topcommon.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun ElraVelSection(
    items: List<ElraVelListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (item: ElraVelListItem) -> Unit,
    onClickItem: (item: ElraVelListItem) -> Unit,
) {
    // Everything inside is drawn under the theme chosen for M3Service.MEDICAL_AI, so theme colors
    // read by the rows come from that service's theme.
    M3ComAppTheme(M3Service.MEDICAL_AI) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(R.string.top_common_medical_ai),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    // Each callback captures its own item, so tapping the third row calls
                    // onClickItem with the third item.
                    items.forEachIndexed { index, item ->
                        ElraVelSectionItem(
                            item = item,
                            onClick = {
                                onClickItem(item)
                            },
                            onAppear = {
                                onAppearItem(item)
                            },
                        )
                        // Dividers go only between rows. With 3 items, lastIndex is 2, so dividers
                        // follow index 0 and 1, which makes two in all. An empty list shows just
                        // the title and the divider below it.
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
fun ElraVelSectionItem(
    item: ElraVelListItem,
    onClick: () -> Unit,
    onAppear: () -> Unit,
) {
    // The click target is the full row, padding included, because clickable is applied before
    // padding in the modifier chain.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With weight(1f), the text column takes whatever width is left after the 60dp image and
        // the 8dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // At 16sp with a line height of 1.25em, each line is 20sp tall. A title longer than
            // two lines is cut off with an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // When labelName is null, no Text is emitted, so spacedBy adds no 4dp gap under the
            // title.
            item.labelName?.let {
                Text(
                    text = it,
                    fontSize = 14.sp,
                    color = MaterialTheme.colors.getSecondaryColor(),
                )
            }
        }

        NetworkImage(
            url = item.thumbnailUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(2.dp)),
        )
    }
}
