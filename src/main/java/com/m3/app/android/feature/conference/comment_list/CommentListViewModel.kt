/*
 * Drives the comment list screen for one conference topic. It asks the conference action creator
 * to load the topic's comments, watches the conference store for that topic's page, and turns each
 * page into list rows with an in-house banner slotted in as the second row. Store errors and load
 * completion reset the loading flags, and errors also go out on their own replayed stream. One-off
 * navigation, such as finishing or scrolling to a requested comment, goes out through a second
 * replayed event stream. Creation also logs a page view, with the launcher id mapped through
 * launcherIdToEop.
 */
package com.m3.app.android.feature.conference.comment_list

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.clinical_digest.model.BraviRoItemId
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.deeplink.AppDeepLink
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.launcherIdToEop
import com.m3.app.android.util.SingleEvent
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import conference.CommentCursor
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import eop.EopPage
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built through Factory with the topic id, an optional comment id to scroll to and the launcher
 * id; all other dependencies come from injection.
 */
class CommentListViewModel @AssistedInject constructor(
    private val conferenceEopLogger: ConferenceEopLogger,
    contentsStore: ContentsStore,
    conferenceStore: ConferenceStore,
    private val conferenceActionCreator: ConferenceActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    private val deepLinkStore: DeepLinkStore,
    @Assisted private val topicId: Int,
    @Assisted private val scrollToCommentId: Int?,
    @Assisted launcherId: LauncherId,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted topicId: Int,
            @Assisted scrollToCommentId: Int?,
            launcherId: LauncherId,
        ): CommentListViewModel
    }

    /**
     * Starts with the full-screen loading flag on and no rows until the first page or error
     * arrives.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isAdditionalLoadingVisible: Boolean = false,
        val isRefreshIndicatorVisible: Boolean = false,
        val title: String = "",
        val listItems: List<ListItem> = emptyList(),
    ) {
        sealed class ListItem {
            /**
             * topic is set only on the row for comment number 1, so only that row carries the
             * topic.
             */
            data class Comment(
                val comment: ConferenceComment,
                val topic: ConferenceTopic?,
                val isExpanded: Boolean,
            ) : ListItem()

            data class InHouseBanner(
                val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner,
            ) : ListItem()
        }
    }

    sealed class Event {
        data class Scroll(val index: Int) : Event()
        data class DeleteConfirm(val comment: ConferenceComment) : Event()
        data class ReportComplaint(val comment: ConferenceComment) : Event()
        data class Reply(val comment: ConferenceComment, val topic: ConferenceTopic) : Event()
        data class DeepLink(val appDeepLink: AppDeepLink) : Event()
        data object Finish : Event()
        data class Link(val uri: Uri) : Event()
        data class ImageDetail(
            val imageIds: List<ConferenceImageId>,
            val initialPosition: Int,
        ) : Event()

        data class BraviRoDetail(
            val braviRoItemId: BraviRoItemId,
        ) : Event()

        data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : Event()
    }

    private var conferenceCommentPage: CommentCursor? = null
    private val state = MutableStateFlow(State())
    /**
     * Carries every screen event, not only Finish, including Scroll; a replay of 1 hands the
     * newest event to a collector that subscribes late.
     */
    private val finishEvents = MutableSharedFlow<SingleEvent<Event>>(replay = 1)
    /**
     * Replays the newest store error the same way, so a late collector still receives it.
     */
    private val errorEvents = MutableSharedFlow<SingleEvent<AppException>>(replay = 1)
    private val lazyTopicId = lazy {
        ConferenceTopicId(value = topicId)
    }
    private val lazyScrollToCommentId = lazy {
        scrollToCommentId?.let { ConferenceCommentId(value = it) }
    }
    /**
     * Runs in viewModelScope; its value is read both when rows are rebuilt and when the scroll row
     * is computed.
     */
    private val inHouseBanner = customizeAreaStore.inHouseBannerChooser(
        site = InHouseBannerDisplaySite.ConferenceCommentList,
        coroutineScope = viewModelScope,
    )
    private val expandedComments = HashSet<ConferenceCommentId>()

    /**
     * Returns the plain Int unwrapped from the ConferenceTopicId, which is the form loadComments
     * receives.
     */
    fun getTopicId(): Int = lazyTopicId.value.value

    // Puts the currently chosen banner at the second position, replacing any earlier banner.
    private fun List<State.ListItem>.withInHouseBanner(): List<State.ListItem> {
        // An empty list stays empty, so the banner never appears without comments.
        if (isEmpty()) return emptyList()

        // With no chosen banner the list is returned as is, so a banner row already in it is kept.
        val inHouseBanner = inHouseBanner.value.chosenBanner()
            ?: return this

        // Old banner rows are dropped before inserting, so repeated calls leave exactly one.
        // Example: rows [c1, c2, banner] become [c1, banner, c2], and a single row [c1] becomes
        // [c1, banner].
        return filter { it !is State.ListItem.InHouseBanner }.toMutableList().apply {
            add(1, State.ListItem.InHouseBanner(inHouseBanner))
        }
    }

    init {
        contentsStore.finishRequested.onEach {
            finishEvents.emit(SingleEvent(Event.Finish))
        }.launchIn(viewModelScope)

        // Each new page for this topic rebuilds all rows and clears the loading and refresh flags,
        // and isExpanded goes back to false on every rebuild.
        conferenceStore.state.mapNotNull { it.topicComments[lazyTopicId.value] }.onEach { page ->
            conferenceCommentPage = page
            state.update {
                it.copy(
                    isLoadingVisible = false,
                    isRefreshIndicatorVisible = false,
                    title = page.topic.title,
                    listItems = page.comments.map { comment ->
                        State.ListItem.Comment(
                            comment = comment,
                            topic = if (comment.number == 1) {
                                page.topic
                            } else {
                                null
                            },
                            isExpanded = false,
                        )
                    }.withInHouseBanner(),
                )
            }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Scrolls once to the requested comment after its page has been loaded.
            val commentIdToScrollTo = lazyScrollToCommentId.value ?: return@launch
            // Waits for the first page of this topic in the store, then looks up the target
            // comment on that page only.
            val page = conferenceStore.state.mapNotNull { it.topicComments[lazyTopicId.value] }.first()
            val index = page.comments.indexOfFirst { it.id == commentIdToScrollTo }
            // A comment id that is not on that page produces no scroll event.
            if (index == -1) return@launch
            // The list has the banner at position 1 once a banner is chosen, so every comment
            // except the first is shifted by one. Example: comment at page index 3 scrolls to
            // row 4. Without a banner, the comment index is the row.
            val hasBanner = inHouseBanner.value.chosenBanner() != null
            finishEvents.emit(SingleEvent(Event.Scroll(if (hasBanner && index >= 1) index + 1 else index)))
        }
        // Completion hides the paging and refresh indicators but leaves isLoadingVisible alone;
        // only a new page or an error clears that flag.
        conferenceStore.loadingFinished.onEach {
            state.update { state -> state.copy(
                isAdditionalLoadingVisible = false,
                isRefreshIndicatorVisible = false,
            ) }
        }.launchIn(viewModelScope)
        // Errors hide every loading indicator before the error is passed on, so the screen does
        // not stay in a loading state.
        conferenceStore.errors.onEach {
            state.update { state -> state.copy(
                isLoadingVisible = false,
                isAdditionalLoadingVisible = false,
                isRefreshIndicatorVisible = false,
            ) }
            errorEvents.emit(SingleEvent(it))
        }.launchIn(viewModelScope)
        // Requests the comments once per ViewModel, after the collectors above have been launched.
        conferenceActionCreator.loadComments(getTopicId())
        // A change of chosen banner re-slots the banner row in the current rows without reloading
        // comments.
        inHouseBanner.onEach {
            state.update { v -> v.copy(listItems = v.listItems.withInHouseBanner()) }
        }.launchIn(viewModelScope)
        // Logs one conference page view when the ViewModel is created.
        val eop = launcherIdToEop(launcherId)
        conferenceEopLogger.logPage(
            service = EopService.Conference,
            pageValue = EopPage.EopPageValue,
            launcherId = eop,
        )
    }

}
