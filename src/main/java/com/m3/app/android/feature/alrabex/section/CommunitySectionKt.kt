/*
 * Renders a section that lists community topics, with each row showing the topic text and some
 * counters. CommunitySection wraps everything in the community service theme and container, draws
 * a clickable title, then emits one CommunitySectionItem per topic in list order, with thin
 * dividers between them. Each row's closures capture that row's topic, so the caller's appear and
 * click callbacks get the exact topic for that row. Nothing here holds state, so the rows follow
 * the items list exactly as passed.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.alrabex.R
import com.m3.app.android.feature.topcommon.component.common.ServiceContainer
import com.m3.app.android.feature.topcommon.component.common.ServiceTitle

@Composable
fun CommunitySection(
    items: List<CommunityTopic>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (CommunityTopic) -> Unit,
    onClickItem: (CommunityTopic) -> Unit,
) {
    // Content is wrapped in M3ComAppTheme for the COMMUNITY service, and the MaterialTheme.colors
    // read inside the rows come from whatever theme that sets.
    M3ComAppTheme(m3Service = M3Service.COMMUNITY) {
        ServiceContainer {
            Column {
                ServiceTitle(
                    title = stringResource(2131886435),
                    onClick = onClickServiceTitle,
                )
                Divider(thickness = 0.5.dp)
                Column {
                    // Dividers go only between rows. With three items, indices 0 and 1 are
                    // followed by a divider and index 2 (lastIndex) is not. An empty list draws
                    // the title and its divider with no rows.
                    items.forEachIndexed { index, item ->
                        CommunitySectionItem(
                            item = item,
                            onAppear = { onAppearItem(item) },
                            onClick = { onClickItem(item) },
                        )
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
fun CommunitySectionItem(
    item: CommunityTopic,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Because clickable comes before padding, the whole padded area
    // is the tap target, and fillMaxWidth stretches that target across the full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .onAppear(onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Long topic text is cut to one line ending in an ellipsis, so the title line never wraps.
        Text(
            text = item.topicText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This counter group is emitted only when postsWeek is non-null. Otherwise the row
            // starts with the comment count, and the 32dp spacing falls only between the groups
            // that are present.
            item.postsWeek?.let { postsWeek ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icons pass a null contentDescription, and each one sits next to the text
                    // that shows its value.
                    Image(
                        painter = painterResource(R.drawable.ic_success),
                        contentDescription = null,
                    )
                    Text(
                        text = DateTimeUtils.formatDateTime(postsWeek),
                        color = MaterialTheme.colors.secondaryColor,
                        fontSize = 14.sp,
                        lineHeight = 1.em,
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_comment),
                    contentDescription = null,
                )
                // The count is shown through plain toString, with no grouping or abbreviation;
                // likeCount below is shown the same way.
                Text(
                    text = item.postCount.toString(),
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_like),
                    contentDescription = null,
                )
                Text(
                    text = item.likeCount.toString(),
                    color = MaterialTheme.colors.secondaryColor,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
        }
    }
}
