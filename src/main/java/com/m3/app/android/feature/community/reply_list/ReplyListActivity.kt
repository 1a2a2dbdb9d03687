package com.m3.app.android.feature.community.reply_list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import base.ActivityRecyclerListener
import base.BaseActivity
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.community.common.CommentListViewModel
import com.m3.app.android.feature.community.common.CommentListViewModel.UiEvent
import com.m3.app.android.feature.community.databinding.CommunityActivityReplyListBinding
import com.wada811.viewbinding.viewBinding
import deeplink.AppDeepLinkHandler
import javax.inject.Inject
import mj.d_2
import mj.f_2
import mj.k_2
import navigator.CommonNavigator
import navigator.CommunityNavigator
import scroll.AdditionalLoadScrollListener
import ui.VisibleItemObserver
import ui.collectEvent
import viewmodel.CommentListViewModelStoreOwner

class ReplyListActivity : BaseActivity(R.layout.community_activity_reply_list) {

    // region Intent アクセサ

    private val topicId: CommunityTopicId by lazy {
        // Throws when the extra is missing or is not a CommunityTopicId. The first read happens
        // when viewModel is built, so a bad intent fails there.
        intent.getSerializableExtra(ARG_TOPIC_ID) as? CommunityTopicId
            ?: throw IllegalArgumentException("Required value was null.")
    }

    // END region Intent アクセサ

    // region view binding

    private val binding by viewBinding(CommunityActivityReplyListBinding::bind)

    // END region view binding

    // region Hilt 関連

    @Inject
    lateinit var viewModelFactory: CommentListViewModel.Host

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var communityNavigator: CommunityNavigator

    @Inject
    lateinit var commentListViewModelStoreOwner: CommentListViewModelStoreOwner

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    // END region Hilt 関連

    // region View
    var topMenu: MenuItem? = null
    var bottomMenu: MenuItem? = null
    // END region View

    // region State

    private val viewModel: CommentListViewModel by lazy {
        // Built on first use, which happens inside the collectors started in onCreate or in
        // onResume. Needs topicId and the injected fields, so it must not be touched before
        // injection.
        CommentListViewModel.obtainViewModel(
            topicId = topicId,
            launcherId = LauncherId.COMMUNITY_REPLY_LIST,
            commentListViewModelStoreOwner = commentListViewModelStoreOwner,
            hostFactory = viewModelFactory,
        )
    }

    private val adapter: d_2<f_2> = d_2()

    // END region State

    // region Activity ライフサイクル定義メソッド

    override fun finish() {
        // The exit animation is set after super.finish(). The enter animation is 0, so the screen
        // underneath appears without its own animation.
        super.finish()
        // 右へスライドして退出する
        @Suppress("DEPRECATION") overridePendingTransition(0, R.anim.slide_out_to_right)
    }

    // END region Activity ライフサイクル定義メソッド

    // region Screen Events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 遷移アニメ開始を遅らせる場合、Activity や Fragment の super.onCreate() の呼び出し後にこのメソッドを呼ぶ。
        postponeEnterTransition()

        // ツールバーをアクションバーとして設定する。
        setSupportActionBar(binding.toolbar)
        // ActionBar の表示を設定する。
        supportActionBar?.m(true)
        supportActionBar?.q(true)

        // 返信先を設定する。
        b3.d_2.g(this).h {
            viewModel.replyToText.collect { replyToText ->
                binding.titleView.text = replyToText
                // The same reply-to text feeds both the toolbar title and the label of the reply
                // form.
                binding.replyFormArea.text = getString(R.string.community_format_reply_to, replyToText)
            }
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.community_base)
        // pull down to refresh が行われたことを ViewModel へ通知する。
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Tagged as Reply, the same as the other ViewModel calls on this screen.
            viewModel.onPullDownToRefresh(CommentListViewModel.EopContentType.Reply)
        }

        // 更新中の表示を反映する。
        b3.d_2.g(this).h {
            viewModel.isRefreshing.collect {
                binding.swipeRefreshLayout.isRefreshing = it
            }
        }
        // This same instance is given to the scroll listener and the RecyclerView, so the listener
        // reads the positions of this list.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // 末尾付近までスクロールしたときに追加読み込みを行う Listener を生成する。
        val additionalLoadScrollListener = AdditionalLoadScrollListener(layoutManager) {
            viewModel.launchAddMoreCommentList()
        }

        // RecyclerView を設定する。
        binding.recyclerView.apply {
            setAdapter(this@ReplyListActivity.adapter)
            setLayoutManager(layoutManager)
            // With no item animator, rows change without animation when the section is updated.
            setItemAnimator(null)

            // リスナーを登録する。
            h(additionalLoadScrollListener)
            // Built only for its effect on this RecyclerView. The instance is not kept.
            VisibleItemObserver(this) { viewModel.onItemsShown() }
            g(ActivityRecyclerListener(this@ReplyListActivity))
        }

        // リストに表示するセクション
        val section = k_2()

        // 返信元のコメントを表示する。
        b3.d_2.g(this).h {
            viewModel.parentCommentItem.collect { section.setHeader(it) }
        }

        // 返信コメントの一覧を表示する。
        b3.d_2.g(this).h {
            viewModel.commentItems.collect { section.update(it) }
        }
        // The section is attached once. After that, content changes come only through its
        // setHeader and update calls.
        adapter.s(section)

        // トップ/ボトムメニューの表示を切り替える。
        b3.d_2.g(this).h {
            viewModel.isScrollMenuVisible.collect { visible ->
                topMenu?.isVisible = visible
                bottomMenu?.isVisible = visible
            }
        }

        // UI イベントを処理する
        b3.d_2.g(this).h {
            viewModel.uiEvents.collectEvent { uiEvent ->
                when (uiEvent) {
                    is UiEvent.ReplyToArticleEvent -> {
                    }

                    is UiEvent.ReplyToCommentEvent -> {
                        communityNavigator.navigateToPostReplyToComment(
                            currentActivity = this@ReplyListActivity,
                            topic = uiEvent.topic,
                            parentComment = uiEvent.comment,
                        )
                    }

                    is UiEvent.BlockConfirmEvent -> {
                        AlertDialog.Builder(this@ReplyListActivity).run {
                            // 確認ダイアログを表示する。
                            setTitle(getString(R.string.community_format_block_title, uiEvent.comment.authorName))
                            setIcon(R.drawable.community_ic_baseline_not_interested_24)
                            // The message string holds HTML. COMPACT mode with the DIV separator
                            // puts a single line break between div blocks.
                            val message = HtmlCompat.fromHtml(
                                getString(R.string.community_msg_confirm_block),
                                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV,
                            )
                            setMessage(message)
                            setPositiveButton(R.string.community_label_do_block) { _, _ ->
                                // yes のとき
                                viewModel.onBlockUser(uiEvent.comment, CommentListViewModel.EopContentType.Reply)
                            }
                            // With a null listener the button only dismisses the dialog, and
                            // nothing is sent to the ViewModel.
                            setNegativeButton(R.string.label_cancel, null)
                            show()
                        }
                    }

                    is UiEvent.DeleteConfirmEvent -> {
                        AlertDialog.Builder(this@ReplyListActivity).run {
                            // 確認ダイアログを表示する。
                            setTitle(R.string.community_label_delete_comment)
                            setMessage(R.string.community_msg_delete_comment)
                            setPositiveButton(R.string.label_yes) { _, _ ->
                                // yes のとき
                                viewModel.onDeleteComment(uiEvent.comment, CommentListViewModel.EopContentType.Reply)
                            }
                            // With a null listener "No" only closes the dialog, and the comment is
                            // kept.
                            setNegativeButton(R.string.label_no, null)
                            show()
                        }
                    }

                    is UiEvent.ReportInappropriateConfirmEvent -> {
                        // 通報画面へ遷移する。
                        communityNavigator.navigateToReportInappropriatePost(
                            currentActivity = this@ReplyListActivity,
                            commentId = uiEvent.comment.id,
                        )
                    }

                    is UiEvent.ImageDetailEvent -> {
                        // 遷移
                        val urls = uiEvent.imageUrls
                        val index = uiEvent.initialPosition
                        communityNavigator.showImageViewer(this@ReplyListActivity, urls, index)
                    }

                    is UiEvent.LinkEvent -> {
                        // WebView 画面に遷移する。
                        communityNavigator.openWebPage(
                            currentActivity = this@ReplyListActivity,
                            url = uiEvent.uri,
                        )
                    }

                    is UiEvent.DeepLinkEvent -> {
                        appDeepLinkHandler.handle(
                            currentActivity = this@ReplyListActivity,
                            appDeepLink = uiEvent.appDeepLink,
                            url = uiEvent.uri,
                        )
                    }

                    is UiEvent.CustomizeAreaEvent -> {
                        commonNavigator.navigateToCustomizeArea(this@ReplyListActivity, uiEvent.customizeArea)
                    }

                    UiEvent.Reset -> {
                        // A reset sends the user back to the main screen instead of staying on
                        // this list.
                        commonNavigator.navigateToMain(this@ReplyListActivity)
                    }

                    is UiEvent.CommentItemEvent -> { }
                }
                true
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // トップ/ボトムへ移動するメニューを展開する
        menuInflater.inflate(R.menu.top_bottom, menu)
        // These are kept so the isScrollMenuVisible collector can toggle them. Until this runs
        // they are null, and the safe calls there skip any update.
        topMenu = menu.findItem(R.id.top_menu)
        bottomMenu = menu.findItem(R.id.bottom_menu)
        super.onCreateOptionsMenu(menu)
        // Returns true whatever super returns, so the top/bottom menu is always shown.
        return true
    }

    /**
     * オプションメニューの項目が選択されたときに呼び出される。
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every logging call from this screen is tagged as Reply.
        val contentType = CommentListViewModel.EopContentType.Reply
        return when (item.itemId) {
            R.id.top_menu -> {
                // 一番上までスクロールする。
                binding.recyclerView.run {
                    g0(0)
                }
                viewModel.onClickArrowUp(contentType)
                true
            }
            R.id.bottom_menu -> {
                // 一番下までスクロールする。
                binding.recyclerView.run {
                    g0(this@ReplyListActivity.adapter.f() - 1)
                }
                viewModel.onClickArrowDown(contentType)
                true
            }
            android.R.id.home -> {
                // 画面を閉じる。
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        // Sends the collected view logs each time the screen leaves the foreground, before
        // super.onPause().
        viewModel.sendViewLogs()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen is reported again.
        viewModel.onScreenView(CommentListViewModel.EopContentType.Reply)
    }

    companion object {
        // ArgKeys
        private const val ARG_TOPIC_ID = "arg_topic_id"
    }

    // END region Screen Events
}
