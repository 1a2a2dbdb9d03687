/*
 * Renders one pharmacist community list entry as a clickable card. The card shows an optional rank
 * badge, then the title, a status row and a counts row. The status row holds a new-topic or
 * new-comment tag, the relative update time and the board name. The counts row holds views,
 * comments and, when present, reactions. TopLabel draws the small colored tags, and LabeledRow
 * pairs an icon with a secondary-colored caption. PharmacistItemCard builds the whole card from a
 * PharmacistCommunityListItem using both helpers.
 */
package com.m3.app.android.feature.pharmacistcommunity.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DateRange
import androidx.compose.material.icons.outlined.Email
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.Alignment
import com.m3.app.android.R
import com.m3.app.android.domain.pharmacistcommunity.model.PharmacistCommunityListItem
import app.article.view.RankBadgeWithLabel
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.util.DateTimeUtils

/**
 * Draws a small bold tag. The background is applied before the padding, so the rounded 2dp
 * container color also fills the 4dp by 3dp inset around the text. A 1.em line height keeps the
 * 10sp line tight.
 */
@Composable
fun TopLabel(text: String, color: Color, containerColor: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier
            .background(containerColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp, vertical = 3.dp),
        color = color,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 1.em,
    )
}

/**
 * ラベル付きの行コンテナ
 * @param content ラベルと組み合わせるコンテンツ（アイコンやテキストなど）
 * @param label 表示するラベルのテキスト
 */
@Composable
fun LabeledRow(
    content: @Composable () -> Unit,
    label: String
) {
    // Puts the content before the label with 2dp between them and centers both vertically, so an
    // icon lines up with its caption.
    Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
        Text(
            text = label,
            color = ThemeColors.TextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 1.em,
        )
    }
}

// 共通の呼び出し部分
@Composable
fun PharmacistItemCard(item: PharmacistCommunityListItem, rank: Int?, onClick: () -> Unit) {
    // Because clickable comes before padding, taps on the 10dp inset also count. With
    // IntrinsicSize.Min height, the badge's fillMaxHeight matches the text column's height instead
    // of growing unbounded.
    Row(
        modifier = Modifier
            .clickable {
                onClick.invoke()
            }
            .padding(10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // A null rank means a plain card. It gets no badge and no 10dp spacer, so the column
        // starts right at the card's padding.
        if (rank != null) {
            // ランキングカードの場合
            RankBadgeWithLabel(rank, Modifier.fillMaxHeight())
            Spacer(Modifier.width(10.dp))
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Titles longer than three lines are cut off with an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // At most one status tag is shown. isNewTopic wins, so an item that is both a new
                // topic and has a new comment shows only the new-topic tag.
                if (item.isNewTopic) {
                    TopLabel(stringResource(R.string.pharmacist_community_label_new_topic), color = Color(0xFFB51B1B), containerColor = Color(0xFFFDE9E8))
                } else if (item.isNewCommentPosted) {
                    TopLabel(stringResource(R.string.pharmacist_community_label_new_comment), color = Color(0xFF166004), containerColor = Color(0xFFEBF9ED))
                }
                // The update time is shown in relative form by DateTimeUtils.formatRelative, next
                // to a calendar icon.
                LabeledRow(
                    content = {
                        Icon(Icons.Outlined.DateRange, contentDescription = null)
                    },
                    label = DateTimeUtils.formatRelative(item.updatedDateTime)
                )
                Text(
                    text = item.boardName,
                    color = ThemeColors.TextSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.em,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Counts are shown with plain toString, without grouping or shortening, so a view
                // count of 12345 appears as "12345".
                LabeledRow(
                    content = {
                        Icon(Icons.Outlined.Person, contentDescription = null)
                    },
                    label = item.viewCount.toString()
                )
                LabeledRow(
                    content = {
                        Icon(Icons.Outlined.Email, contentDescription = null)
                    },
                    label = item.commentCount.toString()
                )
                // reactionCount is nullable. When it is null, the thumbs-up entry is left out
                // entirely rather than shown as zero.
                item.reactionCount?.let {
                    LabeledRow(
                        content = {
                            Icon(Icons.Outlined.ThumbUp, contentDescription = null)
                        },
                        label = it.toString()
                    )
                }
            }
        }
    }
}
