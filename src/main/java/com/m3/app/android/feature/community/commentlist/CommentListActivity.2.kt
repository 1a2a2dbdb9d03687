package com.m3.app.android.feature.community.commentlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.view.images.ApiBaseUrlHolder
import app.domain.Clock2
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivityCommentListBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.RecyclerViewObserver
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import dagger.hilt.android.lifecycle.withCreationCallback

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import com.m3.app.android.navigator.CommunityNavigator
import page.EopPage
import app.ui.EndlessScrollListener
import viewbinding.viewBinding

/**
 * コメント一覧画面
 */
class CommentListActivity : CommentListActivityBase() {

    lateinit var mainNavigator: DeepLinkNavigatorImpl

    lateinit var communityNavigator: CommunityNavigator

    lateinit var deepLinkHandler: AppDeepLinkHandler

    lateinit var toolbarHelper: ApiBaseUrlHolder

    lateinit var preferenceStore: Clock2

    /**
     * The three extras are read on first use, which is when the ViewModel factory runs. Their keys
     * must match the ones written in newIntent.
     */
    private val arg by lazy { intent.getParcelableExtra<CommunityTopicId>("arg_topic_id") }
    /**
     * This is null when newIntent was given no jumpCommentId.
     */
    private val service by lazy { intent.getParcelableExtra<CommunityCommentId>("arg_comment_id_to_scroll_to") }
    private val navigator by lazy { intent.getParcelableExtra<LauncherId>("arg_launcher_id") }

    val binding: CommunityActivityCommentListBinding by viewBinding(CommunityActivityCommentListBinding::bind)

    /**
     * The factory gets the topic id, the comment id to scroll to and the launcher id exactly as
     * they came in the Intent, including null.
     */
    val viewModel: CommentListViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<CommentListViewModel.Factory> { factory ->
                factory.create(arg, service, navigator)
            }
        }
    )

    private var arrowUpItem: MenuItem? = null
    private var arrowDownItem: MenuItem? = null

    private val adapter = GroupAdapter<GroupieViewHolder>()
    private var infiniteScroll: RecyclerViewObserver? = null

    /**
     * The exit animation runs for every finish, including the home button path in
     * onOptionsItemSelected.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.category_activity_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge To Edgeの対応のための呼び出し
        enableEdgeToEdge()

        // Content is drawn behind the status bar after enableEdgeToEdge, so dark status bar icons
        // are asked for here.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // flowWithLifecycle stops collecting below STARTED, and distinctUntilChanged skips view
        // writes when the value has not changed. Each state flow below follows the same pattern.
        viewModel.stateFlow
            .map { it.isLoading }
            .distinctUntilChanged()
            .onEach { binding.progressBar.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.stateFlow
            .map { it.isEmpty }
            .distinctUntilChanged()
            .onEach { binding.emptyText.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Unlike the state flows, this is collected for the whole lifecycleScope and is not paused
        // when the screen is stopped.
        lifecycleScope.launch {
            viewModel.scrollToPosition.collect { binding.recyclerView.h0(it) }
        }

        // ボタンのイベント処理
        binding.fab.setOnClickListener {
            viewModel.onClickPostCommentButton()
        }

        viewModel.stateFlow
            .map { it.isPostButtonVisible }
            .distinctUntilChanged()
            .onEach { binding.fab.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // SwipeRefresh の設定。
        binding.swipeRefresh.setColorSchemeResources(R.color.m3_c)
        // The spinner is cleared from isRefreshing in the state, not in this listener.
        binding.swipeRefresh.setOnRefreshListener { viewModel.onRequestRefresh() }

        viewModel.stateFlow
            .map { it.isRefreshing }
            .distinctUntilChanged()
            .onEach { binding.swipeRefresh.isRefreshing = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The scroll listener and the RecyclerView share this layout manager so it can tell how
        // close the list is to the end.
        val layoutManager = LinearLayoutManager(this)
        // 末尾に近づいたら次のページを読み込む
        val scrollListener = EndlessScrollListener(layoutManager) { viewModel.onScrollToEnd() }
        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // Without an item animator, section updates are redrawn at once and not animated.
        recyclerView.itemAnimator = null
        recyclerView.j(scrollListener)
        // It is updated again in onResume.
        infiniteScroll = RecyclerViewObserver(recyclerView) { viewModel.onScrolled() }

        // The order of adapter.add calls fixes the order of sections on screen: topic, comments,
        // customize area, then next page.
        val topicSection = Section()
        viewModel.stateFlow
            .map { it.topicItems }
            .distinctUntilChanged()
            .onEach { topicSection.update(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.add(topicSection)

        val commentSection = Section()
        viewModel.stateFlow
            .map { it.commentItems }
            .distinctUntilChanged()
            .onEach { commentSection.update(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        // An empty comment section is hidden only while isCommentListEmpty is true.
        viewModel.stateFlow
            .map { it.isCommentListEmpty }
            .distinctUntilChanged()
            .onEach { commentSection.setHideWhenEmpty(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.add(commentSection)

        val customizeAreaSection = Section()
        viewModel.stateFlow
            .map { it.customizeAreaItems }
            .distinctUntilChanged()
            .onEach { customizeAreaSection.update(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.add(customizeAreaSection)

        val nextPageSection = Section()
        viewModel.stateFlow
            .map { it.nextPageItems }
            .distinctUntilChanged()
            .onEach { nextPageSection.update(it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        // Because this section is added last, the arrow-down target is its final item whenever it
        // has items.
        adapter.add(nextPageSection)

        // Only the toolbar gets top padding. The insets are returned unconsumed, so child views
        // still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.toolbar.updatePadding(top = systemBars.top)
            insets
        }

        lifecycleScope.launch {
            // Only the block and delete confirmations are handled here. Every other navigation
            // value is ignored.
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    is CommentListViewModel.Navigation.BlockConfirm -> AlertDialog.Builder(this@CommentListActivity)
                        .setMessage(R.string.community_block_confirm_message)
                        .setPositiveButton(
                            android.R.string.ok,
                            BlockConfirmListener(this@CommentListActivity, navigation)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                    is CommentListViewModel.Navigation.DeleteConfirm -> AlertDialog.Builder(this@CommentListActivity)
                        .setMessage(R.string.community_delete_confirm_message)
                        .setPositiveButton(
                            android.R.string.ok,
                            DeleteConfirmListener(this@CommentListActivity, navigation)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                    else -> Unit
                }
            }
        }

        binding.bottomNavigation.setEopPage(EopPage.CommunityCommentList)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_comment_list, menu)
        arrowUpItem = menu.findItem(R.id.arrow_up)
        arrowDownItem = menu.findItem(R.id.arrow_down)
        // The arrow items are kept after inflation. The base class still decides whether the menu
        // is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.arrow_up -> {
                // The list is scrolled before the ViewModel is told, so the jump does not wait on
                // state changes.
                binding.recyclerView.h0(0)
                viewModel.onClickArrowUp()
                true
            }
            R.id.arrow_down -> {
                // itemCount counts the items of all four sections together.
                val lastItemPosition = adapter.itemCount
                // The ViewModel is told after the list has been moved.
                binding.recyclerView.h0(lastItemPosition - 1)
                viewModel.onClickArrowDown()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.onResume()

        // This runs after viewModel.onResume so the observer looks at the list as it is after
        // resuming.
        infiniteScroll?.update()
    }

    override fun onPause() {
        // Comments removed on this screen are handed on before super.onPause. The per-topic
        // removal is sent only once topicDetail has been loaded.
        val removedCommentIds = viewModel.removedCommentIds
        viewModel.communityActionCreator.shouldRemoveCommentIds(removedCommentIds)
        viewModel.topicDetail?.let { topicDetail ->
            viewModel.communityActionCreator.shouldRemoveCommentByTopicId(topicDetail.id, removedCommentIds)
        }

        super.onPause()
    }

    companion object {
        /**
         * コメントリストのActivityに遷移するための[Intent]を返します
         * @param context
         * @param communityTopicId
         * @param launcherId どの画面からの遷移かを表す[LauncherId]
         */
        fun newIntent(context: Context, communityTopicId: Int, jumpCommentId: CommunityCommentId?, launcherId: LauncherId): Intent {
            // The extra keys written here must match the ones read by the lazy properties.
            val intent = Intent(context, CommentListActivity::class.java)
            // The raw Int is wrapped so that the activity reads a CommunityTopicId.
            intent.putExtra("arg_topic_id", CommunityTopicId(communityTopicId))
            intent.putExtra("arg_comment_id_to_scroll_to", jumpCommentId)
            intent.putExtra("arg_launcher_id", launcherId)
            return intent
        }
    }
}
