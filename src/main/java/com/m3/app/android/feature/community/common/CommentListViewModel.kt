/*
 * Drives a community topic's comment screen. Each page of comments that the community store
 * publishes for this topic becomes rows for a main list and, when a main comment is chosen, for a
 * reply-thread list, and both are exposed through one State flow. Blocked comments fold into
 * collapsed rows that user actions can expand or reveal. Customize areas are re-spliced into the
 * main list whenever either of two choosers changes. The init collectors turn store events into
 * state, while the on* methods call the action creators, send tracking events and emit one-shot UI
 * events for the screen.
 */
package com.m3.app.android.feature.community.common

import analytics.ScreenTracker
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.community.CommunityActionCreator
import com.m3.app.android.domain.community.CommunityStore
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityPostNumber
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.community.model.ReplySource
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customize_area.CustomizeArea
import com.m3.app.android.domain.customize_area.CustomizeAreaActionCreator
import com.m3.app.android.domain.customize_area.CustomizeAreaStore
import com.m3.app.android.domain.deeplink.DeepLinkStore
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.eop.LauncherId
import deeplink.AppDeepLink
import factory.CommentListViewModelFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import listing.CommunityListPage
import tracking.EopTracker
import ui.Event
import uistate.UiStateChange

/**
 * Receives its stores and action creators through CommentListViewModelFactory; topicNumber fixes
 * the one topic whose pages this instance ever reads.
 */
class CommentListViewModel(
    private val tracker: EopTracker,
    contentsStore: ContentsStore,
    communityStore: CommunityStore,
    private val actionCreator: CommunityActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    deepLinkStore: DeepLinkStore,
    private val topicNumber: Int,
    launcherId: LauncherId,
) : ViewModel() {
    companion object {
        /**
         * The display site whose chosen area goes at list index 2, just after the first rows, when
         * the list is long enough.
         */
        private val underFirstCommentSite = CustomizeArea.DisplaySite.CommunityCommentListUnderFirstComment
        /**
         * The display site whose chosen area is always appended as the last row.
         */
        private val bottomSite = CustomizeArea.DisplaySite.CommunityCommentListBottom

        /**
         * ViewModelProvider returns the instance already held in the owner's store if one exists,
         * so the factory (and with it topicNumber and launcherId) only matters on the first call
         * for that owner.
         */
        fun obtainViewModel(topicNumber: Int, launcherId: LauncherId, owner: ViewModelStoreOwner, host: Host): CommentListViewModel {
            return ViewModelProvider(
                owner.viewModelStore,
                CommentListViewModelFactory(host, topicNumber, launcherId),
            ).get(CommentListViewModel::class.java)
        }

        /**
         * Pure helper: returns a new list where only rows that are Comment items with the same
         * comment id get isExpanded = true, copying every other field; other rows keep their
         * identity.
         */
        fun expandComment(
            comment: CommunityComment,
            listItems: List<State.ListItem>,
        ): List<State.ListItem> {
            return listItems.map { listItem ->
                if (listItem is State.ListItem.Comment &&
                    listItem.comment.id == comment.id
                ) {
                    State.ListItem.Comment(
                        listItem.comment,
                        listItem.totalViewCount,
                        listItem.isClickable,
                        listItem.showTitle,
                        isExpanded = true,
                        listItem.isReplySourceBlocked,
                    )
                } else {
                    listItem
                }
            }
        }

        /**
         * Finds every BlockedComments group whose comment ids equal the tapped group's ids in the
         * same order and splices in one BlockedComment row per comment in its place. The new rows
         * carry a null view count. Example: [Article, BlockedComments(c4, c5), Comment(c6)]
         * becomes [Article, BlockedComment(c4), BlockedComment(c5), Comment(c6)].
         */
        fun expandBlockedComments(
            item: State.ListItem.BlockedComments,
            listItems: List<State.ListItem>,
        ): List<State.ListItem> {
            val newListItems: MutableList<State.ListItem> = mutableListOf()
            listItems.forEach { listItem ->
                if (listItem is State.ListItem.BlockedComments) {
                    val listItemCommentIds: List<CommunityCommentId> = listItem.comments.map { it.id }
                    val itemCommentIds: List<CommunityCommentId> = item.comments.map { it.id }
                    // List equality compares order as well as ids, so a group with the same
                    // comments in another order is left collapsed.
                    if (listItemCommentIds == itemCommentIds) {
                        val newItems: List<State.ListItem.BlockedComment> = listItem.comments.map {
                            State.ListItem.BlockedComment(it, null)
                        }
                        newListItems.addAll(newItems)
                    } else {
                        newListItems.add(listItem)
                    }
                } else {
                    newListItems.add(listItem)
                }
            }
            return newListItems
        }

        /**
         * Turns a single BlockedComment row for the given comment into a normal Comment row with
         * isExpanded = false, keeping its view count. The model is passed in so the reply-source
         * check can read its latestPage.
         */
        fun replaceBlockedCommentItems(
            comment: CommunityComment,
            model: CommentListViewModel,
            listItems: List<State.ListItem>,
        ): List<State.ListItem> {
            return listItems.mapIndexed { index, listItem ->
                if (listItem is State.ListItem.BlockedComment &&
                    listItem.comment.id == comment.id
                ) {
                    val totalViewCount: Int? = listItem.totalViewCount
                    // true for every row except the first one; this value fills the third
                    // positional slot of Comment.
                    val showHeaderDivider: Boolean = index > 0
                    // true only for comment number 1; this value fills the fourth positional slot
                    // of Comment.
                    val isNumberCommentId: Boolean = comment.number.value == 1
                    // Looks up the comment this one replies to in the latest page; false when no
                    // page is loaded, the comment has no reply source, or the source is not on the
                    // page.
                    val isReplySourceBlocked: Boolean = model.latestPage?.comments?.firstOrNull {
                        val replySource = comment.replySource
                        val postNumber = replySource?.postNumber
                        it.number == postNumber
                    }?.isBlocked ?: false
                    State.ListItem.Comment(comment, totalViewCount, showHeaderDivider, isNumberCommentId, isExpanded = false, isReplySourceBlocked)
                } else {
                    listItem
                }
            }
        }
    }

    /**
     * Single source of UI state; every write goes through update so the copy-based changes from
     * collectors and click handlers are applied atomically.
     */
    val state: MutableStateFlow<State> = MutableStateFlow(State())
    /**
     * Has no replay or buffer, so an emit made while nobody is collecting is dropped rather than
     * delivered later.
     */
    val uiEvents: MutableSharedFlow<Event<UiEvent>> = MutableSharedFlow()
    /**
     * replay = 1 keeps the latest error for a collector that subscribes after it was emitted.
     */
    val errorEvents: MutableSharedFlow<Event<Throwable>> = MutableSharedFlow(replay = 1)

    /**
     * The wrapped topic id is built once, on first access, from topicNumber.
     */
    private val topicId: Lazy<CommunityTopicId> = lazy { CommunityTopicId(topicNumber) }

    /**
     * Kept as StateFlows so insertCustomizeAreas can read the current chooser synchronously
     * through value.
     */
    private val bottomCustomizeAreas: StateFlow<UiStateChange> =
        customizeAreaStore.observeCustomizeAreaChooser(bottomSite)
    private val underFirstCommentCustomizeAreas: StateFlow<UiStateChange> =
        customizeAreaStore.observeCustomizeAreaChooser(underFirstCommentSite)

    /**
     * Ids of comments the screen reported as read; a set, so repeated reports of the same comment
     * are stored once.
     */
    private val readCommentIds: MutableSet<CommunityCommentId> = hashSetOf()
    /**
     * Both page fields are set to the same page in the page collector; currentPage supplies the
     * topic for replies, while latestPage backs paging, view logs, image lookup and reply-source
     * checks.
     */
    private var currentPage: CommunityListPage? = null
    private var latestPage: CommunityListPage? = null
    /**
     * Set from outside to pick the main comment of the reply view; it also exempts that comment
     * from being collapsed when blocked.
     */
    var pendingCommentId: CommunityCommentId? = null

    /**
     * Starts with the full-screen loader visible and empty lists until the first page arrives.
     */
    data class State(
        val isLoadingVisible: Boolean = true,
        val isAdditionalLoadingVisible: Boolean = false,
        val isRefreshIndicatorVisible: Boolean = false,
        val isFabVisible: Boolean = false,
        val title: String = "",
        val replyTitle: String = "",
        val article: CommunityNewsArticle? = null,
        val listItems: List<ListItem> = listOf(),
        val replyListItems: List<ListItem> = listOf(),
        val mainCommentIndex: Int = 0,
        val mainComment: CommunityComment? = null,
    ) {

        /**
         * Row types shared by the main list and the reply list.
         */
        sealed class ListItem {
            data class Comment(
                val comment: CommunityComment,
                val totalViewCount: Int?,
                val isClickable: Boolean,
                val showTitle: Boolean,
                val isExpanded: Boolean,
                val isReplySourceBlocked: Boolean,
            ) : ListItem()

            data class Article(
                val article: CommunityNewsArticle,
                val totalViewCount: Int,
            ) : ListItem()

            /**
             * A collapsed run of consecutive blocked comments shown as one row;
             * expandBlockedComments opens it into single BlockedComment rows.
             */
            data class BlockedComments(
                val comments: List<CommunityComment>,
            ) : ListItem()

            /**
             * A single hidden comment; onClickViewTemporarily turns it into a Comment row.
             */
            data class BlockedComment(
                val comment: CommunityComment,
                val totalViewCount: Int?,
            ) : ListItem()

            /**
             * A customize-area row, inserted only by insertCustomizeAreas.
             */
            data class Ca(
                val ca: CustomizeArea,
            ) : ListItem()
        }
    }

    init {
        // Any update request from the contents store becomes a Reset UI event for the screen.
        contentsStore.updateRequests
            .onEach { uiEvents.emit(Event(UiEvent.Reset)) }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            // ディープリンクを画面イベントとして通知する
            deepLinkStore.appDeepLinks.collect { (appDeepLink, uri) ->
                uiEvents.emit(Event(UiEvent.DeepLink(appDeepLink, uri)))
            }
        }

        // Rebuilds both lists from scratch on each emission for this topic; pages for other topics
        // are filtered out by the map lookup.
        communityStore.commentListPages
            .mapNotNull { pages -> pages[topicId.value] }
            .onEach { page ->
                currentPage = page
                // 現時点の表示状態を保持する
                val oldListItems = state.value.listItems.mapNotNull { item ->
                    if (item is State.ListItem.Comment) item.comment.id to item else null
                }.toMap()

                latestPage = page

                // 記事をmodelに変換
                val newArticle = page.article
                val articleListItems: List<State.ListItem> = if (newArticle != null) {
                    // The article row uses the topic's total view count.
                    listOf(State.ListItem.Article(newArticle, page.topic.totalViewCount))
                } else {
                    listOf()
                }

                // コメントをmodelに変換
                var commentListItems: List<State.ListItem> = listOf()
                // Consecutive blocked comments are merged into one BlockedComments row. Example
                // with an article and comments c2 (visible), c3 and c4 (blocked), c5 (visible):
                // Article, Comment(c2), BlockedComments(c3, c4), Comment(c5).
                page.comments.forEach { comment ->
                    if (comment.isBlocked && oldListItems[comment.id]?.comment?.isBlocked != true) {
                        // A blocked comment that is the very first row with no article above it
                        // becomes a single BlockedComment with no expand toggle.
                        if (commentListItems.isEmpty() && newArticle == null) {
                            // 記事がなく先頭の隠しコメントなのでトグルなし
                            val totalViewCount = if (page.article == null) page.topic.totalViewCount else null
                            commentListItems = listOf(State.ListItem.BlockedComment(comment, totalViewCount))
                        } else if (commentListItems.lastOrNull() is State.ListItem.BlockedComments) {
                            // Replaces the trailing group with a copy that also contains this
                            // comment, keeping its order.
                            val oldItem: State.ListItem.BlockedComments = commentListItems.last() as State.ListItem.BlockedComments
                            commentListItems = commentListItems.dropLast(1) + State.ListItem.BlockedComments(oldItem.comments + comment)
                        } else {
                            commentListItems = commentListItems + State.ListItem.BlockedComments(listOf(comment))
                        }
                    } else {
                        // Only the very first row, when there is no article and the comment is
                        // number 1, shows the topic's view count; all other rows get null.
                        val totalViewCount: Int? = if (articleListItems.isEmpty() && commentListItems.isEmpty() && comment.number.value == 1) page.topic.totalViewCount else null
                        // 返信元が隠しコメントか検証
                        val isReplySourceBlocked: Boolean = page.comments.firstOrNull {
                            val replySource = comment.replySource
                            val postNumber = replySource?.postNumber
                            it.number == postNumber
                        }?.isBlocked ?: false
                        commentListItems = commentListItems + State.ListItem.Comment(
                            comment,
                            totalViewCount,
                            isClickable = articleListItems.isNotEmpty() || commentListItems.isNotEmpty(),
                            showTitle = articleListItems.isEmpty() && commentListItems.isEmpty(),
                            isExpanded = false,
                            isReplySourceBlocked,
                        )
                    }
                }

                val newListItems = articleListItems + commentListItems
                // Customize areas are added only to the main list; the reply list never gets them.
                val listItems = insertCustomizeAreas(newListItems)
                // The floating button is shown when the page has an article or when the first row
                // is comment number 1.
                val hasSpecialComment = page.article != null || (listItems.firstOrNull() as? State.ListItem.Comment)?.comment?.number?.value == 1
                state.update {
                    it.copy(
                        isLoadingVisible = false,
                        isRefreshIndicatorVisible = false,
                        isFabVisible = hasSpecialComment,
                        title = page.topic.title,
                        article = page.article,
                        listItems = listItems,
                    )
                }

                // The reply view is rebuilt from the same page when pendingCommentId matches a
                // comment on it; otherwise its rows are cleared.
                val mainComment: CommunityComment? = findMainComment(page.comments)
                if (mainComment != null) {
                    updateReplyListItems(page, mainComment)
                } else {
                    state.update {
                        it.copy(
                            replyListItems = listOf(),
                        )
                    }
                }
            }.launchIn(viewModelScope)

        // Marks the end of a load by hiding both the paging spinner and the pull-to-refresh
        // indicator.
        communityStore.loadFinished
            .onEach {
                state.update {
                    it.copy(
                        isAdditionalLoadingVisible = false,
                        isRefreshIndicatorVisible = false,
                    )
                }
            }
            .launchIn(viewModelScope)

        // Errors hide the same indicators as a finished load, so a failed request does not leave a
        // spinner running, and are then forwarded to errorEvents.
        communityStore.errors
            .onEach {
                state.update { state ->
                    state.copy(
                        isAdditionalLoadingVisible = false,
                        isRefreshIndicatorVisible = false,
                    )
                }
                errorEvents.emit(Event(it))
            }
            .launchIn(viewModelScope)

        // Requests the first page of comments; results come back through commentListPages above.
        actionCreator.loadCommentListItem(getTopicIdValue())

        // Whenever either chooser changes, the main list is rebuilt with fresh areas;
        // insertCustomizeAreas first strips the old ones, so areas never pile up.
        combine(bottomCustomizeAreas, underFirstCommentCustomizeAreas, ::Pair)
            .onEach {
                state.update { state ->
                    state.copy(listItems = insertCustomizeAreas(state.listItems))
                }
            }
            .launchIn(viewModelScope)

        (tracker as ScreenTracker).sendScreenView(launcherId, "m3comapp_4_2")
    }

    /**
     * Builds the reply view for one main comment: the article (if any), the chain of comments it
     * replies to, the comment itself and its direct replies. It sets mainCommentIndex to where the
     * main comment sits.
     */
    private fun updateReplyListItems(
        page: CommunityListPage,
        comment: CommunityComment,
    ) {
        // 現時点の表示状態を保持する
        val oldListItems: Map<CommunityCommentId, State.ListItem.Comment> =
            state.value.replyListItems.mapNotNull { item ->
                if (item is State.ListItem.Comment) item.comment.id to item else null
            }.toMap()

        // The topic supplies the view counts for the article row and for a leading BlockedComment.
        val pageTopic: CommunityTopic = page.topic

        // 記事をmodelに変換
        val newArticle: CommunityNewsArticle? = page.article
        val articleListItems: List<State.ListItem> = if (newArticle != null) {
            listOf(State.ListItem.Article(newArticle, pageTopic.totalViewCount))
        } else {
            listOf()
        }

        val comments: List<CommunityComment> = page.comments
        // リストアップ対象のコメントを取得する（末尾から返信元をたどる）
        var commentsForComplete: List<CommunityComment> = listOf()
        // Walks the page from newest to oldest, collecting ancestors. Example: the main comment is
        // no. 5 replying to no. 3, which replies to no. 1. Reversed order 5, 4, 3, 2, 1 picks 3
        // first, then 1, giving [3, 1]. Each step returns as soon as it matches, which keeps a
        // matched first comment from being added twice.
        comments.reversed().forEachIndexed { index: Int, it: CommunityComment ->
            // 返信元コメントを探す
            if (commentsForComplete.isEmpty()) {
                val replySource: ReplySource? = comment.replySource
                val postNumber: CommunityPostNumber? = replySource?.postNumber
                if (postNumber != null && postNumber == it.number) {
                    commentsForComplete = commentsForComplete + it
                    return@forEachIndexed
                }
            }
            // 返信元コメント取得済みの場合はさらにその返信元をたどる
            if (commentsForComplete.isNotEmpty()) {
                val replySource = commentsForComplete.last().replySource
                val postNumber: CommunityPostNumber? = replySource?.postNumber
                if (postNumber != null && postNumber == it.number) {
                    commentsForComplete = commentsForComplete + it
                    return@forEachIndexed
                }
            }
            // 最後まで見たら先頭のコメントをリストに加える
            if (index == comments.size - 1 && newArticle == null) {
                commentsForComplete = commentsForComplete + comments.first()
            }
        }

        // Direct replies only: comments whose reply source is the main comment's number; replies
        // to those replies are not included.
        val replyComments = comments.filter {
            val replySource = it.replySource
            val postNumber = replySource?.postNumber
            postNumber != null && postNumber == comment.number
        }
        // Ancestors were collected newest first, so reversing puts them in page order before the
        // main comment.
        val threadComments: List<CommunityComment> = commentsForComplete.reversed() + comment + replyComments

        // コメントをmodelに変換
        var commentListItems: List<State.ListItem> = listOf()
        threadComments.forEach { it: CommunityComment ->
            // 一時表示をしていない隠しコメントを非表示にする
            if (it.isBlocked && it.id != pendingCommentId) {
                // A blocked comment that the previous reply list showed as a Comment row stays a
                // normal row, so a revealed comment survives the reload.
                if (oldListItems[it.id]?.comment?.isBlocked == true) {
                    // 一時表示中なので通常コメントとして表示
                } else {
                    // These branches mirror the main list: a leading blocked comment with no
                    // article becomes a single BlockedComment and later runs merge into groups.
                    // Each return skips the normal-row code below.
                    if (commentListItems.isEmpty() && newArticle == null) {
                        // 記事がなく先頭の隠しコメントなのでトグルなし
                        commentListItems = listOf(State.ListItem.BlockedComment(it, pageTopic.totalViewCount))
                        return@forEach
                    } else if (commentListItems.lastOrNull() is State.ListItem.BlockedComments) {
                        val oldItem = commentListItems.last() as State.ListItem.BlockedComments
                        commentListItems = commentListItems.dropLast(1) + State.ListItem.BlockedComments(oldItem.comments + it)
                        return@forEach
                    } else {
                        commentListItems = commentListItems + State.ListItem.BlockedComments(listOf(it))
                        return@forEach
                    }
                }
            }
            // The view count is shown only on the first row, when there is no article and the
            // comment is number 1.
            val totalViewCount: Int? = if (newArticle == null && commentListItems.isEmpty() && it.number.value == 1) pageTopic.totalViewCount else null
            // 返信元が隠しコメントか検証
            val replySource = it.replySource
            val postNumber = replySource?.postNumber
            val isReplySourceBlocked: Boolean = page.comments.firstOrNull {
                it.number == postNumber
            }?.isBlocked ?: false
            // Rows in the reply view are never clickable; only the first row, when there is no
            // article, shows the title.
            commentListItems = commentListItems + State.ListItem.Comment(
                it,
                totalViewCount,
                isClickable = false,
                showTitle = newArticle == null && commentListItems.isEmpty(),
                isExpanded = false,
                isReplySourceBlocked,
            )
        }

        val replyListItems: List<State.ListItem> = articleListItems + commentListItems
        // Counts the article row plus one per collected ancestor.
        val index = articleListItems.size + commentsForComplete.size
        state.update {
            it.copy(
                replyListItems = replyListItems,
                mainCommentIndex = index,
            )
        }
    }

    /**
     * Returns the first comment whose id equals pendingCommentId, or null when no comment matches,
     * including when pendingCommentId is null.
     */
    private fun findMainComment(comments: List<CommunityComment>): CommunityComment? {
        comments.forEach {
            if (it.id == pendingCommentId) {
                return it
            }
        }
        return null
    }

    private fun getTopicIdValue(): Int {
        return topicId.value.value
    }

    /**
     * Removes any existing customize-area rows, then inserts the under-first-comment area at index
     * 2 when more than two rows remain and appends the bottom area. Example: [Article, C1, C2]
     * becomes [Article, C1, Ca, C2, Ca]. An empty list stays empty, so no area appears before
     * content loads.
     */
    private fun insertCustomizeAreas(
        listItems: List<State.ListItem>,
    ): List<State.ListItem> {
        if (listItems.isEmpty()) return listOf()
        val newListItems = listItems.filterNot {
            it is State.ListItem.Ca
        }.toMutableList()
        if (2 < newListItems.size) {
            // choose() may return null, in which case that site adds no row.
            underFirstCommentCustomizeAreas.value.choose()?.let { customizeArea ->
                newListItems.add(2, State.ListItem.Ca(customizeArea))
            }
        }
        bottomCustomizeAreas.value.choose()?.let { customizeArea ->
            newListItems.add(State.ListItem.Ca(customizeArea))
        }
        return newListItems
    }

    /**
     * Does nothing before the first page. The isAdditionalLoadingVisible flag blocks a second
     * request until loadFinished or errors clears it.
     */
    fun loadNextPage() {
        val page = latestPage ?: return
        if (!state.value.isAdditionalLoadingVisible && page.hasNextPage) {
            state.update { it.copy(isAdditionalLoadingVisible = true) }
            actionCreator.loadAdditionalCommentListItem(page)
        }
    }

    /**
     * Sends every id recorded so far; the set is not cleared, so later calls resend earlier ids.
     * Read comments are stored against the topic only once a page has loaded.
     */
    fun sendViewLogs() {
        // 閲覧状態の保存
        actionCreator.sendCommentViewLog(readCommentIds)
        latestPage?.let { page ->
            actionCreator.addReadComments(page.topic, readCommentIds)
        }
    }

    /**
     * Shows the refresh indicator, reloads the first page and refreshes both customize-area sites
     * with this screen's page name.
     */
    fun onRefresh(eopContentType: EopContentType) {
        state.update { it.copy(isRefreshIndicatorVisible = true) }

        actionCreator.loadCommentListItem(getTopicIdValue())
        val eopCustomizeAreaParams: String = eopContentType.eopPageName
        customizeAreaActionCreator.refreshCustomizeArea(bottomSite, eopCustomizeAreaParams)
        customizeAreaActionCreator.refreshCustomizeArea(underFirstCommentSite, eopCustomizeAreaParams)
    }

    /**
     * Refreshes both customize-area sites, then sends a page-view event; the comment-list variant
     * also passes the topic id as the value for the format string.
     */
    fun onScreenView(eopContentType: EopContentType) {
        val eopCustomizeAreaParams: String = eopContentType.eopPageName
        customizeAreaActionCreator.refreshCustomizeArea(bottomSite, eopCustomizeAreaParams)
        customizeAreaActionCreator.refreshCustomizeArea(underFirstCommentSite, eopCustomizeAreaParams)

        when (eopContentType) {
            EopContentType.Comment -> tracker.sendEvent(
                EopEvent.PAGE_VIEW,
                eopCustomizeAreaParams,
                "community_view_%07d",
                getTopicIdValue(),
            )
            EopContentType.Reply -> tracker.sendEvent(
                EopEvent.PAGE_VIEW,
                eopCustomizeAreaParams,
                "reply_top",
            )
        }
    }

    /**
     * Only records the id; nothing is sent until sendViewLogs.
     */
    fun addReadComment(comment: CommunityComment) {
        readCommentIds.add(comment.id)
    }

    fun onNewsArticleViewed(newsArticle: CommunityNewsArticle) {
        actionCreator.sendNewsArticleViewLog(newsArticle.id)
    }

    fun onClickAgree(comment: CommunityComment, eopContentType: EopContentType) {
        actionCreator.agreeComment(comment)
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "sansei")
    }

    /**
     * Only asks the screen for confirmation; the block itself happens in onBlockUser.
     */
    fun onClickBlock(comment: CommunityComment) {
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.BlockConfirm(comment)))
        }
    }

    /**
     * Blocks the comment's author by user id, not the single comment.
     */
    fun onBlockUser(comment: CommunityComment, eopContentType: EopContentType) {
        val authorId = comment.userId
        actionCreator.blockUser(authorId)
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "block")
    }

    /**
     * Expands the matching group in both lists; only the main list gets its customize areas
     * rebuilt, since the reply list never holds any.
     */
    fun onClickBlockedComments(item: State.ListItem.BlockedComments) {
        state.update { currentState ->
            val newListItems: List<State.ListItem> = expandBlockedComments(item, currentState.listItems)
            val newReplyListItems: List<State.ListItem> = expandBlockedComments(item, currentState.replyListItems)
            currentState.copy(listItems = insertCustomizeAreas(newListItems), replyListItems = newReplyListItems)
        }
    }

    /**
     * The tap is tracked immediately; the confirmation event is emitted from a coroutine and is
     * dropped if no collector is active.
     */
    fun onClickDelete(comment: CommunityComment, eopContentType: EopContentType) {
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.DeleteConfirm(comment)))
        }
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "delete")
    }

    /**
     * After the delete action, Reset is emitted so the screen can start over.
     */
    fun onDeleteComment(comment: CommunityComment, eopContentType: EopContentType) {
        actionCreator.deleteComment(comment)
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "popup_community_delete")
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.Reset))
        }
    }

    fun onClickDisagree(comment: CommunityComment, eopContentType: EopContentType) {
        actionCreator.disagreeComment(comment)
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "hantai")
    }

    /**
     * Expands the comment wherever it appears, in the main list and the reply list alike.
     */
    fun onClickExpand(comment: CommunityComment) {
        state.update { state ->
            val newListItems = expandComment(comment, state.listItems)
            val newReplyListItems = expandComment(comment, state.replyListItems)
            state.copy(listItems = newListItems, replyListItems = newReplyListItems)
        }
    }

    /**
     * Finds the comment on the latest page by its raw id and builds one image URI per attached
     * image from that comment id and image id. The detail view opens at the tapped image. If the
     * image id is not among the comment's images, indexOf gives -1; if the comment is not found,
     * no event is sent.
     */
    fun onClickImage(commentId: Int, imageId: Long) {
        viewModelScope.launch {
            val comment: CommunityComment? = latestPage?.comments?.firstOrNull { it.id.value == commentId }
            val images: List<CommunityImageId>? = comment?.images?.map { it.id }
            if (images != null) {
                val imageUrls: List<Uri> = images.map {
                    val commentImageId: Int = commentId
                    val attachedImageId: Long = it.value
                    val url = "https://api.example/comm/v1/image.jpg?serviceId=1032&commentId=$commentImageId&imageId=$attachedImageId"
                    Uri.parse(url)
                }
                val initialPosition: Int = images.indexOf(CommunityImageId(imageId))
                uiEvents.emit(Event(UiEvent.ImageDetail(imageUrls, initialPosition)))
            }
        }
    }

    fun onClickReport(comment: CommunityComment, eopContentType: EopContentType) {
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.ReportInappropriateConfirm(comment)))
        }
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "complain")
    }

    /**
     * Link handling is left to the screen; no tracking is sent for it.
     */
    fun onClickLink(uri: Uri) {
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.Link(uri)))
        }
    }

    /**
     * Without a loaded page there is no topic to reply to, so neither the event nor the tracking
     * is sent.
     */
    fun onClickReplyToComment(comment: CommunityComment, eopContentType: EopContentType) {
        val topic: CommunityTopic = currentPage?.topic ?: return
        viewModelScope.launch {
            uiEvents.emit(Event(UiEvent.ReplyToComment(comment, topic)))
        }
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "submission_pencil")
    }

    fun onClickArrowDown(eopContentType: EopContentType) {
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "arrow_down")
    }

    fun onClickArrowUp(eopContentType: EopContentType) {
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "arrow_up")
    }

    /**
     * Reveals one blocked comment as a normal row in both lists and tracks the tap. Later page
     * reloads keep it revealed through the oldListItems lookups.
     */
    fun onClickViewTemporarily(comment: CommunityComment, eopContentType: EopContentType) {
        state.update { currentState ->
            val newListItems: List<State.ListItem> = replaceBlockedCommentItems(comment, this, currentState.listItems)
            val newReplyListItems: List<State.ListItem> = replaceBlockedCommentItems(comment, this, currentState.replyListItems)
            currentState.copy(listItems = newListItems, replyListItems = newReplyListItems)
        }
        tracker.sendEvent(EopEvent.TAP, eopContentType.eopPageName, "view_temporarily")
    }

    /**
     * One-shot events for the screen, each wrapped in Event when emitted on uiEvents.
     */
    sealed class UiEvent {
        object Reset : UiEvent()

        data class Ca(val ca: CustomizeArea) : UiEvent()
        data class DeepLink(val appDeepLink: AppDeepLink, val uri: Uri?) : UiEvent()
        data class CommentItem(val position: Int) : UiEvent()

        data class DeleteConfirm(val comment: CommunityComment) : UiEvent()
        data class BlockConfirm(val comment: CommunityComment) : UiEvent()
        data class ReportInappropriateConfirm(val comment: CommunityComment) : UiEvent()
        data class ImageDetail(val imageUrls: List<Uri>, val initialPosition: Int) : UiEvent()
        data class Link(val uri: Uri) : UiEvent()

        data class ReplyToArticle(val article: CommunityNewsArticle, val topic: CommunityTopic) : UiEvent()
        data class ReplyToComment(val comment: CommunityComment, val topic: CommunityTopic) : UiEvent()
    }

    /**
     * Marker type passed to the factory in obtainViewModel.
     */
    interface Host

    /**
     * eopPageName is sent as the page parameter of tracking events and as the parameter for
     * refreshing customize areas.
     */
    enum class EopContentType(val eopPageName: String) {
        Comment("m3comapp_4_2"),
        Reply("m3comapp_4_2_1")
    }
}
