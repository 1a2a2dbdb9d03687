/*
 * Renders the lower half of a writer's profile from an optional item and an optional customize
 * area, and keeps no state of its own. Every tap, and the customize area coming into view, is
 * turned into an ElvaRexWriterProfileViewModel.UiEvent and passed to onEvent. The caller owns the
 * data and decides what each event leads to.
 */
package com.m3.app.android.feature.elvarex.writer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.article.view.CustomizeAreaCard
import app.theme2.ThemeAccessors
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.feature.common.compose.modifier.onAppear
import java.time.format.DateTimeFormatter

/**
 * The part of a writer's profile below the profile text: the writer's articles, newest as given,
 * each opening its article, and the customize area of the ElvaRex detail pages. Nothing is drawn
 * until the writer has loaded.
 */
@Composable
fun WriterSection(
    item: ElvaRexWriterDetailItem?,
    bottomCustomizeArea: CustomizeArea?,
    onEvent: (ElvaRexWriterProfileViewModel.UiEvent) -> Unit,
) {
    if (item == null) return
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.members_media_writer_article_list),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
        )
        // With no articles the heading stays, composableContent is drawn under it, and the forEach
        // below adds neither rows nor dividers.
        if (item.articles.isEmpty()) {
            composableContent()
        }
        // Each row is preceded by its own divider, so the first divider separates the heading from
        // the first article, and nothing follows the last row unless a customize area is given.
        item.articles.forEach { article ->
            Divider()
            // clickable is applied before padding, so the whole row, its 10dp padding included,
            // takes the tap; the event carries the article itself, and the receiver of onEvent
            // decides where it leads.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onEvent(ElvaRexWriterProfileViewModel.UiEvent.ClickItem(article)) }
                    .padding(10.dp),
            ) {
                // Unread articles are bold; a title longer than two lines ends in an ellipsis.
                Text(
                    text = article.title,
                    fontSize = 14.sp,
                    fontWeight = if (article.isUnread) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The feature or series title and the date share one line, joined by a single
                // space, and are cut with an ellipsis when they do not fit.
                Text(
                    text = "${article.featureOrSeriesTitle} ${article.publishedAt.format(DATE_FORMAT)}",
                    color = ThemeAccessors.colors.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // The card and its divider are drawn only when a customize area is given.
        bottomCustomizeArea?.let { ca ->
            Divider()
            CustomizeAreaCard(
                customizeArea = ca,
                onClick = { onEvent(ElvaRexWriterProfileViewModel.UiEvent.ClickCustomizeArea(ca)) },
                modifier = Modifier.onAppear(key = ca) {
                    // The click event and the appear event both carry the same area, so the
                    // receiver can tell which area was shown or tapped.
                    onEvent(ElvaRexWriterProfileViewModel.UiEvent.AppearCustomizeArea(ca))
                },
            )
        }
    }
}

/**
 * Month and day are zero-padded to two digits, so month 4 and day 7 print as 04 and 07, and a
 * four-digit year gives a ten-character date.
 */
private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")
