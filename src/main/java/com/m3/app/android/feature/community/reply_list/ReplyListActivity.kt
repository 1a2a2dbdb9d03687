/*
 * Shows one community comment thread with its replies, driven by a CommentListViewModel that is
 * built from the topic id and main comment id in the Intent. onCreate sets up the toolbar,
 * pull-to-refresh and a RecyclerView holding a single ListSection. It then starts coroutines that
 * run only while the activity is started: they fill the title, refresh indicator, list and reply
 * form, and turn the view model's one-shot events into navigation or confirm dialogs. Menu taps
 * scroll to the top or bottom, and the lifecycle callbacks forward pause and resume to the view
 * model.
 */
package com.m3.app.android.feature.community.reply_list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.community.commentlist.CommentListViewModel
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.Event as UiEvent
import com.m3.app.android.feature.community.databinding.CommunityActivityReplyListBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.VisibleItemTracker
import com.m3.app.android.util.collectEvent
import com.wada811.viewbinding.viewBinding
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import section.ListSection
import section.SectionAdapter
import section.SectionItem

class ReplyListActivity : BaseActivity(R.layout.community_activity_reply_list) {

    // region Intent アクセサ

    private val topicId: CommunityTopicId by lazy {
        // A missing extra, or one of another type, throws on first read. The first read happens
        // when the view model factory runs, so a bad Intent fails when the view model is first
        // used.
        intent.getSerializableExtra(ARG_TOPIC_ID) as? CommunityTopicId
            ?: throw IllegalArgumentException("Required value was null.")
    }

    // The comment whose thread is shown (the wired view model's main comment); null shows no thread.
    private val mainCommentId: CommunityCommentId? by lazy {
        // The safe cast turns a missing or mistyped extra into null instead of an exception.
        intent.getSerializableExtra(ARG_MAIN_COMMENT_ID) as? CommunityCommentId
    }

    // END region Intent アクセサ

    // region view binding

    internal val binding by viewBinding(CommunityActivityReplyListBinding::bind)

    // END region view binding

    // region Hilt 関連

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var communityNavigator: CommunityNavigator

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    // END region Hilt 関連

    // region View
    var topMenu: MenuItem? = null
    /**
     * Both stay null until onCreateOptionsMenu inflates the menu, so any reader must allow for
     * null.
     */
    var bottomMenu: MenuItem? = null
    // END region View

    // region State

    internal val viewModel: CommentListViewModel by viewModels(
        // Built on first use, which happens inside the collectors started in onCreate or in
        // onResume. The factory gets the topic id and the main comment id of the Intent.
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<CommentListViewModel.Factory> { factory ->
                factory.create(topicId.value, null, LauncherId.COMMUNITY_REPLY_LIST, mainCommentId?.value)
            }
        }
    )

    /**
     * Holds the one ListSection attached in onCreate. Its itemCount decides the arrow-down scroll
     * target.
     */
    internal val adapter: SectionAdapter<SectionItem> = SectionAdapter()

    // END region State

    // region Activity ライフサイクル定義メソッド

    override fun finish() {
        // An enter animation of 0 means the screen underneath appears without its own animation,
        // while this one slides out.
        super.finish()
        // 右へスライドして退出する
        @Suppress("DEPRECATION") overridePendingTransition(0, R.anim.slide_out_right)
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
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Together with setDisplayHomeAsUpEnabled this shows the up arrow, which
        // onOptionsItemSelected treats as android.R.id.home and answers by closing the screen.
        supportActionBar?.setHomeButtonEnabled(true)

        // 返信先を設定する。
        lifecycleScope.launchWhenStarted {
            // Each title emission updates two views: the toolbar title, and the reply form label
            // formatted through community_format_reply_to.
            ReplyTitleFlow(viewModel.stateFlow).collect { replyToText ->
                binding.titleView.text = replyToText
                binding.replyFormArea.text = getString(R.string.community_format_reply_to, replyToText)
            }
        }

        // Only the spinner colour is set here. Whether the spinner shows is decided by the refresh
        // indicator coroutine below.
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.community_base)
        // pull down to refresh が行われたことを ViewModel へ通知する。
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The listener only notifies the view model. The spinner is cleared by whatever the
            // refresh indicator collection emits, not here.
            viewModel.onRequestRefresh()
        }

        // 更新中の表示を反映する。
        lifecycleScope.launchWhenStarted {
            // Collected only for its side effects, since collect() is given no action and every
            // value is discarded.
            RefreshIndicatorCollection(this@ReplyListActivity).collect()
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // RecyclerView を設定する。
        binding.recyclerView.apply {
            setAdapter(this@ReplyListActivity.adapter)
            setLayoutManager(layoutManager)
            // With no item animator, rows updated through the section redraw in place without the
            // default change animations.
            setItemAnimator(null)

            // リスナーを登録する。
            // Built only for its effect on this RecyclerView. The instance is not kept.
            val itemSelectionHandler = ReplyItemSelectionHandler(this@ReplyListActivity)
            // The tracker reports one position at a time, and each is wrapped in a one-element set
            // before it reaches the handler.
            VisibleItemTracker(this) { position -> itemSelectionHandler(setOf(position)) }
        }

        // リストに表示するセクション
        val section = ListSection()

        // 返信元のコメント、返信コメントの一覧を表示する。
        lifecycleScope.launchWhenStarted {
            // launchWhenStarted does not run its body until onStart, which comes after onCreate
            // returns. So the section below is already attached to the adapter when this
            // collection first fills it.
            ReplyListSetupViews5(this@ReplyListActivity, section).collectSections()
        }
        // The section is attached once. After that, content changes come only through its
        // setItems calls.
        adapter.addSection(section)

        // 返信フォームを表示する。
        lifecycleScope.launchWhenStarted {
            ReplyListSetupCoroutine(this@ReplyListActivity).run()
        }

        // UI イベントを処理する
        lifecycleScope.launchWhenStarted {
            // ReplyToArticle, CommentList and Scroll are received but do nothing on this screen.
            // Every other event maps to one navigation call or one dialog.
            viewModel.events.collectEvent { uiEvent ->
                when (uiEvent) {
                    is UiEvent.ReplyToArticle -> {
                    }

                    is UiEvent.ReplyToComment -> {
                        communityNavigator.openReplyActivity(
                            this@ReplyListActivity,
                            uiEvent.topic,
                            uiEvent.comment,
                        )
                    }

                    is UiEvent.BlockConfirm -> {
                        AlertDialog.Builder(this@ReplyListActivity).run {
                            // 確認ダイアログを表示する。
                            setTitle(getString(R.string.community_block_confirm_title, uiEvent.comment.authorName))
                            setIcon(R.drawable.community_ic_baseline_not_interested_24)
                            // Compact mode with the div separator flag places a single line break
                            // between div blocks of the message resource.
                            val message = HtmlCompat.fromHtml(
                                getString(R.string.community_block_confirm_message),
                                HtmlCompat.FROM_HTML_MODE_COMPACT or HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_DIV,
                            )
                            setMessage(message)
                            // The positive button sends the same event back to the view model, so
                            // it knows which comment to block. A null negative listener just
                            // dismisses the dialog.
                            setPositiveButton(R.string.community_block_confirm_ok) { _, _ ->
                                // yes のとき
                                viewModel.onBlockConfirmed(uiEvent)
                            }
                            setNegativeButton(R.string.label_cancel, null)
                            show()
                        }
                    }

                    is UiEvent.DeleteConfirm -> {
                        AlertDialog.Builder(this@ReplyListActivity).run {
                            // 確認ダイアログを表示する。
                            setTitle(R.string.community_delete_confirm_title)
                            setMessage(R.string.community_delete_confirm_message)
                            setPositiveButton(R.string.label_yes) { _, _ ->
                                // yes のとき
                                viewModel.onDeleteConfirmed(uiEvent)
                            }
                            setNegativeButton(R.string.label_no, null)
                            show()
                        }
                    }

                    is UiEvent.ReportInappropriateConfirm -> {
                        // 通報画面へ遷移する。
                        communityNavigator.openReportInappropriatePost(
                            this@ReplyListActivity,
                            uiEvent.comment.id,
                        )
                    }

                    is UiEvent.ImageDetail -> {
                        // 遷移
                        val urls = uiEvent.imageUrls
                        val index = uiEvent.initialPosition
                        // The viewer opens on the image at initialPosition within urls.
                        communityNavigator.openImageViewer(this@ReplyListActivity, urls, index)
                    }

                    is UiEvent.Link -> {
                        // WebView 画面に遷移する。
                        communityNavigator.openWebPage(
                            this@ReplyListActivity,
                            uiEvent.uri,
                        )
                    }

                    is UiEvent.DeepLink -> {
                        appDeepLinkHandler.handle(
                            this@ReplyListActivity,
                            uiEvent.appDeepLink,
                        )
                    }

                    is UiEvent.Ca -> {
                        commonNavigator.openCustomizeArea(this@ReplyListActivity, uiEvent.ca)
                    }

                    UiEvent.Finish -> {
                        // A Finish event opens the main screen through the navigator. This
                        // activity's own finish() is not called here.
                        commonNavigator.openMain(this@ReplyListActivity)
                    }

                    is UiEvent.CommentList, is UiEvent.Scroll -> { }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // トップ/ボトムへ移動するメニューを展開する
        menuInflater.inflate(R.menu.menu_comment_list, menu)
        topMenu = menu.findItem(R.id.arrow_up)
        bottomMenu = menu.findItem(R.id.arrow_down)
        super.onCreateOptionsMenu(menu)
        // Returns true whatever super returns, so the menu is always shown.
        return true
    }

    /**
     * オプションメニューの項目が選択されたときに呼び出される。
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.arrow_up -> {
                // 一番上までスクロールする。
                binding.recyclerView.run {
                    scrollToPosition(0)
                }
                // The list scrolls first, and the view model is told afterwards.
                viewModel.onClickArrowUp()
                true
            }
            R.id.arrow_down -> {
                // 一番下までスクロールする。
                binding.recyclerView.run {
                    // The target is the last index, taken from the adapter's item count at the
                    // moment of the tap.
                    scrollToPosition(this@ReplyListActivity.adapter.itemCount - 1)
                }
                viewModel.onClickArrowDown()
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
        // View logs are sent before super.onPause, while the activity is still in its resumed
        // state.
        viewModel.sendViewLogs()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The view model is told only after super.onResume. If no collector has touched it yet,
        // this call builds it through the factory.
        viewModel.onResume()
    }

    companion object {
        // ArgKeys
        private const val ARG_TOPIC_ID = "arg_topic_id"
        /**
         * These keys are read by the lazy accessors above. Whatever builds the Intent for this
         * screen must use the same strings.
         */
        private const val ARG_MAIN_COMMENT_ID = "arg_main_comment_id"
    }

    // END region Screen Events
}
