/*
 * Draws the pharmacist community topic card: TopicSectionList wraps TopicListContent in the app
 * theme and a content card, and TopicListContent calls TopicItem once per topic. Each TopicItem
 * shows the title, an optional status badge and a row of labels for last update, board name and
 * view count, built from the private IconLabel and BadgeText helpers. Click and appear events pass
 * upward as plain lambdas, and these composables hold no state of their own.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.pharmacisttop.section.R
import app.ui.components2.ContentCard
import app.datetime.DateTimeFormats
import com.m3.app.android.domain.pharmacisttop.model.PharmacistTopPharmacistCommunityTopic
import app.appear.appear
import theme.AppTheme

class TopicComposables {
    companion object {
        /**
         * Entry point for the section; it adds only theming and the card container and passes all
         * four arguments straight to TopicListContent, which decides list order and callback
         * wiring.
         */
        @Composable
        fun TopicSectionList(
            topics: List<PharmacistTopPharmacistCommunityTopic>,
            onClickServiceTitle: () -> Unit,
            onAppearItem: (PharmacistTopPharmacistCommunityTopic) -> Unit,
            onClickItem: (PharmacistTopPharmacistCommunityTopic) -> Unit,
        ) {
            AppTheme {
                ContentCard {
                    TopicListContent(
                        onClickServiceTitle = onClickServiceTitle,
                        topics = topics,
                        onAppearItem = onAppearItem,
                        onClickItem = onClickItem,
                    )
                }
            }
        }

        @Composable
        internal fun TopicItem(
            topic: PharmacistTopPharmacistCommunityTopic,
            onAppear: () -> Unit,
            onClick: () -> Unit,
        ) {
            // Modifier order matters here: clickable and appear come before padding, so the touch
            // target and the area tracked for appearance include the 12dp inset around the
            // content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        onClick = onClick,
                    )
                    .appear(
                        onAppear = onAppear
                    )
                    .padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Titles are capped at two lines and end in an ellipsis when longer.
                Text(
                    text = topic.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // At most one badge shows: a new topic takes precedence over a new comment,
                    // and when both flags are false no badge is drawn and the labels start at the
                    // row's left edge.
                    if (topic.isNewTopic) {
                        BadgeText(
                            text = stringResource(R.string.topic_badge_text_new_topic),
                            textColor = Color(0xFFB51B1B),
                            backgroundColor = Color(0xFFFDE9E8),
                        )
                    } else if (topic.isNewCommentPosted) {
                        BadgeText(
                            text = stringResource(R.string.topic_badge_text_new_comment),
                            textColor = Color(0xFF166004),
                            backgroundColor = Color(0xFFEBF9ED),
                        )
                    }
                    // The timestamp text comes from DateTimeFormats.formatRelativeToNow applied to
                    // the topic's updatedDate.
                    IconLabel(
                        icon = painterResource(R.drawable.ic_comment_icon),
                        text = DateTimeFormats.formatRelativeToNow(topic.updatedDate)
                    )
                    // The board name is the only weighted child, so the Row measures the other
                    // labels first and gives it the width that remains; with fill false it stays
                    // no wider than its text, and a long name ellipsizes on one line instead of
                    // pushing the view count off the row.
                    IconLabel(
                        modifier = Modifier.weight(1f, fill = false),
                        icon = null,
                        text = topic.boardName
                    )
                    IconLabel(
                        icon = painterResource(R.drawable.ic_visibility),
                        text = topic.viewCount.toString()
                    )
                }
            }
        }

        /**
         * Pairs an optional icon with one line of secondary-colored text; a null icon drops the
         * Image entirely, and a present image has no content description.
         */
        @Composable
        private fun IconLabel(
            icon: Painter?,
            text: String,
            modifier: Modifier = Modifier,
        ) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    Image(
                        painter = icon,
                        contentDescription = null,
                    )
                }
                Text(
                    text = text,
                    fontSize = 14.sp,
                    color = AppTheme.colors.textSecondary,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        /**
         * Background is applied before padding, so the rounded colored box spans the 6dp by 4dp
         * padding around the text.
         */
        @Composable
        private fun BadgeText(
            text: String,
            textColor: Color,
            backgroundColor: Color,
            modifier: Modifier = Modifier,
        ) {
            Text(
                modifier = modifier
                    .background(color = backgroundColor, shape = RoundedCornerShape(2.dp))
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                text = text,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 1.5.em,
                color = textColor,
            )
        }
    }
}
