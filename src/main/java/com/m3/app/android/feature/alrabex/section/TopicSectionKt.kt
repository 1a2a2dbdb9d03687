/*
 * Renders the topic card and its rows. TopicSectionList wraps TopicSectionContent in the theme and
 * a content card and passes the service-title click through as its refresh action.
 * TopicSectionContent then calls TopicItem for each topic. Each row shows the bold title and then
 * a line of icon-and-text pairs for the updated date, comment count, like count and a rounded view
 * count.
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.alrabex.R
import app.ui.components2.ContentCard
import app.lounge.LoungeTopic
import app.appear.appear
import theme.AppTheme
import kotlin.math.ceil
import kotlin.math.floor

/**
 * トピック
 */
@Composable
fun TopicSectionList(
    topics: List<LoungeTopic>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (LoungeTopic) -> Unit,
    onClickItem: (LoungeTopic) -> Unit,
) {
    AppTheme {
        ContentCard {
            // The content object is built fresh on every recomposition and invoked at once by the
            // trailing parentheses, so it carries no state between calls.
            TopicSectionContent(
                onRefresh = onClickServiceTitle,
                topics = topics,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem,
            )()
        }
    }
}

/**
 * Builds one tappable topic row; the caller supplies appear and click actions already bound to the
 * topic.
 */
@Composable
fun TopicItem(
    topic: LoungeTopic,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Padding comes last in the modifier chain, so the clickable area covers the whole row
    // including its 12dp inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear = onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // No line limit is set, so long titles wrap over as many lines as they need.
        Text(
            text = topic.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
        )
        // The four metadata groups sit 24dp apart, each placing its icon 2dp from its text; none
        // of the icons has a content description.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(24.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_date_range),
                    contentDescription = null,
                )
                Text(
                    text = DateTimeUtils.formatDate(topic.updatedDate),
                    color = app.theme2.AppTheme.LocalColors.current.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_chat_bubble),
                    contentDescription = null,
                )
                Text(
                    text = topic.commentCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_favorite),
                    contentDescription = null,
                )
                Text(
                    text = topic.likeCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                Image(
                    painter = painterResource(id = R.drawable.ic_visibility),
                    contentDescription = null,
                )
                val context = LocalContext.current
                // Rounded up to tens; from 10,000 on shown in units of ten thousand with one decimal
                val viewCount = ceil(topic.viewCount / 10.0) * 10.0
                // Example: 1234 views becomes 1240 and is shown as 1240. 12345 becomes 12350;
                // 12350 / 1000 is 12.35, which floors to 12, and dividing by 10 passes 1.2 to the
                // string resource. 9995 rounds up to 10000 and so already takes the second branch,
                // giving 1.0.
                val viewCountString = if (viewCount < 10_000) {
                    viewCount.toInt().toString()
                } else {
                    // The figure is the string form of a Double, so whole values keep a trailing
                    // .0; for example, 20000 views gives 2.0.
                    context.getString(
                        R.string.common_lounge_view_count,
                        (floor(viewCount / 1000.0) / 10.0).toString(),
                    )
                }
                Text(
                    text = viewCountString,
                    color = app.theme2.AppTheme.LocalColors.current.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )
            }
        }
    }
}
