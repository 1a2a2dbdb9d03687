package com.m3.app.android.domain.community

import com.m3.app.android.domain.auth.AuthEvent
import com.m3.app.android.domain.common.AppException
import app.community.ui.CommentsAndNewsArticle
import app.community.ui.CommunityMyPageItem
import app.community.ui.CommunityPostReplyItem
import app.community.ui.CommunitySearchResult
import app.community.ui.CommunityPostTopicItem
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import topicdetail.CommunityTopicDetail
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch

/**
 * Holds the community categories and updates them only from dispatched CommunityAction values and
 * logout; the collectors run in GlobalScope for the life of the process.
 */
class CommunityStore(
    dispatcher: Dispatcher,
    private val communityRepository: CommunityRepository,
) {
    private val mutableCategories = MutableStateFlow<List<CommunityCategory>>(emptyList())
    val categories: StateFlow<List<CommunityCategory>> = mutableCategories.asStateFlow()

    /** Emitted when a load has finished, with categories or with a list error. */
    private val mutableResetState = MutableSharedFlow<Unit>()
    val resetState: SharedFlow<Unit> = mutableResetState.asSharedFlow()

    private val mutableErrors = MutableSharedFlow<AppException>()
    val errors: SharedFlow<AppException> = mutableErrors.asSharedFlow()

    private val topics = MutableStateFlow<Map<CommunityTopicId, CommunityTopic>>(emptyMap())
    private val commentPages = MutableStateFlow<Map<CommunityTopicId, CommentsAndNewsArticle>>(emptyMap())

    /** The loaded topics with their comments, by topic; a topic appears once both have loaded. */
    val detailUpdates: Flow<Map<CommunityTopicId, CommunityTopicDetail>> =
        combine(topics, commentPages) { topics, pages ->
            topics.mapNotNull { (id, topic) ->
                pages[id]?.let { page -> id to CommunityTopicDetail(topic, page.comments, page.newsArticle) }
            }.toMap()
        }

    private val mutableHighlightTopics = MutableStateFlow<List<CommunityHighlightTopic>>(emptyList())
    val highlightTopics: StateFlow<List<CommunityHighlightTopic>> = mutableHighlightTopics.asStateFlow()

    private val mutableComplaintReportedEvent = MutableSharedFlow<Unit>()
    /** Emitted when a report of an inappropriate comment was accepted. */
    val complaintReportedEvent: SharedFlow<Unit> = mutableComplaintReportedEvent.asSharedFlow()

    private val mutableComplaintReportError = MutableSharedFlow<AppException>()
    /** Errors of reporting a comment, kept apart from the list's errors. */
    val complaintReportError: SharedFlow<AppException> = mutableComplaintReportError.asSharedFlow()

    private val mutableLoadErrors = MutableSharedFlow<AppException>()
    /** Errors of loading a comment list or acting on its comments, kept apart from the tab's errors. */
    val loadErrors: SharedFlow<AppException> = mutableLoadErrors.asSharedFlow()

    private val mutablePostReplyItem = MutableSharedFlow<CommunityPostReplyItem>()
    /** The reply form's nickname state and image permission, as each load brings it. */
    val postReplyItem: SharedFlow<CommunityPostReplyItem> = mutablePostReplyItem.asSharedFlow()

    private val mutableReplyPosted = MutableSharedFlow<Unit>()
    /** Emitted when a reply was posted. */
    val replyPosted: SharedFlow<Unit> = mutableReplyPosted.asSharedFlow()

    private val mutablePostReplyError = MutableSharedFlow<AppException>()
    /** Errors of loading the reply form or posting a reply. */
    val postReplyError: SharedFlow<AppException> = mutablePostReplyError.asSharedFlow()

    private val mutablePostTopicState = MutableStateFlow<CommunityPostTopicItem?>(null)
    /** The topic form's nickname state and postable categories, once loaded. */
    val postTopicState: StateFlow<CommunityPostTopicItem?> = mutablePostTopicState.asStateFlow()

    private val mutableOnSuccessEvent = MutableSharedFlow<CommunityTopicId>()
    /** The id of each topic posted. */
    val onSuccessEvent: SharedFlow<CommunityTopicId> = mutableOnSuccessEvent.asSharedFlow()

    private val mutableOnFailureEvent = MutableSharedFlow<AppException>()
    /** Errors of loading the topic form or posting a topic. */
    val onFailureEvent: SharedFlow<AppException> = mutableOnFailureEvent.asSharedFlow()

    private val mutableMyPageItem = MutableStateFlow<CommunityMyPageItem?>(null)
    /** The my page's activity summary and blocked users, once loaded. */
    val myPageItem: StateFlow<CommunityMyPageItem?> = mutableMyPageItem.asStateFlow()

    private val mutableRefreshRequests = MutableSharedFlow<Unit>()
    /** Emitted when the block status of a user of the my page was changed (the list shows it). */
    val refreshRequests: SharedFlow<Unit> = mutableRefreshRequests.asSharedFlow()

    private val mutableRetryRequests = MutableSharedFlow<Unit>()
    /** Emitted when changing the block status of a user failed; the list stays as it was. */
    val retryRequests: SharedFlow<Unit> = mutableRetryRequests.asSharedFlow()

    private val mutableSearchResult = MutableStateFlow<CommunitySearchResult?>(null)
    /** The comments found by the search screen so far, all loaded pages together. */
    val searchResult: StateFlow<CommunitySearchResult?> = mutableSearchResult.asStateFlow()

    private val mutableSearchCompleted = MutableSharedFlow<Unit>()
    /** Emitted when a search page has been loaded. */
    val searchCompleted: SharedFlow<Unit> = mutableSearchCompleted.asSharedFlow()

    init {
        // Restores the saved categories; with nothing saved the list stays as it is.
        GlobalScope.launch {
            communityRepository.getAllCategoriesCache()?.let { mutableCategories.value = it }
        }
        dispatcher.observe<CommunityAction>()
            .onEach { handle(it) }
            .launchIn(GlobalScope)
        dispatcher.observe<AuthEvent.LogoutEvent.LogoutComplete>()
            .onEach {
                mutableCategories.value = emptyList()
                communityRepository.clearCategoriesCache()
            }
            .launchIn(GlobalScope)
    }

    private suspend fun handle(action: CommunityAction) {
        when (action) {
            is CommunityAction.CategoriesLoaded -> {
                mutableCategories.value = action.categories
                mutableResetState.emit(Unit)
                communityRepository.updateCategoriesCache(action.categories)
            }
            is CommunityAction.AdditionalListItemsLoaded -> {
                // The page is appended to its category only and the next page number moves on by one.
                val updated = mutableCategories.updateAndGet { categories ->
                    categories.map { category ->
                        if (category.id != action.categoryId) {
                            category
                        } else {
                            category.copy(
                                readableMore = action.additionalItems.readableMore,
                                nextPageNum = category.nextPageNum + 1,
                                topics = category.topics + action.additionalItems.items,
                            )
                        }
                    }
                }
                mutableResetState.emit(Unit)
                communityRepository.updateCategoriesCache(updated)
            }
            is CommunityAction.TopicLoaded ->
                topics.update { it + (action.topic.id to action.topic) }
            is CommunityAction.CommentsLoaded -> {
                commentPages.update { it + (action.topicId to action.commentsAndNewsArticle) }
                mutableResetState.emit(Unit)
            }
            is CommunityAction.HighlightTopicsLoaded ->
                mutableHighlightTopics.value = action.topics
            is CommunityAction.PostReplyItemLoaded ->
                mutablePostReplyItem.emit(action.item)
            is CommunityAction.ReplyPosted ->
                mutableReplyPosted.emit(Unit)
            is CommunityAction.PostTopicItemLoaded ->
                mutablePostTopicState.value = action.item
            is CommunityAction.TopicPosted ->
                mutableOnSuccessEvent.emit(action.topicId)
            is CommunityAction.MyPageItemLoaded ->
                mutableMyPageItem.value = action.item
            is CommunityAction.BlockStatusChanged -> {
                mutableMyPageItem.update { item ->
                    item?.copy(
                        blockedUsers = ArrayList(
                            item.blockedUsers.map {
                                if (it.id == action.userId) it.copy(isUnblocked = action.isUnblocked) else it
                            },
                        ),
                    )
                }
                mutableRefreshRequests.emit(Unit)
            }
            is CommunityAction.SearchResultLoaded -> {
                mutableSearchResult.value = action.result
                mutableSearchCompleted.emit(Unit)
            }
            is CommunityAction.SearchCleared ->
                mutableSearchResult.value = null
            is CommunityAction.ComplaintReported ->
                mutableComplaintReportedEvent.emit(Unit)
            is CommunityAction.ErrorOccurred -> {
                when (action.location) {
                    // A list failure also ends the loading state, as a finished load does.
                    CommunityAction.ErrorLocation.List -> mutableResetState.emit(Unit)
                    CommunityAction.ErrorLocation.Detail -> {
                        mutableLoadErrors.emit(action.error)
                        return
                    }
                    CommunityAction.ErrorLocation.PostReply -> {
                        mutablePostReplyError.emit(action.error)
                        return
                    }
                    CommunityAction.ErrorLocation.PostTopic -> {
                        mutableOnFailureEvent.emit(action.error)
                        return
                    }
                    CommunityAction.ErrorLocation.BlockStatus -> {
                        mutableRetryRequests.emit(Unit)
                        return
                    }
                    // A my page or search failure goes to the errors below, without ending a list load.
                    CommunityAction.ErrorLocation.MyPage, CommunityAction.ErrorLocation.Search -> Unit
                    CommunityAction.ErrorLocation.Report -> {
                        mutableComplaintReportError.emit(action.error)
                        return
                    }
                }
                mutableErrors.emit(action.error)
            }
        }
    }
}
