/*
 * Drives the comment screen of one community topic. It turns the topic detail that CommunityStore
 * publishes into two row lists, the whole thread and a reply view built around one main comment,
 * and keeps both in one State held in stateFlow. init attaches collectors for store and
 * customize-area flows, then requests the topic detail and comment list. Each detail update
 * rebuilds both lists and keeps any blocked comments the user already chose to see. Taps arrive as
 * onClick methods: they call CommunityActionCreator, rewrite rows through the companion helpers,
 * or emit one-shot Events for the screen, and most of them also send a tracking log.
 */
package com.m3.app.android.feature.community.commentlist

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.CommunityEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import converter.CommunityUrlConverter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey
import com.m3.app.android.util.collectEvent
import kotlinx.serialization.json.JsonPrimitive
import topicdetail.CommunityTopicDetail

class CommentListViewModel @AssistedInject constructor(
    browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val communityEopLogger: CommunityEopLogger,
    contentsStore: ContentsStore,
    communityStore: CommunityStore,
    val communityActionCreator: CommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    deepLinkStore: DeepLinkStore,
    val communityUrlConverter: CommunityUrlConverter,
    @Assisted("topicId") private val rawTopicId: Int,
    @Assisted("replySourceNumber") private val replySourceNumber: Int?,
    @Assisted launcherId: LauncherId,
    @Assisted("mainCommentId") rawMainCommentId: Int?,
) : ViewModel() {

    /**
     * Both fields get the same detail on every update and stay null until the first one arrives.
     * onClickFab and onClickReplyToComment do nothing while topicDetail is null, and
     * expandBlockedComment reads currentDetail.
     */
    var topicDetail: CommunityTopicDetail? = null
    var currentDetail: CommunityTopicDetail? = null

    /**
     * Every change goes through stateFlow.update with copy, so each collector in init rewrites
     * only its own fields on top of the latest value. isLoadingVisible starts true and is cleared
     * by the first detail update. mainCommentIndex is a row position inside replyListItems.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isAdditionalLoadingVisible: Boolean = false,
        val isRefreshIndicatorVisible: Boolean = false,
        val isFabVisible: Boolean = false,
        val title: String = "",
        val replyTitle: String = "",
        val topHighlightTopic: CommunityHighlightTopic? = null,
        val article: CommunityNewsArticle? = null,
        val listItems: List<ListItem> = emptyList(),
        val replyListItems: List<ListItem> = emptyList(),
        val bottomHighlightTopics: List<CommunityHighlightTopic> = emptyList(),
        val bottomCustomizeArea: CustomizeArea? = null,
        val mainCommentIndex: Int = 0,
        val mainComment: CommunityComment? = null,
    ) {
        /**
         * One row of listItems or replyListItems. Comment is a shown comment, including a blocked
         * one the user chose to see. BlockedComment is a single hidden row, and BlockedComments is
         * a run of hidden comments that directly follow each other in the fold, collapsed into one
         * row. Ca holds the middle customize area.
         */
        sealed class ListItem {
            /**
             * totalViewCount is set only on the first row of a list with no article, and only when
             * that row is comment number 1. isReplySourceBlocked tells whether the comment this
             * one replies to is blocked.
             */
            data class Comment(
                val comment: CommunityComment,
                val totalViewCount: Int?,
                val showTitle: Boolean,
                val isExpanded: Boolean,
                val isReplySourceBlocked: Boolean,
            ) : ListItem()

            /**
             * totalViewCount here is the topic's comment count.
             */
            data class Article(val article: CommunityNewsArticle, val totalViewCount: Int) : ListItem()
            data class BlockedComment(val comment: CommunityComment, val totalViewCount: Int?) : ListItem()
            data class BlockedComments(val comments: List<CommunityComment>) : ListItem()
            data class Ca(val ca: CustomizeArea) : ListItem()
        }
    }

    /**
     * One-shot requests for the screen, wrapped in ConsumableEvent and sent through events.
     */
    sealed class Event {
        data object Finish : Event()
        data class CommentList(val topicId: CommunityTopicId) : Event()
        data class ReplyToArticle(val article: CommunityNewsArticle, val topic: CommunityTopic) : Event()
        data class ReplyToComment(val comment: CommunityComment, val topic: CommunityTopic) : Event()
        data class DeleteConfirm(val comment: CommunityComment) : Event()
        data class ReportInappropriateConfirm(val comment: CommunityComment) : Event()
        data class BlockConfirm(val comment: CommunityComment) : Event()
        data class DeepLink(val appDeepLink: DeepLinkDestination) : Event()
        data class Link(val uri: Uri) : Event()
        data class ImageDetail(val imageUrls: ArrayList<String>, val initialPosition: Int) : Event()
        data class Scroll(val index: Int) : Event()
        data class Ca(val ca: CustomizeArea) : Event()
    }

    /**
     * Starts from the default State, so the loading indicator shows until the first detail update.
     */
    val stateFlow = MutableStateFlow(State())

    /**
     * Both flows are created with no replay and no buffer, so a value emitted while nothing
     * collects is dropped and is not kept for a later collector.
     */
    val events = MutableSharedFlow<ConsumableEvent<Event>>()
    val errors = MutableSharedFlow<ConsumableEvent<AppException>>()

    /**
     * Evaluated once on first read; topicId below reads through it, so every call uses the same
     * wrapped id.
     */
    val topicIdLazy = lazy { CommunityTopicId(rawTopicId) }

    private val topicId: CommunityTopicId
        get() = topicIdLazy.value

    /**
     * The comment to scroll to (the factory's comment id); null when none was passed.
     */
    val replySourcePostNumber = lazy { replySourceNumber?.let(::CommunityCommentId) }

    /**
     * Customize areas for the bottom and middle slots, observed for the lifetime of
     * viewModelScope. The middle one supplies the Ca row and the bottom one fills
     * State.bottomCustomizeArea; the combine in init refreshes both.
     */
    val bottomCustomizeArea = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.CommunityCommentListBottom,
        viewModelScope,
    )
    val middleCustomizeArea = customizeAreaStore.observeCustomizeArea(
        CustomizeAreaDisplaySite.CommunityCommentListMiddle,
        viewModelScope,
    )

    val hiddenCommentIds = HashSet<CommunityCommentId>()

    // Main comment of the reply list: the factory's main comment id, which only the reply list
    // passes; without it the reply list stays empty
    private val mainCommentId: CommunityCommentId? = rawMainCommentId?.let(::CommunityCommentId)

    /**
     * Each collector below runs in viewModelScope and stops when the view model is cleared. The
     * loads are requested only after the collectors are attached.
     */
    init {
        // Any click event from ContentsStore closes this screen through Event.Finish; the event's
        // value is not inspected.
        contentsStore.clickEvents.onEach {
            events.emit(ConsumableEvent(Event.Finish))
        }.launchIn(viewModelScope)

        // Only the first component of each deep-link event is used.
        viewModelScope.launch {
            deepLinkStore.events.collectEvent { (appDeepLink, _) ->
                events.emit(ConsumableEvent(Event.DeepLink(appDeepLink)))
            }
        }
        // The first highlight topic goes to the top slot and the rest to the bottom. For example,
        // [A, B, C] gives top A and bottom [B, C]; an empty list clears both.
        communityStore.highlightTopics.onEach { topics ->
            stateFlow.update { state ->
                state.copy(
                    topHighlightTopic = topics.firstOrNull(),
                    bottomHighlightTopics = topics.drop(1),
                )
            }
        }.launchIn(viewModelScope)

        // Keeps only updates whose map has an entry for this topic and skips the rest.
        val detailFlow = communityStore.detailUpdates.mapNotNull { it[topicId] }
        // Rebuilds the thread from scratch on every update. The previous rows are read first, so a
        // blocked comment the user already revealed (a Comment row whose comment is blocked) stays
        // a Comment row. Without that lookup it would fold back into a hidden row.
        detailFlow.onEach { detail ->
            // blocked comment を展開処理で分けるための map
            val commentListItemBlockedMap = stateFlow.value.listItems
                .filterIsInstance<State.ListItem.Comment>()
                .associateBy { it.comment.id }
            topicDetail = detail
            currentDetail = detail
            val article = detail.newsArticle
            val topic = detail.topic
            // At most one Article row, always first.
            val articleListItems = listOfNotNull(article?.let { State.ListItem.Article(article, topic.commentCount) })
            // Folds the comments in order. A comment is shown if it is not blocked or was revealed
            // before; otherwise it joins the hidden rows. Example with no article: #1 normal, #2
            // and #3 blocked, #4 normal, #5 blocked gives [Comment #1 with title and count,
            // BlockedComments(#2, #3), Comment #4, BlockedComments(#5)]. addCustomizeAreaItem then
            // puts the Ca row at index 1.
            val listItems: List<State.ListItem> =
                (
                    articleListItems +
                        detail.comments.fold<CommunityComment, List<State.ListItem>>(initial = emptyList()) { acc, comment ->
                            if (!comment.isBlocked ||
                                commentListItemBlockedMap[comment.id]?.comment?.isBlocked == true
                            ) {
                                acc + State.ListItem.Comment(
                                    comment = comment,
                                    totalViewCount = topic.commentCount.takeIf { articleListItems.isEmpty() && acc.isEmpty() && comment.number.value == 1 },
                                    // 本文がない場合は、最初のコメントにタイトルを表示
                                    showTitle = articleListItems.isEmpty() && acc.isEmpty(),
                                    isExpanded = false,
                                    isReplySourceBlocked = detail.comments.firstOrNull {
                                        it.number == comment.replySource?.postNumber
                                    }?.isBlocked ?: false,
                                )
                            } else { // blocked comment の展開処理
                                // A blocked comment that opens a list with no article becomes a
                                // single BlockedComment carrying the count. A blocked comment
                                // right after that row starts a new BlockedComments group, because
                                // only BlockedComments rows absorb more comments.
                                val lastItem = acc.lastOrNull()
                                when {
                                    // accが空でarticleもない場合は、blocked commentをそのまま追加
                                    acc.isEmpty() && article == null -> listOf(
                                        State.ListItem.BlockedComment(
                                            comment = comment,
                                            totalViewCount = topic.commentCount,
                                        ),
                                    )

                                    // 前のitemもblocked commentだったら１つのblocked commentsにまとめる
                                    lastItem is State.ListItem.BlockedComments ->
                                        acc.dropLast(1) + State.ListItem.BlockedComments(
                                            comments = lastItem.comments + comment,
                                        )

                                    else -> acc + State.ListItem.BlockedComments(comments = listOf(comment))
                                }
                            }
                        }
                    )
                    .let(::addCustomizeAreaItem) // カスタマイズ枠のitemを追加

            // isFabVisible holds when there is an article or the first row is comment #1, so a
            // hidden first row hides the button. This update also ends the refresh indicator set
            // by onRequestRefresh.
            stateFlow.update { state ->
                state.copy(
                    isLoadingVisible = false,
                    isRefreshIndicatorVisible = false,
                    isFabVisible = (article != null) ||
                        (listItems.firstOrNull() as? State.ListItem.Comment)?.comment?.number?.value == 1,
                    title = topic.title,
                    article = detail.newsArticle,
                    listItems = listItems,
                )
            }
            // main comment of the reply list
            val mainCommentByMainCommentId =
                detail.comments.find { it.id == mainCommentId }
            // Built only when the factory passed a main comment id that exists in this detail. The
            // previous reply rows are read the same way as the thread's rows, so revealed blocked
            // comments stay shown.
            if (mainCommentByMainCommentId != null) {
                // reply の item を展開する時に探しやすいようにする
                val commentListItemBlockedMap = stateFlow.value.replyListItems
                    .filterIsInstance<State.ListItem.Comment>()
                    .associateBy { it.comment.id }
                val replyArticle = detail.newsArticle
                val replyArticleListItems =
                    listOfNotNull(replyArticle?.let { State.ListItem.Article(replyArticle, topic.commentCount) })
                // walks the comments backwards, collecting the chain of reply sources of the main comment
                val replySourceComments = detail.comments.reversed()
                    .foldIndexed(initial = emptyList<CommunityComment>()) { index, acc, comment ->
                        when {
                            // the comment the main comment replies to
                            acc.isEmpty() && mainCommentByMainCommentId.replySource?.postNumber == comment.number ->
                                acc + comment

                            // the comment the last collected one replies to
                            acc.isNotEmpty() && acc.last().replySource?.postNumber == comment.number ->
                                acc + comment

                            // without an article the first comment is always included
                            index == detail.comments.size - 1 && replyArticle == null &&
                                detail.comments.first().id != mainCommentByMainCommentId.id ->
                                acc + detail.comments.first()

                            else -> acc
                        }
                    }
                // Rows are the reply-source chain (oldest first), then the main comment, then its
                // replies. Example with no article: main #5 replies to #3, #3 replies to #1, and
                // #6 replies to #5. The backward walk collects #3 then #1, so the rows are #1, #3,
                // #5, #6. A main comment with no reply source still gets the topic's first comment
                // ahead of it, unless it is that comment.
                val commentsToShow = replySourceComments.reversed() +
                    listOf(mainCommentByMainCommentId) +
                    // main comment への返信となるコメントを最後に追加
                    detail.comments
                        .fold<CommunityComment, MutableList<CommunityComment>>(mutableListOf()) { list, comment ->
                            if (comment.replySource?.postNumber == mainCommentByMainCommentId.number) {
                                // Only direct replies to the main comment, in thread order;
                                // replies to those replies are left out.
                                list += comment
                            }
                            list
                        }
                // Same row rules as the thread, except that the main comment is always a full
                // Comment row even when blocked. Title and count depend on replyArticle rather
                // than on the thread's article.
                val commentListItems = commentsToShow
                    .fold<CommunityComment, List<State.ListItem>>(emptyList()) { acc, comment ->
                        if (!comment.isBlocked ||
                            comment.id == mainCommentId ||
                            commentListItemBlockedMap[comment.id]?.comment?.isBlocked == true
                        ) {
                            acc + State.ListItem.Comment(
                                comment = comment,
                                totalViewCount = topic.commentCount.takeIf {
                                    replyArticle == null && acc.isEmpty() && comment.number.value == 1
                                },
                                showTitle = replyArticle == null && acc.isEmpty(),
                                isExpanded = false,
                                isReplySourceBlocked = detail.comments.firstOrNull {
                                    it.number == comment.replySource?.postNumber
                                }?.isBlocked ?: false,
                            )
                        } else { // blocked comment の展開処理
                            val lastItem = acc.lastOrNull()
                            when {
                                acc.isEmpty() && replyArticle == null -> listOf(
                                    State.ListItem.BlockedComment(
                                        comment = comment,
                                        totalViewCount = topic.commentCount,
                                    ),
                                )

                                lastItem is State.ListItem.BlockedComments ->
                                    acc.dropLast(1) + State.ListItem.BlockedComments(
                                        comments = lastItem.comments + comment,
                                    )

                                else -> acc + State.ListItem.BlockedComments(comments = listOf(comment))
                            }
                        }
                    }

                // mainCommentIndex counts the chain comments plus the article row. For example, an
                // article and a chain of two give 3.
                stateFlow.update { state ->
                    state.copy(
                        replyListItems = replyArticleListItems + commentListItems,
                        mainCommentIndex = replySourceComments.size + replyArticleListItems.size,
                        mainComment = mainCommentByMainCommentId,
                    )
                }
            } else {
                stateFlow.update { state ->
                    state.copy(
                        replyListItems = emptyList(),
                    )
                }
            }
            // Runs after every update, so each refresh records the topic in browsing history again
            // under its current title.
            browsingHistoryActionCreator.saveHistory(
                topic.title,
                BrowsingHistoryService.CommunityCommentList(topic.id),
            )
        }.launchIn(viewModelScope)

        viewModelScope.launch { ScrollToTopic(this@CommentListViewModel)() }

        // A store reset only ends the refresh and additional-loading indicators; both lists stay
        // as they are.
        communityStore.resetState.onEach {
            stateFlow.update { state ->
                state.copy(
                    isAdditionalLoadingVisible = false,
                    isRefreshIndicatorVisible = false,
                )
            }
        }.launchIn(viewModelScope)

        // Load errors end the same two indicators and are forwarded to errors. isLoadingVisible is
        // not touched, so it stays as it was.
        communityStore.loadErrors.onEach {
            stateFlow.update { state ->
                state.copy(
                    isAdditionalLoadingVisible = false,
                    isRefreshIndicatorVisible = false,
                )
            }
            errors.emit(ConsumableEvent(it))
        }.launchIn(viewModelScope)

        // onRequestRefresh requests the same two loads again.
        communityActionCreator.loadTopicDetail(topicId)
        communityActionCreator.loadCommentList(topicId)

        // A change in either customize area re-runs addCustomizeAreaItem on the current rows. That
        // drops the old Ca row, may place a newly picked one, and also refreshes the bottom area.
        // The combined values are ignored; the current ones are read through value.
        combine(
            bottomCustomizeArea,
            middleCustomizeArea,
        ) { _, _ -> }
            .onEach {
                stateFlow.update { state ->
                    state.copy(
                        listItems = addCustomizeAreaItem(state.listItems),
                        bottomCustomizeArea = bottomCustomizeArea.value.peekItem(),
                    )
                }
            }.launchIn(viewModelScope)

        // Sent once per view model, with the launcher id from the factory.
        communityEopLogger.logLaunch(
            EopService.Community,
            TrackingKey.CommunityCommentList,
            launcherId,
        )
    }

    /**
     * The event is emitted from a coroutine. The click log, the tap log and
     * replaceCustomizeAreasIfNeeded are called directly in this method.
     */
    fun onClickCustomizeArea(ca: CustomizeArea) {
        viewModelScope.launch {
            events.emit(ConsumableEvent(Event.Ca(ca)))
        }
        customizeAreaEventLogger.logClick(ca)
        communityEopLogger.sendSimple(
            EopService.Community,
            EopAction.Tap,
            TrackingKey.CommunityCommentList,
            "customize_area",
        )
        customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(ca)
    }

    /**
     * Unlike the other tap logs, this one adds the tapped topic id as a parameter; the screen then
     * opens that topic through Event.CommentList.
     */
    fun onClickHighlightTopic(topic: CommunityHighlightTopic) {
        communityEopLogger.send(
            EopService.Community,
            EopAction.Tap,
            TrackingKey.CommunityCommentList,
            "highlight_topic",
            mapOf("topic_id" to JsonPrimitive(topic.id.value)),
        )
        viewModelScope.launch { events.emit(ConsumableEvent(Event.CommentList(topic.id))) }
    }

    fun onClickFab() {
        // Returns without effect until the first detail arrives, because the reply needs the
        // topic.
        val topic = topicDetail?.topic ?: return
        viewModelScope.launch { emitFabReply(topic) }
    }

    /** An image tapped in a comment opens the comment's images in the full-screen viewer. */
    fun onClickImage(imageId: Long, commentId: Int) {
        viewModelScope.launch { emitImageDetail(imageId, commentId) }
    }

    /** A link tapped in a comment or the article opens as a web page. */
    fun onClickLink(uri: Uri) {
        viewModelScope.launch { events.emit(ConsumableEvent(Event.Link(uri))) }
    }

    fun onClickReplyToComment(comment: CommunityComment) {
        // Same guard as onClickFab: nothing happens before topicDetail is set.
        val topic = topicDetail?.topic ?: return
        viewModelScope.launch { emitReplyToComment(comment, topic) }
    }

    fun onClickInappropriate(comment: CommunityComment) {
        viewModelScope.launch { emitInappropriateConfirm(comment) }
    }

    fun onClickBlock(comment: CommunityComment) {
        viewModelScope.launch { BlockCommentAction(this@CommentListViewModel, comment)() }
    }

    fun onClickDelete(comment: CommunityComment) {
        viewModelScope.launch { DeleteCommentAction(this@CommentListViewModel, comment)() }
    }

    fun onClickAgree(comment: CommunityComment) {
        // Goes straight to the action creator with this screen's topic id. This method does not
        // touch stateFlow; rows change on the next detail update.
        communityActionCreator.agree(topicId, comment)
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityCommentList, "sansei")
    }

    fun onClickDisagree(comment: CommunityComment) {
        communityActionCreator.disagree(topicId, comment)
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityCommentList, "hantai")
    }

    /**
     * Called after the user confirms the dialog requested by a BlockConfirm event;
     * onDeleteConfirmed follows the same pattern for DeleteConfirm.
     */
    fun onBlockConfirmed(event: Event.BlockConfirm) {
        communityActionCreator.blockUser(topicId, event.comment)
    }

    fun onDeleteConfirmed(event: Event.DeleteConfirm) {
        communityActionCreator.deleteComment(topicId, event.comment)
    }

    /** Shows the whole message of the comment. */
    fun onClickExpand(comment: CommunityComment) {
        // Both lists are rewritten, so the comment is expanded wherever its id appears. The next
        // detail update rebuilds every row with isExpanded false.
        stateFlow.update {
            it.copy(
                listItems = highlightComment(comment, it.listItems),
                replyListItems = highlightComment(comment, it.replyListItems),
            )
        }
    }

    /** Shows a blocked user's comment for now. */
    fun onClickShowBlockedComment(item: State.ListItem.BlockedComment) {
        // Replaces the matching BlockedComment row with a Comment row in both lists. That row's
        // comment is still blocked, so later detail updates keep it shown. Comments inside a
        // BlockedComments group are not matched; onClickShowBlockedComments must split the group
        // first.
        stateFlow.update {
            it.copy(
                listItems = expandBlockedComment(item.comment, this, it.listItems),
                replyListItems = expandBlockedComment(item.comment, this, it.replyListItems),
            )
        }
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityCommentList, "view_temporarily")
    }

    /** Splits a group of blocked users' comments into one line per comment. */
    fun onClickShowBlockedComments(item: State.ListItem.BlockedComments) {
        // A group matches only when it holds the same ids in the same order.
        stateFlow.update {
            it.copy(
                listItems = mergeBlockedComments(item, it.listItems),
                replyListItems = mergeBlockedComments(item, it.replyListItems),
            )
        }
    }

    /** Logs the page view each time the screen comes back to the front. */
    fun onResume() {
        // The topic id is zero-padded to seven digits: 1234 gives community_view_0001234, and
        // longer ids print in full.
        communityEopLogger.sendSimple(EopService.Community, EopAction.PageView, TrackingKey.CommunityCommentList, "community_view_%07d".format(topicId.value))
    }

    fun onClickArrowUp() {
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityCommentList, "arrow_up")
    }

    fun onClickArrowDown() {
        communityEopLogger.sendSimple(EopService.Community, EopAction.Tap, TrackingKey.CommunityCommentList, "arrow_down")
    }

    fun onRequestRefresh() {
        // Only the refresh indicator is set here. The next detail update, store reset or load
        // error clears it.
        stateFlow.update { it.copy(isRefreshIndicatorVisible = true) }
        communityActionCreator.loadTopicDetail(topicId)
        communityActionCreator.loadCommentList(topicId)
    }

    /**
     * Called after each detail rebuild and whenever a customize area changes. Any old Ca row is
     * removed first, so there is never more than one. A new Ca row goes in at index 1 only if at
     * least two rows remain and the picker returns an area. Example: [Article, #1, #2] becomes
     * [Article, Ca, #1, #2], while a single-row list gets no Ca.
     */
    private fun addCustomizeAreaItem(listItems: List<State.ListItem>): List<State.ListItem> = when {
        listItems.isEmpty() -> emptyList()
        else -> {
            listItems.filter { it !is State.ListItem.Ca }
                .toMutableList()
                .also { mutableList ->
                    // the customize area goes in as the second item
                    if (1 < mutableList.size) {
                        RotatingPicker.nextItem(middleCustomizeArea.value)?.let {
                            mutableList.add(
                                1,
                                State.ListItem.Ca(
                                    ca = it,
                                ),
                            )
                        }
                    }
                }
        }
    }

    /** Comments whose rows were shown; sent as one view log each time the screen is left. */
    val readCommentIds = HashSet<CommunityCommentId>()

    fun onViewComment(comment: CommunityComment) {
        // Ids collect in a set, so a comment shown many times is logged once.
        readCommentIds += comment.id
    }

    fun sendViewLogs() {
        // Sends a copy of the set. The set is not cleared, so each call sends every id collected
        // since the view model was created.
        communityActionCreator.sendCommentViewLog(readCommentIds.toSet())
    }

    /** A customize area row shown logs its view. */
    fun onViewCustomizeArea(ca: CustomizeArea) {
        customizeAreaEventLogger.logView(ca)
        communityEopLogger.sendSimple(EopService.Community, EopAction.View, TrackingKey.CommunityCommentList, "customize_area")
    }

    fun hideComment(comment: CommunityComment) {
        hiddenCommentIds += comment.id
    }

    /**
     * The assisted names tell the Int parameters apart, since they share a type. launcherId needs
     * no name because it is the only LauncherId.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("topicId") rawTopicId: Int,
            @Assisted("replySourceNumber") replySourceNumber: Int?,
            launcherId: LauncherId,
            @Assisted("mainCommentId") rawMainCommentId: Int? = null,
        ): CommentListViewModel
    }

    companion object {
        /**
         * Compares id lists in order, so only a group holding exactly the same comments is split.
         * The new BlockedComment rows carry no count; every other row passes through unchanged.
         */
        fun mergeBlockedComments(
            blockedComments: State.ListItem.BlockedComments,
            listItems: List<State.ListItem>,
        ) = listItems.flatMap {
            when (it) {
                is State.ListItem.BlockedComments ->
                    when (it.comments.map { comment -> comment.id }) {
                        blockedComments.comments.map { comment -> comment.id } ->
                            it.comments.map { blockedComment ->
                                State.ListItem.BlockedComment(
                                    comment = blockedComment,
                                    totalViewCount = null,
                                )
                            }

                        else -> listOf(it)
                    }

                else -> listOf(it)
            }
        }

        /**
         * Rebuilds only the Comment row with the matching id, copying every field except
         * isExpanded; rows of other kinds are never matched.
         */
        fun highlightComment(comment: CommunityComment, listItems: List<State.ListItem>) = listItems.map {
            when (it) {
                is State.ListItem.Comment -> when {
                    it.comment.id == comment.id -> State.ListItem.Comment(
                        comment = it.comment,
                        totalViewCount = it.totalViewCount,
                        showTitle = it.showTitle,
                        isExpanded = true,
                        isReplySourceBlocked = it.isReplySourceBlocked,
                    )

                    else -> it
                }

                else -> it
            }
        }

        /**
         * Returns a new mutable list. The new Comment keeps the blocked row's count and shows the
         * title only for comment #1. isReplySourceBlocked is looked up in currentDetail and is
         * false before any detail arrives.
         */
        fun expandBlockedComment(
            comment: CommunityComment,
            viewModel: CommentListViewModel,
            listItems: List<State.ListItem>,
        ) = listItems.mapTo(mutableListOf<State.ListItem>()) { listItem ->
            if (listItem is State.ListItem.BlockedComment && listItem.comment.id == comment.id) {
                State.ListItem.Comment(
                    comment = comment,
                    totalViewCount = listItem.totalViewCount,
                    showTitle = (comment.number.value == 1),
                    isExpanded = false,
                    isReplySourceBlocked = viewModel.currentDetail?.comments?.firstOrNull {
                        it.number == comment.replySource?.postNumber
                    }?.isBlocked ?: false,
                )
            } else {
                listItem
            }
        }
    }
}
