/*
 * Holds the conference screen state and announces changes to it. Dispatched ConferenceAction
 * values are handled one at a time by handleConferenceAction, which rebuilds categories,
 * topicsById or searchState. Every category change is also written back through
 * ConferenceRepository. Plain events and errors are passed on through SharedFlows. A login change
 * from AuthEvent is reported through refreshed.
 */
package com.m3.app.android.domain.conference

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.conference.model.CommentRequest
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.conference.model.VoteRequest
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collection starts in init, so actions are handled from construction onward on GlobalScope, and
 * the launched jobs are never kept for cancelling.
 */
class ConferenceStore(
    dispatcher: Dispatcher,
    private val conferenceRepository: ConferenceRepository
) {
    /**
     * Each category carries its own paging state (nextPageNum, readableMore), which
     * CategoryTopicsLoaded advances.
     */
    private val _categories = MutableStateFlow<List<ConferenceCategory>>(emptyList())
    val categories: StateFlow<List<ConferenceCategory>> = _categories
    /**
     * These SharedFlows are created with default settings, so emit does not return until every
     * current collector has taken the value, and handling of the next action waits meanwhile.
     */
    val categoryLoadEnded = MutableSharedFlow<Unit>()

    /**
     * Only TopicLoaded adds entries; the other comment actions are dropped for a topic id that is
     * not in this map.
     */
    private val _topicsById = MutableStateFlow<Map<ConferenceTopicId, TopicComments>>(emptyMap())
    val topicsById: StateFlow<Map<ConferenceTopicId, TopicComments>> = _topicsById
    val topicsUpdated = MutableSharedFlow<Unit>()

    val commentsUpdated = MutableSharedFlow<Unit>()

    /**
     * Null means no search is active; SearchCleared sets it back to null.
     */
    private val _searchState = MutableStateFlow<ConferenceSearchResults?>(null)
    val searchState: StateFlow<ConferenceSearchResults?> = _searchState
    val searchUpdated = MutableSharedFlow<Unit>()

    val voteUpdated = MutableSharedFlow<VoteRequest>()
    val refreshed = MutableSharedFlow<Unit>()
    val updated = MutableSharedFlow<CommentRequest>()

    val errorCategories = MutableSharedFlow<AppException>()
    val errorTopics = MutableSharedFlow<AppException>()
    val errorComments = MutableSharedFlow<AppException>()
    val errorSearch = MutableSharedFlow<AppException>()
    val errorPost = MutableSharedFlow<AppException>()
    val errorDelete = MutableSharedFlow<AppException>()

    init {
        // Restores the saved categories without waiting for them; with nothing saved the list
        // stays empty until a CategoriesLoaded action arrives.
        GlobalScope.launch { conferenceRepository.getAllCategoriesCache()?.let { _categories.value = it } }
        // One collector handles the actions in dispatch order, so each branch reads the state left
        // by the branch before.
        dispatcher.observe(ConferenceAction::class)
            .onEach(::handleConferenceAction)
            .launchIn(GlobalScope)
        dispatcher.observe(AuthEvent::class)
            .onEach { event ->
                when (event) {
                    // A login change (a new account's profile) is announced through the same
                    // refreshed flow as a conference refresh or reload.
                    is AuthEvent.LoginEvent.Changed -> refreshed.emit(Unit)
                    else -> Unit
                }
            }
            .launchIn(GlobalScope)
    }
    /**
     * Every branch builds a new list or map and assigns it. Changing the current value in place
     * would not be seen, because a StateFlow only emits when the assigned value differs.
     */
    private suspend fun handleConferenceAction(action: ConferenceAction) {
        when (action) {
            is ConferenceAction.CategoriesLoaded -> {
                // categoryLoadEnded is emitted before the new list is set, so a collector that
                // reads categories right away may still see the old list.
                categoryLoadEnded.emit(Unit)
                _categories.value = action.categories
                conferenceRepository.updateCategoriesCache(action.categories)
            }
            is ConferenceAction.CategoryTopicsLoaded -> {
                categoryLoadEnded.emit(Unit)
                val newCategories = _categories.value.map { category ->
                    if (category.id != action.categoryId) return@map category
                    // A page is appended only when it is the category's expected next page. For
                    // example, with nextPageNum 2, page 2 is appended and nextPageNum becomes 3; a
                    // repeated page 2 then leaves the category unchanged.
                    if (category.nextPageNum != action.page) return@map category
                    category.copy(
                        readableMore = action.result.hasNext,
                        nextPageNum = category.nextPageNum + 1,
                        items = category.items + action.result.items
                    )
                }
                _categories.value = newCategories
                conferenceRepository.updateCategoriesCache(newCategories)
            }
            is ConferenceAction.TopicUnreadCountChanged -> {
                val newCategories = _categories.value.map { category ->
                    val newItems = category.items.map { item ->
                        if (item.id != action.topicId) return@map item
                        // The topic id is matched in every category, so a topic listed in two
                        // categories gets the count in both.
                        item.withUnreadCount(action.readCount)
                    }
                    category.copy(items = newItems)
                }
                _categories.value = newCategories
                conferenceRepository.updateCategoriesCache(newCategories)
            }
            is ConferenceAction.TopicLoaded -> {
                // A reload of a topic replaces its whole entry, including the comments, page and
                // hasMore gathered before.
                val newTopics = _topicsById.value.toMutableMap()
                newTopics[action.topicId] = action.topic
                _topicsById.value = newTopics
                topicsUpdated.emit(Unit)
            }
            is ConferenceAction.CommentsAppended -> {
                val newTopics = _topicsById.value.toMutableMap()
                val topic = newTopics[action.topicId] ?: return
                // For example, after page 1 has been stored as page 1, an append for page 1 is
                // added and the topic moves to page 2; a late or repeated append for page 1 is
                // then ignored and topicsUpdated is not emitted.
                if (topic.page != action.page) return
                val newTopic = topic.copy(
                    comments = topic.comments + action.comments,
                    hasMore = action.hasMore,
                    page = topic.page + 1
                )
                newTopics[action.topicId] = newTopic
                _topicsById.value = newTopics
                topicsUpdated.emit(Unit)
            }
            is ConferenceAction.CommentLiked -> {
                val newTopics = _topicsById.value.toMutableMap()
                val topic = newTopics[action.topicId] ?: return
                val newComments = topic.comments.map { comment ->
                    if (comment.id != action.commentId) return@map comment
                    // The helpful count is raised locally by one and the helpful action is
                    // disabled for that comment. Unlike the loading branches, no update signal is
                    // emitted here; only topicsById collectors see it.
                    comment.copy(
                        helpfulCount = comment.helpfulCount + 1,
                        permission = comment.permission.copy(allowsToHelpful = false)
                    )
                }
                val newTopic = topic.copy(comments = newComments)
                newTopics[action.topicId] = newTopic
                _topicsById.value = newTopics
            }
            is ConferenceAction.CommentUnliked -> {
                val newTopics = _topicsById.value.toMutableMap()
                val topic = newTopics[action.topicId] ?: return
                val newComments = topic.comments.map { comment ->
                    if (comment.id != action.commentId) return@map comment
                    // Only allowsToInappropriate is turned off; helpfulCount is left unchanged.
                    comment.copy(permission = comment.permission.copy(allowsToInappropriate = false))
                }
                val newTopic = topic.copy(comments = newComments)
                newTopics[action.topicId] = newTopic
                _topicsById.value = newTopics
            }
            is ConferenceAction.CommentDeleted -> {
                val newTopics = _topicsById.value.toMutableMap()
                val topic = newTopics[action.topicId] ?: return
                // Every comment with that id is removed, while page and hasMore stay as they were.
                val newComments = topic.comments.filterNot { it.id == action.commentId }
                val newTopic = topic.copy(comments = newComments)
                newTopics[action.topicId] = newTopic
                _topicsById.value = newTopics
            }
            is ConferenceAction.CommentReported -> {
                // The comment may appear in any loaded topic, so every topic is updated.
                val newTopics = _topicsById.value.mapValues { (_, topic) ->
                    topic.copy(comments = topic.comments.map { comment ->
                        if (comment.id == action.commentId) comment.copy(permission = comment.permission.copy(allowsToComplainReport = false))
                        else comment
                    })
                }
                _topicsById.value = newTopics
                // Unlike the like and delete branches, this one announces the change.
                commentsUpdated.emit(Unit)
            }
            is ConferenceAction.SearchResultsLoaded -> {
                val current = _searchState.value
                // Results of the same query are appended page by page; another query only replaces from page 1.
                if (current != null && action.results.searchWords == current.searchWords) {
                    // A page is merged only if it is the expected next one. For example, with
                    // nextPageNum 3, page 3 is appended and nextPageNum becomes 4, while a
                    // repeated page 2 changes nothing.
                    if (action.page == current.nextPageNum) {
                        val mergedItems = current.topics + action.results.topics
                        _searchState.value = ConferenceSearchResults(
                            searchWords = action.results.searchWords,
                            totalHit = action.results.totalHit,
                            hasNextPage = action.results.hasNextPage,
                            topics = mergedItems,
                            nextPageNum = action.page + 1
                        )
                    }
                } else if (action.page == 1) {
                    _searchState.value = action.results
                }
                // This is emitted even when the results were ignored.
                searchUpdated.emit(Unit)
            }
            is ConferenceAction.SearchCleared -> {
                // Clearing emits no searchUpdated; collectors of searchState still see the null.
                _searchState.value = null
            }
            is ConferenceAction.ErrorOccurred -> {
                // Each ErrorPlace goes to exactly one error flow. ReportComplaint errors go to
                // errorComments, and PostReply errors go to errorDelete.
                when (action.source) {
                    ConferenceAction.ErrorPlace.List -> {
                        // A category error also emits categoryLoadEnded, the same signal as a
                        // successful load.
                        categoryLoadEnded.emit(Unit)
                        errorCategories.emit(action.error)
                    }
                    ConferenceAction.ErrorPlace.CommentList -> errorTopics.emit(action.error)
                    ConferenceAction.ErrorPlace.ReportComplaint -> errorComments.emit(action.error)
                    ConferenceAction.ErrorPlace.Search -> errorSearch.emit(action.error)
                    ConferenceAction.ErrorPlace.PostTopic -> errorPost.emit(action.error)
                    ConferenceAction.ErrorPlace.PostReply -> errorDelete.emit(action.error)
                }
            }
            is ConferenceAction.VoteRequested -> voteUpdated.emit(action.request)
            is ConferenceAction.PostCompleted -> refreshed.emit(Unit)
            is ConferenceAction.CommentRequested -> updated.emit(action.request)
            // A reload, a completed post and a login change all emit the same refreshed signal, so
            // collectors cannot tell which one happened.
            ConferenceAction.Reload -> refreshed.emit(Unit)
        }
    }
}
