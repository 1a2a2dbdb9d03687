/*
 * Draws the recommended-message card of the doctor top from the data and callbacks passed in,
 * keeping no state of its own besides the pager position. CustomizeAreaList stacks the title, the
 * optional unread-zero banner, a sideways pager of message chunks and the optional unanswered-zero
 * banner. The two banner composables pick their text by banner subtype and share StatusButtonText.
 * RecommendedItemCard first reduces either message kind to a RecommendedRow and then draws a
 * single layout for both.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import alrabex.model.AlraBexRecommendedDorranexItem
import alrabex.model.AlraBexRecommendedItem
import alrabex.model.AlraBexRecommendedOnePointDetailItem
import app.appear.appear
import app.article.view.ImageLoader
import app.ui.components2.ContentCard
import app.ui.components2.SectionTitle
import com.m3.app.android.R
import com.m3.app.android.domain.customizearea.CompletedUnansweredZeroBannerStatus
import com.m3.app.android.domain.customizearea.CompletedUnreadZeroBannerStatus
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnansweredZeroBannerStatus
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBanner
import com.m3.app.android.domain.customizearea.UncompletedUnreadZeroBannerStatus
import theme.AppTheme

/**
 * The recommended-message area of the doctor top: its title (which opens every message), the
 * unread-zero banner, the pages of recommended messages (one page per chunk, swiped sideways) and
 * the unanswered-zero banner. A null banner or an empty page list draws nothing of its own.
 */
@Composable
fun CustomizeAreaList(
    recommendedMessages: List<List<AlraBexRecommendedItem>>,
    unansweredZeroBanner: UncompletedUnansweredZeroBanner?,
    unreadZeroBanner: UncompletedUnreadZeroBanner?,
    onRecommendedItemSeeAllClick: () -> Unit,
    onRecommendedItemImpression: (AlraBexRecommendedItem) -> Unit,
    onRecommendedItemClick: (AlraBexRecommendedItem) -> Unit,
    onUnansweredZeroBannerImpression: (UncompletedUnansweredZeroBanner) -> Unit,
    onUnansweredZeroBannerClick: (UncompletedUnansweredZeroBanner) -> Unit,
    onUnreadZeroBannerImpression: (UncompletedUnreadZeroBanner) -> Unit,
    onUnreadZeroBannerClick: (UncompletedUnreadZeroBanner) -> Unit,
) {
    // Everything below reads MaterialTheme.colors.primary, so it must stay inside AppTheme to get
    // the app's colors.
    AppTheme {
        ContentCard {
            Column {
                // Tapping the title runs the see-all callback, not a per-item one.
                SectionTitle(
                    title = stringResource(R.string.alrabex_recommended_message_title),
                    onClick = onRecommendedItemSeeAllClick,
                )
                Divider(thickness = 0.5.dp)
                // This divider sits after the banner, so it separates the banner from the pager
                // below it.
                if (unreadZeroBanner != null) {
                    // Keyed on both the callback and the banner, so the lambda is rebuilt only
                    // when either changes and stays the same object across other recompositions.
                    val onClick = remember(onUnreadZeroBannerClick, unreadZeroBanner) { { onUnreadZeroBannerClick(unreadZeroBanner) } }
                    // The impression callback goes through Modifier.appear instead of being called
                    // during composition, so recomposing does not call it again.
                    val onAppear = remember(onUnreadZeroBannerImpression, unreadZeroBanner) { { onUnreadZeroBannerImpression(unreadZeroBanner) } }
                    ActionStatusButton(
                        item = unreadZeroBanner,
                        onClick = onClick,
                        modifier = Modifier.appear(onAppear),
                    )
                    Divider(thickness = 0.5.dp)
                }
                // With no chunks, the pager and its dividers are left out entirely.
                if (recommendedMessages.isNotEmpty()) {
                    // The page count is read from the current list, so 3 chunks give pages 0, 1
                    // and 2.
                    val pagerState = rememberPagerState { recommendedMessages.size }
                    HorizontalPager(state = pagerState) { page ->
                        val items = recommendedMessages[page]
                        Column {
                            // Each item is a chunk member; its click and impression lambdas are
                            // remembered per item in the same way as the banners'.
                            items.forEachIndexed { index, item ->
                                val onClick = remember(onRecommendedItemClick, item) { { onRecommendedItemClick(item) } }
                                val onAppear = remember(onRecommendedItemImpression, item) { { onRecommendedItemImpression(item) } }
                                RecommendedItemCard(
                                    item = item,
                                    onClick = onClick,
                                    modifier = Modifier.appear(onAppear),
                                )
                                // Dividers go only between items: 3 items get dividers after index
                                // 0 and 1, and a single item (lastIndex 0) gets none.
                                if (index < items.lastIndex) {
                                    Divider(thickness = 0.5.dp)
                                }
                            }
                        }
                    }
                }
                // Unlike the unread banner, this divider comes before the banner, separating it
                // from the pager or title above.
                if (unansweredZeroBanner != null) {
                    Divider(thickness = 0.5.dp)
                    val onClick = remember(onUnansweredZeroBannerClick, unansweredZeroBanner) { { onUnansweredZeroBannerClick(unansweredZeroBanner) } }
                    val onAppear = remember(onUnansweredZeroBannerImpression, unansweredZeroBanner) { { onUnansweredZeroBannerImpression(unansweredZeroBanner) } }
                    ServiceStatusButton(
                        item = unansweredZeroBanner,
                        onClick = onClick,
                        modifier = Modifier.appear(onAppear),
                    )
                }
            }
        }
    }
}

/** The unread-zero banner: how many messages are still unread and the points for reading them all, or that all are read. */
@Composable
fun ActionStatusButton(
    item: UncompletedUnreadZeroBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This when has no else branch, so it compiles only because these two are the only subtypes; a
    // new banner kind must be handled here. The uncompleted text is formatted with the unread
    // count first and then the point value.
    val text = when (item) {
        is UncompletedUnreadZeroBannerStatus ->
            stringResource(R.string.alrabex_unread_zero_banner_uncompleted, item.unreadCount, item.actionPoint.value)
        is CompletedUnreadZeroBannerStatus -> stringResource(R.string.alrabex_unread_zero_banner_completed)
    }
    // Both banners draw through StatusButtonText, so they look the same and differ only in text.
    StatusButtonText(text = text, onClick = onClick, modifier = modifier)
}

/** The unanswered-zero banner: the points for answering every questionnaire, or that all are answered. */
@Composable
fun ServiceStatusButton(
    item: UncompletedUnansweredZeroBanner,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This is exhaustive over the two subtypes as well; the uncompleted text takes only the point
    // value.
    val text = when (item) {
        is UncompletedUnansweredZeroBannerStatus ->
            stringResource(R.string.alrabex_unanswered_zero_banner_uncompleted, item.actionPoint.value)
        is CompletedUnansweredZeroBannerStatus -> stringResource(R.string.alrabex_unanswered_zero_banner_completed)
    }
    StatusButtonText(text = text, onClick = onClick, modifier = modifier)
}

/**
 * Draws one banner line as bold primary-colored text across the full width.
 */
@Composable
private fun StatusButtonText(text: String, onClick: () -> Unit, modifier: Modifier) {
    // Because clickable comes before padding, the 12dp padding lies inside the tap area.
    Text(
        text = text,
        color = MaterialTheme.colors.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
    )
}

/**
 * One recommended message: its title, who sent it (the MR and company, or the company and
 * labels of a one-point detail), the action points and its thumbnail.
 */
@Composable
fun RecommendedItemCard(
    item: AlraBexRecommendedItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val (title, sender, actionPoint, thumbnailUrl) = when (item) {
        is AlraBexRecommendedDorranexItem ->
            RecommendedRow(item.title, "${item.mrName}（${item.companyName}）", item.action.value, item.thumbnailUrl)
        is AlraBexRecommendedOnePointDetailItem ->
            RecommendedRow(item.title, (listOf(item.companyName) + item.labels).joinToString("　"), item.action.value, item.thumbnailUrl)
    }
    // The whole row is tappable, with the same clickable-then-padding order as the banners.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column whatever width is left after the 60dp thumbnail and the
        // 8dp gap.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The title gets at most 2 lines and the sender 1, each cut with an ellipsis so the
            // row height stays bounded.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(text = sender, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // The point value from the row is formatted into the string resource.
            Text(
                text = stringResource(R.string.alrabex_recommended_action_point, actionPoint),
                color = MaterialTheme.colors.primary,
                fontSize = 12.sp,
            )
        }
        // The thumbnail is a fixed 60dp square with its corners clipped to 2dp.
        ImageLoader.loadImage(
            url = thumbnailUrl,
            modifier = Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(2.dp)),
        )
    }
}

/**
 * Used only to destructure the result of the when in RecommendedItemCard into four values.
 */
private data class RecommendedRow(val title: String, val sender: String, val actionPoint: Int, val thumbnailUrl: android.net.Uri)
