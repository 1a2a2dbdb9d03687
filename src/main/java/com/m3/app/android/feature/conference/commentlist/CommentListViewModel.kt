package com.m3.app.android.feature.conference.commentlist

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopService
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
 * The comments of one conference topic (the topic comes in the starting Intent,
 * ConferenceNavigator.openCommentList): it loads the topic's first page, keeps the rows the user
 * expanded, and turns the rows' taps into store actions or screen events.
 */
class CommentListViewModel(
    val eopLogger: ConferenceEopLogger,
    conferenceStore: ConferenceStore,
    val conferenceActionCreator: ConferenceActionCreator,
    private val topicId: ConferenceTopicId,
    private val commentIdToScrollTo: ConferenceCommentId?,
    launcherId: LauncherId,
) : ViewModel() {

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
        }
    }

    sealed class Event {
        data class Scroll(val index: Int) : Event()
        data class DeleteConfirm(val comment: ConferenceComment) : Event()
        data class ReportComplaint(val comment: ConferenceComment) : Event()
        data class Reply(val topic: ConferenceTopic, val comment: ConferenceComment) : Event()
        data class Link(val uri: Uri) : Event()
        data class Article(val article: ConferenceArticle) : Event()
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

    init {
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
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Scrolls once to the requested comment after its page has been loaded.
            val target = commentIdToScrollTo ?: return@launch
            val page = conferenceStore.topicsById.mapNotNull { it[topicId] }.first()
            val index = page.comments.indexOfFirst { it.id == target }
            if (index == -1) return@launch
            _event.emit(ConsumableEvent(Event.Scroll(index)))
        }
        // An error clears every loading indicator before the error is shown.
        conferenceStore.errorTopics.onEach { error ->
            _uiState.update { it.copy(isLoading = false, isLoadingMore = false, isRefreshing = false) }
            _error.emit(ConsumableEvent(error))
        }.launchIn(viewModelScope)
        conferenceActionCreator.loadCommentListItem(topicId.value)
        eopLogger.logLaunch(EopService.Conference, TrackingKey.ConferenceCommentList, launcherId)
    }

    private fun buildItems(page: TopicComments): List<State.ListItem> =
        page.comments.map { comment ->
            State.ListItem.CommentItem(
                comment = comment,
                topic = if (comment.number == 1) page.topic else null,
                expanded = comment.id in expandedIds,
            )
        }

    private fun emit(event: Event) {
        viewModelScope.launch { _event.emit(ConsumableEvent(event)) }
    }

    /** Pull to refresh: the first page is loaded again. */
    fun refresh() {
        _uiState.update { it.copy(isRefreshing = true) }
        conferenceActionCreator.loadCommentListItem(topicId.value)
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
}
