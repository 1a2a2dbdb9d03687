/*
 * Supplies the conference block of the top screen. The ConferenceSection class reduces the store's
 * category flow to the first category's items, collects it with lifecycle awareness in render, and
 * hands the plain list to the stateless ConferenceSection composable. A title tap logs and
 * switches tabs, and an item tap opens that item's comment list. The stateless composable adds
 * theme and card around ConferenceListContent, which draws each entry with ConferenceItem. render
 * and hasItems each collect the flow separately, so each holds its own state.
 */
package com.m3.app.android.feature.alrabex.section

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.appear.appear
import app.ui.components2.ContentCard
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import theme.AppTheme

/**
 * Top-screen section for the conference: the topics of the store's first category; a tap opens
 * the topic's comments.
 */
class ConferenceSection(
    private val topEopLogger: TopScreenTracker,
    conferenceStore: ConferenceStore,
    private val conferenceNavigator: ConferenceNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    /**
     * key and title return the same fixed text, and title is also the value toConferenceList
     * passes to the click logger.
     */
    override val key: String
        get() = "Conference"

    override val title: String
        get() = "Conference"

    /**
     * With no categories, firstOrNull yields null and orEmpty turns it into an empty list, so
     * collectors never see null. Items of any category after the first are dropped.
     */
    private val conferenceState: Flow<List<ConferenceListItem>> = conferenceStore
        .categories
        .map { categories -> categories.firstOrNull()?.items.orEmpty() }

    @Composable
    override fun render() {
        // Read during composition so the click lambda, which runs later outside composition, still
        // has a Context to pass to the navigator.
        val context = LocalContext.current
        // Starts from an empty list, so the first frame draws nothing until the store emits.
        val items by conferenceState.collectAsStateWithLifecycle(initialValue = emptyList())
        // onAppearItem is a no-op here, so the appear modifier on each row triggers nothing. An
        // item tap passes the raw value of the item's id, null, and LauncherId.Top to
        // openCommentList.
        ConferenceSection(
            items = items,
            onClickServiceTitle = ::toConferenceList,
            onAppearItem = {},
            onClickItem = { item ->
                conferenceNavigator.openCommentList(context, item.id.value, null, LauncherId.Top)
            }
        )
    }

    /**
     * Must be composable because it reads collected state. It starts its own collection rather
     * than sharing the one in render.
     */
    @Composable
    override fun hasItems(): Boolean {
        // Reports false until the first emission arrives.
        val items by conferenceState.collectAsStateWithLifecycle(initialValue = emptyList())
        return items.isNotEmpty()
    }

    /**
     * Logs the title tap before switching to the conference tab.
     */
    private fun toConferenceList() {
        // The log call comes first, so the tap is recorded even if switching tabs moves the user
        // away from this screen.
        topEopLogger.logClickServiceTitle(title)
        contentsActionCreator.switchTab(M3Service.CONFERENCE)
    }
}

/**
 * Stateless counterpart that takes already-collected items and callbacks, so it needs no store,
 * tracker or navigator. Everything inside is drawn under AppTheme and within a ContentCard.
 */
@Composable
fun ConferenceSection(
    items: List<ConferenceListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (ConferenceListItem) -> Unit,
    onClickItem: (ConferenceListItem) -> Unit
) {
    AppTheme {
        ContentCard {
            ConferenceListContent(
                onClickServiceTitle = onClickServiceTitle,
                items = items,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem
            )
        }
    }
}

@Composable
fun ConferenceItem(
    item: ConferenceListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit,
) {
    // Modifier order matters: clickable and appear sit outside padding, so the 12dp padding counts
    // as part of the tap area. Unlike ItemRow, this column has no fillMaxWidth, so its width
    // depends on how it is measured inside ConferenceListContent.
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClick
            )
            .appear(onAppear)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The title stays on one line and is cut with an ellipsis, so every row keeps the same
        // title height.
        Text(
            text = item.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(32.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When lastCommentedAt is null, the whole time group is skipped. The comment and view
            // counts then start at the left edge, still 32dp apart.
            item.lastCommentedAt?.let {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(R.drawable.history_24px),
                        contentDescription = null,
                    )

                    // Stat text takes its color from app.theme2.AppTheme's LocalColors, not from
                    // the theme.AppTheme wrapper applied in the stateless ConferenceSection.
                    Text(
                        text = DateTimeUtils.formatRelative(it),
                        color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = 1.25.em
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.chat_bubble_24px),
                    contentDescription = null,
                )

                // Counts are shown with plain toString, so there is no digit grouping or
                // abbreviation; for example, 12345 displays as "12345".
                Text(
                    text = item.commentCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 1.25.em,
                )
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.visibility_24px),
                    contentDescription = null
                )

                Text(
                    text = item.viewCount.toString(),
                    color = app.theme2.AppTheme.LocalColors.current.textSecondary,
                    fontSize = 14.sp,
                    lineHeight = 1.25.em,
                )
            }
        }
    }
}
