package com.m3.app.android.feature.conference.commentlist

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.ConferenceActionCreator
import com.m3.app.android.domain.conference.ConferenceStore
import com.m3.app.android.domain.conference.model.ConferenceArticle
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.android.domain.conference.model.ConferenceTopic
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBanner
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.collectEvent
import dagger.assisted.AssistedFactory
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.feature.eop.ConferenceEopLogger
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The comments of one conference topic (the topic comes from the starting Intent through
 * [Factory], ConferenceNavigator.openCommentList): it loads the topic's first page, keeps the rows
 * the user expanded, puts the chosen in-house banner in the second row, records the topic in the
 * browsing history, and turns the rows' taps into store actions or screen events.
 */
class CommentListViewModel(
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    val eopLogger: ConferenceEopLogger,
    contentsStore: ContentsStore,
    conferenceStore: ConferenceStore,
    val conferenceActionCreator: ConferenceActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    val customizeAreaActions: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    deepLinkStore: DeepLinkStore,
    val rawTopicId: Int,
    val initialCommentId: Int?,
    launcherId: LauncherId,
) : ViewModel() {

    /** Built by ConferenceCommentListViewModelFactory with the values of the starting Intent. */
    @AssistedFactory
    interface Factory {
        fun create(topicId: Int, commentId: Int?, launcherId: LauncherId): CommentListViewModel
    }

    private val topicId = ConferenceTopicId(rawTopicId)

    private val commentIdToScrollTo: ConferenceCommentId? = initialCommentId?.let { ConferenceCommentId(it) }

    data class State(
        val isLoading: Boolean = true,
        val isLoadingMore: Boolean = false,
        val isRefreshing: Boolean = false,
        val title: String = "",
        val listItems: List<ListItem> = emptyList(),
    ) {
        sealed class ListItem {
            /** A comment; the first comment carries its topic (theme, view count, diseases, article). */
            data class CommentItem(
                val comment: ConferenceComment,
                val topic: ConferenceTopic?,
                val expanded: Boolean,
            ) : ListItem()

            /** The in-house banner of the comment list's display site. */
            data class InHouseBannerItem(val inHouseBanner: InHouseBanner) : ListItem()
        }
    }

    sealed class Event {
        data class Scroll(val index: Int) : Event()
        data class DeleteConfirm(val comment: ConferenceComment) : Event()
        data class ReportComplaint(val comment: ConferenceComment) : Event()
        data class Reply(val topic: ConferenceTopic, val comment: ConferenceComment) : Event()
        data class Link(val uri: Uri) : Event()
        data class Article(val article: ConferenceArticle) : Event()
        data class InHouseBanner(val inHouseBanner: com.m3.app.android.domain.customizearea.InHouseBanner) : Event()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Event()
        data object Finish : Event()
    }

    private val _uiState = MutableStateFlow(State())
    val uiState: StateFlow<State> = _uiState

    private val _event = MutableSharedFlow<ConsumableEvent<Event>>(replay = 1)
    val event: MutableSharedFlow<ConsumableEvent<Event>> = _event

    private val _error = MutableSharedFlow<ConsumableEvent<AppException>>(replay = 1)
    val error: MutableSharedFlow<ConsumableEvent<AppException>> = _error

    /** The page shown now, for paging and the reply screen. */
    var commentPage: TopicComments? = null
        private set

    /** Comments whose whole message is shown. */
    val expandedIds = HashSet<ConferenceCommentId>()

    fun getTopicIdValue(): Int = topicId.value

    private val inHouseBanners = customizeAreaStore.observeInHouseBanner(
        InHouseBannerDisplaySite.ConferenceCommentList,
        viewModelScope,
    )

    init {
        // A tap on a bottom tab or category elsewhere closes this screen.
        contentsStore.clickEvents.onEach {
            _event.emit(ConsumableEvent(Event.Finish))
        }.launchIn(viewModelScope)
        // Deep links dispatched while the screen is shown (an in-house banner's detail URL) are
        // opened from here.
        viewModelScope.launch {
            deepLinkStore.events.collectEvent { (appDeepLink, _) ->
                _event.emit(ConsumableEvent(Event.DeepLink(appDeepLink)))
            }
        }
        conferenceStore.topicsById.mapNotNull { it[topicId] }.onEach { page ->
            commentPage = page
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    isRefreshing = false,
                    title = page.topic.title,
                    listItems = buildItems(page),
                )
            }
            // The comments shown are marked read, so the topic's unread count on the top tab falls.
            conferenceActionCreator.addReadComments(topicId.value, HashSet(page.comments.map { it.id }))
            browsingHistoryActionCreator.saveHistory(
                page.topic.title,
                BrowsingHistoryService.ConferenceCommentList(topicId),
            )
        }.launchIn(viewModelScope)
        // A new banner list puts its banner into the rows already shown.
        inHouseBanners.onEach {
            commentPage?.let { page -> _uiState.update { it.copy(listItems = buildItems(page)) } }
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Scrolls once to the requested comment after its page has been loaded.
            val target = commentIdToScrollTo ?: return@launch
            val page = conferenceStore.topicsById.mapNotNull { it[topicId] }.first()
            val index = page.comments.indexOfFirst { it.id == target }
            if (index == -1) return@launch
            // The banner row stands before every comment but the first.
            val row = if (index >= 1 && inHouseBanners.value.peekItem() != null) index + 1 else index
            _event.emit(ConsumableEvent(Event.Scroll(row)))
        }
        // An error clears every loading indicator before the error is shown.
        conferenceStore.errorTopics.onEach { error ->
            _uiState.update { it.copy(isLoading = false, isLoadingMore = false, isRefreshing = false) }
            _error.emit(ConsumableEvent(error))
        }.launchIn(viewModelScope)
        conferenceActionCreator.loadCommentListItem(topicId.value)
        eopLogger.logLaunch(EopService.Conference, TrackingKey.ConferenceCommentList, launcherId)
    }

    /**
     * The page's comments, with the chosen in-house banner as the second row (after the only
     * comment when there is one comment); no banner before the comments have loaded.
     */
    private fun buildItems(page: TopicComments): List<State.ListItem> {
        val comments: List<State.ListItem> = page.comments.map { comment ->
            State.ListItem.CommentItem(
                comment = comment,
                topic = if (comment.number == 1) page.topic else null,
                expanded = comment.id in expandedIds,
            )
        }
        if (comments.isEmpty()) return comments
        val inHouseBanner = RotatingPicker.nextItem(inHouseBanners.value) ?: return comments
        return comments.toMutableList().apply { add(1, State.ListItem.InHouseBannerItem(inHouseBanner)) }
    }

    private fun emit(event: Event) {
        viewModelScope.launch { _event.emit(ConsumableEvent(event)) }
    }

    /** Pull to refresh: the first page and the in-house banners are loaded again. */
    fun refresh() {
        _uiState.update { it.copy(isRefreshing = true) }
        conferenceActionCreator.loadCommentListItem(topicId.value)
        customizeAreaActions.loadInHouseBanners(
            "m3comapp_8_1",
            listOf(InHouseBannerDisplaySite.ConferenceCommentList),
        )
    }

    /** The end of the list was reached: the next page is asked for when there is one. */
    fun loadMore() {
        val page = commentPage ?: return
        if (_uiState.value.isLoadingMore || !page.hasMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        conferenceActionCreator.loadAdditionalCommentListItem(page)
    }

    fun onClickReadMore(comment: ConferenceComment) {
        expandedIds += comment.id
        commentPage?.let { page -> _uiState.update { it.copy(listItems = buildItems(page)) } }
    }

    fun onClickRefer(comment: ConferenceComment) {
        conferenceActionCreator.addHelpfulToComment(topicId.value, comment)
    }

    fun onClickInappropriate(comment: ConferenceComment) {
        conferenceActionCreator.addInappropriateToComment(topicId.value, comment)
    }

    fun onClickComplaint(comment: ConferenceComment) = emit(Event.ReportComplaint(comment))

    fun onClickDelete(comment: ConferenceComment) = emit(Event.DeleteConfirm(comment))

    fun deleteConfirm(comment: ConferenceComment) {
        conferenceActionCreator.deleteComment(topicId.value, comment)
    }

    fun onClickReply(comment: ConferenceComment) {
        val topic = commentPage?.topic ?: return
        emit(Event.Reply(topic, comment))
    }

    fun onClickLink(uri: Uri) = emit(Event.Link(uri))

    fun onClickConferenceLink(link: ConferenceLink) = emit(Event.Link(Uri.parse(link.url.toString())))

    fun onClickThemePickup(themePickup: ConferenceThemePickup) = emit(Event.Link(Uri.parse(themePickup.url.toString())))

    fun onClickConferenceArticle(article: ConferenceArticle) = emit(Event.Article(article))

    /** The banner's detail opens, and its click is logged. */
    fun onClickInHouseBanner(inHouseBanner: InHouseBanner) {
        emit(Event.InHouseBanner(inHouseBanner))
        customizeAreaEventLogger.logClick(inHouseBanner)
    }

    /** The screen comes to the foreground: its page view is logged, again on each return. */
    fun onResume() {
        eopLogger.sendSimple(EopService.Conference, EopAction.PageView, TrackingKey.ConferenceCommentList, "conference_comment_list")
    }

    /** The screen leaves the foreground; the list keeps loading and nothing is logged. */
    fun onPause() = Unit

    /** The banner's row came into view: its view is logged. */
    fun onCreateItem(inHouseBanner: InHouseBanner) {
        customizeAreaEventLogger.logView(inHouseBanner)
    }
}
