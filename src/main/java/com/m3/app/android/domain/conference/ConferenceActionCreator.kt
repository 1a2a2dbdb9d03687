/*
 * Turns conference screen requests (reactions to comments, paging through topics, comments and
 * search results, posting and reporting) into repository calls, each run in its own coroutine
 * launched on GlobalScope. Every public method returns right away. The outcome arrives later as a
 * ConferenceAction passed to execute, which is inherited from DispatchingUseCase. A Result.Failure
 * or a caught AppException becomes ErrorOccurred, tagged with an ErrorPlace that names the screen
 * area the request came from. No paging state is kept here: callers pass page numbers and has-more
 * flags in through the category, item or results they hand in.
 */
package com.m3.app.android.domain.conference

import app.image.ImageFile
import app.result.DispatchingUseCase
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.ConferenceAction.ErrorPlace
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.util.Dispatcher
import logging.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ConferenceActionCreator(
    dispatcher: Dispatcher,
    private val conferenceRepository: ConferenceRepository,
) : DispatchingUseCase<ConferenceAction>(dispatcher) {
    /**
     * GlobalScope ties these coroutines to no lifecycle, so this class never cancels a launched
     * request, and its action is still dispatched after the caller has gone away.
     */
    private val globalScope: CoroutineScope = GlobalScope

    /**
     * Only the comment id goes to the repository; topicId is used just to build CommentLiked, so
     * the action can name the topic the comment belongs to.
     */
    fun addHelpfulToComment(topicId: Int, comment: ConferenceComment) {
        globalScope.launch {
            when (val result = conferenceRepository.reportHelpfulComment(comment.id.value)) {
                is Result.Success ->
                    execute(ConferenceAction.CommentLiked(ConferenceTopicId(topicId), comment.id))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.CommentList))
            }
        }
    }

    /**
     * On success this dispatches CommentUnliked with the same topic and comment ids that
     * addHelpfulToComment uses for CommentLiked.
     */
    fun addInappropriateToComment(topicId: Int, comment: ConferenceComment) {
        globalScope.launch {
            when (val result = conferenceRepository.reportInappropriateComment(comment.id.value)) {
                is Result.Success ->
                    execute(ConferenceAction.CommentUnliked(ConferenceTopicId(topicId), comment.id))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.CommentList))
            }
        }
    }

    fun addReadComments(topicId: Int, commentIds: HashSet<ConferenceCommentId>) {
        // An empty set returns before launching, so neither repository call is made and no action
        // is dispatched.
        if (commentIds.isEmpty()) return
        globalScope.launch {
            try {
                // The read count is read only after this call succeeds; if it fails, the count
                // is not requested and an Error is sent instead.
                conferenceRepository.addReadComments(topicId, commentIds)
                    .getOrThrow()
                // The dispatched number is whatever getReadCommentsCount returns after the add has
                // finished, so it already includes the ids just added.
                val count = conferenceRepository.getReadCommentsCount(topicId).getOrThrow()
                execute(ConferenceAction.TopicUnreadCountChanged(ConferenceTopicId(topicId), count))
            } catch (e: AppException) {
                execute(ConferenceAction.ErrorOccurred(e, ErrorPlace.List))
            }
        }
    }

    /**
     * Although no repository call is made, SearchCleared is still sent from a launched coroutine,
     * so it is dispatched after this method has returned rather than during the call.
     */
    fun clearSearchResult() {
        globalScope.launch {
            execute(ConferenceAction.SearchCleared)
        }
    }

    fun deleteComment(topicId: Int, comment: ConferenceComment) {
        globalScope.launch {
            when (val result = conferenceRepository.deleteComment(comment.id.value)) {
                is Result.Success ->
                    execute(ConferenceAction.CommentDeleted(ConferenceTopicId(topicId), comment.id))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.CommentList))
            }
        }
    }

    fun loadAdditionalCommentListItem(item: TopicComments) {
        // When the item reports no more comments, nothing is requested, so repeated scroll
        // triggers at the end of a list cost nothing.
        if (!item.hasMore) return

        // The page number is passed through unchanged and echoed in CommentsAppended; for example,
        // item.page = 2 asks for up to 500 comments of page 2 and reports page 2.
        val pageSize = 500
        globalScope.launch {
            when (val result =
                conferenceRepository.getCommentListItem(item.topic.id.value, item.page, pageSize)) {
                is Result.Success ->
                    execute(
                        ConferenceAction.CommentsAppended(
                            topicId = item.topic.id,
                            page = item.page,
                            comments = result.value.comments,
                            hasMore = result.value.hasMore,
                        )
                    )

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.CommentList))
            }
        }
    }

    fun loadAdditionalListItems(category: ConferenceCategory) {
        // A category whose readableMore is false is skipped without a request; updateAllCategories
        // sets it to false for every category it loads.
        if (!category.readableMore) return

        val pageSize = 20
        globalScope.launch {
            try {
                // One list call is followed by one read-count call per returned item, run one
                // after another; a page of 20 topics therefore costs 21 repository calls.
                val result = conferenceRepository
                    .getAdditionalListItems(category.id, category.nextPageNum, pageSize)
                    .getOrThrow().let { conferences ->
                        val items = conferences.items.map {
                            // getOrThrow here means a failure on any single item aborts the whole
                            // page: no partial CategoryTopicsLoaded is sent, only ErrorOccurred
                            // with ErrorPlace.List.
                            val readCount = conferenceRepository.getReadCommentsCount(it.id.value).getOrThrow()
                            it.withUnreadCount(readCount)
                        }
                        // Only the items are replaced; the other fields of the returned page are
                        // kept as the repository gave them.
                        conferences.copy(items = items)
                    }

                // The page reported is category.nextPageNum, the same number used for the request,
                // not one read back from the response.
                execute(
                    ConferenceAction.CategoryTopicsLoaded(
                        categoryId = category.id,
                        page = category.nextPageNum,
                        result = result,
                    )
                )
            } catch (e: AppException) {
                execute(ConferenceAction.ErrorOccurred(e, ErrorPlace.List))
            }
        }
    }

    fun loadCommentListItem(id: Int) {
        val pageSize = 500
        globalScope.launch {
            // Always loads page 1 with up to 500 comments, and reports it as TopicLoaded rather
            // than CommentsAppended; later pages go through loadAdditionalCommentListItem.
            when (val result = conferenceRepository.getCommentListItem(id, 1, pageSize)) {
                is Result.Success ->
                    execute(ConferenceAction.TopicLoaded(ConferenceTopicId(id), result.value))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.CommentList))
            }
        }
    }

    fun loadPostReplyItem(topicId: Int) {
        globalScope.launch {
            // Success is reported as CommentRequested carrying the repository value, and failure
            // uses ErrorPlace.PostReply.
            when (val result = conferenceRepository.getPostReplyItem(topicId)) {
                is Result.Success ->
                    execute(ConferenceAction.CommentRequested(result.value))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.PostReply))
            }
        }
    }

    fun loadPostTopicItem() {
        globalScope.launch {
            // Success is reported as VoteRequested carrying the repository value, and failure uses
            // ErrorPlace.PostTopic.
            when (val result = conferenceRepository.getPostTopicItem()) {
                is Result.Success ->
                    execute(ConferenceAction.VoteRequested(result.value))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.PostTopic))
            }
        }
    }

    fun postReply(
        topicId: Int,
        commentId: Int,
        nickname: Nickname,
        message: String,
        imageFiles: ArrayList<ImageFile>,
    ) {
        globalScope.launch {
            try {
                // The checks run before the repository call, so the reply is only sent once both
                // nickname and message have passed without throwing.
                Validator.checkNickname(nickname.value)
                Validator.checkComment(message)
                conferenceRepository.postReply(topicId, commentId, nickname, message, imageFiles)
                    .getOrThrow()
                // PostCompleted carries no ids, so it does not say which topic or comment was
                // replied to.
                execute(ConferenceAction.PostCompleted)
            } catch (e: AppException) {
                execute(ConferenceAction.ErrorOccurred(e, ErrorPlace.PostReply))
            }
        }
    }

    fun postTopic(
        nickname: Nickname,
        title: String,
        message: String,
        imageFiles: ArrayList<ImageFile>,
        diseaseId: Int,
        questionType: ConferenceQuestionType,
        useMailNotification: Boolean,
        themePickupId: ConferenceThemePickupId?,
    ) {
        globalScope.launch {
            try {
                // The checks run in order (nickname, then title, then message) and the first that
                // throws stops the rest and the post.
                Validator.checkNickname(nickname.value)
                Validator.checkTitle(title)
                Validator.checkComment(message)
                conferenceRepository.postTopic(
                    nickname,
                    title,
                    message,
                    imageFiles,
                    diseaseId,
                    questionType,
                    useMailNotification,
                    themePickupId,
                )
                    .getOrThrow()
                execute(ConferenceAction.PostCompleted)
            } catch (e: AppException) {
                execute(ConferenceAction.ErrorOccurred(e, ErrorPlace.PostTopic))
            }
        }
    }

    fun reportComplaint(
        id: Int,
        reason: ConferenceAbuseType,
        message: String,
    ) {
        globalScope.launch {
            // The same id is sent as the complaint target and reported back wrapped as a
            // ConferenceCommentId.
            when (val result = conferenceRepository.reportComplaint(id, reason, message)) {
                is Result.Success ->
                    execute(ConferenceAction.CommentReported(ConferenceCommentId(id)))

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.ReportComplaint))
            }
        }
    }

    fun search(query: String, results: ConferenceSearchResults?) {
        // A null results means a new search, while results with no next page means the end was
        // reached and nothing is requested.
        if (results != null && !results.hasNextPage) return

        // For example, results with nextPageNum = 3 requests page 3 of 20 hits, and
        // SearchResultsLoaded carries 3; a new search uses page 1.
        val nextPageNum = results?.nextPageNum ?: 1
        val pageSize = 20
        globalScope.launch {
            when (
                val result = conferenceRepository
                    .search(query, nextPageNum, pageSize)
            ) {
                is Result.Success ->
                    execute(
                        ConferenceAction.SearchResultsLoaded(
                            result.value,
                            nextPageNum,
                        )
                    )

                is Result.Failure ->
                    execute(ConferenceAction.ErrorOccurred(result.cause, ErrorPlace.Search))
            }
        }
    }

    fun sendCommentViewLog(commentIds: HashSet<ConferenceCommentId>) {
        if (commentIds.isEmpty()) return
        globalScope.launch {
            // The view log is sent in the background, and its outcome never reaches the
            // dispatcher.
            when (val result = conferenceRepository.sendCommentViewLog(commentIds)) {
                is Result.Success -> {
                    // Nothing to do.
                }

                is Result.Failure -> {
                    // A failure is only logged; no ErrorOccurred is dispatched, so the screen is
                    // never told about it.
                    AppLog.e(result.cause)
                }
            }
        }
    }

    fun updateAllCategories() {
        globalScope.launch {
            try {
                // Each category's items get a read count one after another, and any single
                // failure, whether in the category list or in one count, discards every category
                // and dispatches only ErrorOccurred.
                val result = conferenceRepository.getAllCategories()
                    .getOrThrow()
                    .map { category ->
                        val updateListItems = category.items.map {
                            val readCount = conferenceRepository.getReadCommentsCount(it.id.value).getOrThrow()
                            it.withUnreadCount(readCount)
                        }
                        // Every category is reset to readableMore = false and nextPageNum = 0, so
                        // loadAdditionalListItems returns early for each of them until their
                        // readableMore is set to true again.
                        category.copy(readableMore = false, nextPageNum = 0, items = updateListItems)
                    }

                execute(ConferenceAction.CategoriesLoaded(result))
            } catch (e: AppException) {
                execute(ConferenceAction.ErrorOccurred(e, ErrorPlace.List))
            }
        }
    }
}
