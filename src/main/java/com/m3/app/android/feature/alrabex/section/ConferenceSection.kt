package com.m3.app.android.feature.alrabex.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.feature.topcommon.section.TopSection
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.shared.feature.eop.TopScreenTracker
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.map

class ConferenceSection(
    private val topEopLogger: TopScreenTracker,
    conferenceStore: ConferenceStore,
    private val conferenceNavigator: ConferenceNavigator,
    private val contentsActionCreator: ContentsActionCreator,
) : TopSection {
    override val key: String
        get() = "Conference"
    override val title: String
        get() = "Conference"

    /**
     * Only the last three categories reach the top screen, in the store's own order. With fewer
     * than three, all of them are kept.
     */
    private val conferenceState = conferenceStore
        .categories
        .map { categories -> categories.takeLast(3) }

    @Composable
    override fun InternalRender() {
        val context = LocalContext.current
        // The flow is collected only while the lifecycle is at least started. It starts from an
        // empty list, so the first frame draws nothing until the store emits.
        val items = conferenceState.collectAsStateWithLifecycle(
            initialValue = emptyList()
        ).value
        // A tap is logged before navigation starts. The log uses the section title as its name and
        // the item's event id.
        ConferenceSection(
            conferences = items,
            onClickTitle = ::toConferenceList,
            onAppearItem = ::markAsSeen,
            onClickItem = { conferenceCategory ->
                topEopLogger.onClickConference(
                    sectionName = title,
                    eventId = conferenceCategory.eventId
                )
                conferenceNavigator.launchConferenceGame(
                    context = context,
                    id = conferenceCategory.type.id,
                    title = conferenceCategory.title
                )
            }
        )
    }

    @Composable
    override fun hasItems(): Boolean {
        // This collects the same flow a second time. It reports false until the first emission
        // arrives, so the section can stay hidden briefly even when the store has data.
        val allCount = conferenceState
            .collectAsStateWithLifecycle(initialValue = emptyList())
            .value.size
        return allCount > 0
    }

    /**
     * Logs the "more" tap before opening the full conference list.
     */
    private fun toConferenceList() {
        topEopLogger.onClickConferenceMore(sectionName = title)
        conferenceNavigator.launchConferenceList()
    }

    private fun markAsSeen(conferenceCategory: ConferenceListItem) {
        contentsActionCreator.markContentsSeen(type = conferenceCategory.type)
    }
}
