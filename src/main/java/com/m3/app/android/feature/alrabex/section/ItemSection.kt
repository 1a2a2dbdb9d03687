/*
 * Community-list counterparts of the conference composables. ItemList adds the theme and card and
 * passes its callbacks on to CommunityListContent. ItemRow lays out one CommunityListItem with the
 * same title-plus-stats structure as ConferenceItem. ItemRow differs in filling the full width,
 * using different icons, and setting the stat text line height to 1em instead of 1.25em.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.ui.components2.ContentCard
import app.appear.appear
import theme.AppTheme

/**
 * Every argument passes through unchanged, except that onClickServiceTitle is handed over under
 * the name onClickTitle.
 */
@Composable
fun ItemList(
    items: List<CommunityListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (CommunityListItem) -> Unit,
    onClickItem: (CommunityListItem) -> Unit
) {
    AppTheme {
        ContentCard {
            CommunityListContent(
                onClickTitle = onClickServiceTitle,
                items = items,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem
            )
        }
    }
}

@Composable
fun ItemRow(
    item: CommunityListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // fillMaxWidth comes before clickable, so the tap target spans the full available width even
    // when the title is short. Padding comes after clickable, so the 12dp inset is also tappable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title is limited to one line with an ellipsis, matching the conference row's title.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null lastCommentedAt omits the time icon and text entirely, and the remaining two
            // stat groups shift left.
            item.lastCommentedAt?.let {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_time_after),
                        contentDescription = null
                    )
                    // The stat texts use 1.em line height, tighter than the 1.25.em of the title,
                    // so this row's stats sit slightly shorter than ConferenceItem's.
                    Text(
                        text = DateTimeUtils.formatRelative(it),
                        color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = 1.em
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_comment_icon),
                    contentDescription = null
                )
                // The comment count is rendered with plain toString, without formatting.
                Text(
                    text = item.commentCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 1.em
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_clip),
                    contentDescription = null
                )
                // The view count is shown beside the ic_clip icon. It also uses plain toString and
                // the app.theme2 secondary text color.
                Text(
                    text = item.viewCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 1.em
                )
            }
        }
    }
}
