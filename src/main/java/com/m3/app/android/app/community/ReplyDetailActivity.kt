/*
 * Shows one comment thread: the selected main comment's title, its replies in a list, and its
 * chain of parent comments. Replies load 20 at a time, starting after the last shown id. Each
 * loaded batch is added to the adapter and to comments, then its details are fetched in groups of
 * up to 200, and each finished group redraws the list. Setup needs topic, mainComment and the
 * views set first, and restores pageIndex from the saved topic before the first load. Posted or
 * edited replies and CommentChangedEvent insert comments into the list; onPause saves the scroll
 * index and pageIndex, marks shown comments read and logs how many were shown.
 */
package com.m3.app.android.app.community

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.q_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.BottomSwipeRefreshLayout
import com.google.common.base.Predicate
import com.google.common.collect.FluentIterable
import com.google.common.collect.Lists
import com.m3.app.android.R
import com.m3.app.android.client.CommunityClient
import com.m3.app.android.domain.community.Comment
import com.m3.app.android.domain.community.Topic
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.view.ContinuousScrollRecyclerView
import common.AppPref_
import common.BaseActivity
import common.CommonHelper
import event.CommentChangedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import service.CommunityService
import util.AutoDisposeUtil
import java.io.Serializable
import java.util.Collections
import kotlin.math.min

/**
 * Open so the subclass below can inject the lateinit fields, bind the views and call the protected
 * setup and result handlers.
 */
open class ReplyDetailActivity : BaseActivity() {
    companion object {
        /**
         * Starting pageIndex until the saved topic's visitedContentsCount replaces it.
         */
        const val DEFAULT_INDEX = 0
    }

    lateinit var topic: Topic
    lateinit var mainComment: Comment

    protected lateinit var pref: AppPref_
    protected lateinit var communityClient: CommunityClient
    protected lateinit var communityService: CommunityService
    protected lateinit var listAdapter: CommentListAdapter
    protected lateinit var commonHelper: CommonHelper

    protected var viewModel: q_2? = null

    protected lateinit var titleView: TextView
    protected lateinit var recyclerView: ContinuousScrollRecyclerView
    protected lateinit var refreshLayout: BottomSwipeRefreshLayout
    protected lateinit var replyFormArea: TextView

    /**
     * Comments collected between pauses; onPause marks them read, logs their count and then
     * empties the set.
     */
    val shownComments = mutableSetOf<Comment>()

    /**
     * Every reply loaded or posted on this screen, in arrival order; each append builds a new list
     * rather than changing the old one.
     */
    var comments: List<Comment> = emptyList()

    override fun getScreenId(): String {
        return "m3comapp_4_2"
    }

    /**
     * Ancestors of mainComment, oldest first, found by following replyToNumber back through
     * comments. Being lazy, it reads comments only on first access and keeps that result even
     * after more replies load. Example: mainComment replies to 5, comment 5 replies to 2 and
     * comment 2 replies to 0; the walk collects 5 then 2, stops at 0, and reversal gives [2, 5].
     */
    val parents: List<Comment>
            by lazy {
                // 返信先をたどって親コメントを取得する
                val origin = mainComment
                var parentIndex = origin.replyToNumber

                // parentIndexのインデックスがcommentsの範囲を超えないようにする。
                var index = min(parentIndex, comments.size - 2)
                val ancestors = mutableListOf<Comment>()
                // A parentIndex of 0 means the top has been reached, and index below 0 ends a
                // search that found nothing. With fewer than two comments, index starts below zero
                // and the result is empty.
                while (parentIndex > 0 && index >= 0) {
                    val c = comments[index]
                    if (c.number == parentIndex) {
                        ancestors.add(c)
                        // 返信先の番号が自分の番号以上の場合ループを終わらせる
                        if (c.replyToNumber >= parentIndex) break
                        parentIndex = c.replyToNumber
                        index--
                        index = min(parentIndex, index)
                    } else {
                        index--
                    }
                }
                // Ancestors are collected nearest first, so reversing puts the oldest one first.
                Collections.reverse(ancestors)
                ancestors
            }

    var isLoading = false
    var pageIndex = DEFAULT_INDEX

    @Subscribe
    fun onEvent(e: CommentChangedEvent) {
        val eventComment = e.comment
        communityService.updateComment(topic, eventComment)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtil.autoDisposeOnDestroy<Any>(this))
            .subscribe({ listAdapter.insertComment(eventComment) }, commonHelper::handleError)

        // メインコメントが対象の場合は返信フォームを隠す
        if (eventComment == mainComment) {
            replyFormArea.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so onEvent receives CommentChangedEvent only
        // while the activity exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Reads titleView, recyclerView, refreshLayout, listAdapter, topic and mainComment, so all
     * must be set before this runs.
     */
    protected fun setupRecyclerView() {
        // Holds the shared-element enter transition until it is resumed.
        ActivityCompat.postponeEnterTransition(this)
        titleView.text = mainComment.title

        listAdapter.eopScreenId = "m3comapp_4_2_1"
        listAdapter.topic = topic
        listAdapter.commentClickListener = ::launchCommentDetailActivity
        listAdapter.pencilListener = ::launchReplyActivity
        recyclerView.setAdapter(listAdapter)
        // A fresh theme with the community style supplies colorPrimary for the spinner, whatever
        // the activity's own theme is.
        val communityTheme = resources.newTheme()
        communityTheme.applyStyle(R.style.AppTheme_Community, true)
        val colorPrimary = TypedValue()
        communityTheme.resolveAttribute(R.attr.colorPrimary, colorPrimary, true)
        refreshLayout.setColorSchemeColors(colorPrimary.data)
        // 下スワイプ更新は無効にしておく
        refreshLayout.setOnRefreshListener { loadComment() }
        refreshLayout.isEnabled = false
        recyclerView.setHasFixedSize(true)
        // More replies load only through the list's own refresh listener, which is wired to
        // loadComment.
        recyclerView.setContinuousLoadingEnabled(false)
        recyclerView.setOnRefreshListener(::loadComment)
        recyclerView.h(CommentListScrollListener(this))
        // pageIndex is restored from the saved topic before the first loadComment runs.
        communityService.getSavedTopic(topic)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtil.autoDisposeOnDestroy(this))
            .subscribe({ savedTopic ->
                pageIndex = savedTopic.visitedContentsCount
                loadComment()
            }, { it.printStackTrace() })
        eopLogger.log(EopEvent.PAGE_VIEW, "m3comapp_4_2_1", "reply_top")
    }

    /**
     * Opens another instance of this screen with the tapped comment as its main comment, animating
     * the view as a shared element; a view with no transition name passes an empty name.
     */
    private fun launchCommentDetailActivity(view: View, comment: Comment) {
        val intent = Intent(this, ReplyDetailActivity_::class.java)
        intent.putExtra("topic", topic)
        intent.putExtra("mainComment", comment)
        startActivity(intent,
            ActivityOptions.makeSceneTransitionAnimation(this, view,
                ViewCompat.getTransitionName(view) ?: "")
                .toBundle())
    }

    /**
     * Both cases open the post screen with request code 2, so its result reaches
     * onActivityResultPosted. A header replies to the topic with newsArticle explicitly null, a
     * comment item replies to that comment, and other wrappers do nothing.
     */
    private fun launchReplyActivity(wrapper: TopicItemModelWrapper) {
        when (wrapper) {
            is TopicItemModelWrapper.Header -> {
                val intent = Intent(this, ReplyPostActivity_::class.java)
                intent.putExtra("topic", topic)
                intent.putExtra("newsArticle", null as Serializable?)
                ActivityCompat.startActivityForResult(this, intent, 2, null)
            }
            is TopicItemModelWrapper.CommentItem -> {
                val intent = Intent(this, ReplyPostActivity_::class.java)
                intent.putExtra("topic", topic)
                intent.putExtra("comment", wrapper.comment)
                ActivityCompat.startActivityForResult(this, intent, 2, null)
            }
            else -> {
            }
        }
    }

    /**
     * Handles request code 1: on RESULT_OK with data, a refreshed copy of the returned comment is
     * inserted into the list.
     */
    protected fun onActivityResultComment(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK && intent != null) {
            val comment = intent.getSerializableExtra("comment") as Comment
            val c = communityService.refreshComment(comment)
            listAdapter.insertComment(c)
        }
    }

    /**
     * Handles request code 2, the result of the post screen opened by launchReplyActivity.
     */
    protected fun onActivityResultPosted(resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK) {
            val comment = intent?.getSerializableExtra("comment") as? Comment
            // メインコメントへの返信のみ一覧に追加する
            if (comment != null && comment.replyToNumber == mainComment.number) {
                // This local comments shadows the field; the single new comment goes to the
                // adapter, the field list and a detail fetch, just like a loaded batch.
                val comments = Collections.singletonList(comment)
                listAdapter.appendComments(comments)
                this.comments = this.comments + comment
                loadCommentsInChunks(comments)
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // The layout manager's index is stored per topic under topic_comment_index- plus the topic
        // id.
        val lm = recyclerView.layoutManager as LinearLayoutManager
        val index = lm.U0()
        pref.sharedPreferences.edit().putInt("topic_comment_index-" + topic.id, index).apply()

        communityClient.markAsRead(shownComments)
        // With a news article every shown comment counts; otherwise those with replyToNumber 0 are
        // left out. For example, three shown comments with one at replyToNumber 0 log "2".
        val value = if (listAdapter.newsArticle != null)
            shownComments.size
        else
            FluentIterable.from(shownComments).filter(Predicate<Comment> { it.replyToNumber != 0 }).size()
        eopLogger.logWithParams(EopEvent.CALLBACK,
            "m3comapp_4_2",
            java.util.Collections.singletonMap("shown-comments-count", value.toString()),
            "community_view_%07d",
            topic.id)
        // Cleared so the next visit counts only newly shown comments.
        shownComments.clear()

        // コメントインデックスの保存
        val t = topic.copy(visitedContentsCount = pageIndex)
        // isLoading is reset only when this save succeeds.
        communityService.saveTopic(t)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeUtil.autoDisposeOnDestroy<Any>(this))
            .subscribe({ isLoading = false }, { it.printStackTrace() })
    }

    // 最後に表示しているコメントの次から20件読み込む
    private fun loadComment() {
        // Starts at the last adapter item's id plus one; for example, a last id of 40 requests up
        // to 20 replies from 41.
        val from = listAdapter.getComment(listAdapter.commentCount - 1).id + 1
        communityClient.loadReplies(mainComment, from, 20)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { it.printStackTrace() }
            .`as`(AutoDisposeUtil.autoDisposeOnDestroy(this))
            .subscribe({ loaded ->
                listAdapter.appendComments(loaded)
                comments = comments + loaded
                loadCommentsInChunks(loaded)
            }, { refreshLayout.isRefreshing = false })
    }

    // 200件ずつに分けて読み込む
    private fun loadCommentsInChunks(comments: List<Comment>) {
        // For example, 450 comments become groups of 200, 200 and 50, sent as three separate
        // requests; each success redraws the whole list.
        Lists.partition(comments, 200)
            .forEach { group ->
                communityClient.loadCommentDetails(group)
                    .observeOn(AndroidSchedulers.mainThread())
                    .`as`(AutoDisposeUtil.autoDisposeOnDestroy(this))
                    .subscribe({ listAdapter.notifyDataSetChanged() }, { it.printStackTrace() })
            }
    }
}
