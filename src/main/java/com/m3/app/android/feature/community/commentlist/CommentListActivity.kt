/*
 * Shows the comments of one community topic as a single RecyclerView list. The topic id, the
 * comment id to scroll to and the launcher id come from Intent extras and go into the view model's
 * factory. onCreate builds the screen from the view model's stateFlow: each view collects one
 * field of the state, skips repeated values, and collects only while the activity is at least
 * STARTED. The list is a SectionAdapter made of four ListSections, and each section is refilled
 * from its own field. One-shot events and errors drive dialogs, navigation, scrolling and
 * finishing. A visibility tracker reports rows on screen to the view model for view logs, which
 * are sent in onPause.
 */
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
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.BaseListItem
import app.listitem.CustomizeAreaItem
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.feature.community.R
import com.m3.app.android.util.VisibleItemTracker
import androidx.core.view.doOnNextLayout
import androidx.recyclerview.widget.RecyclerView
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import com.m3.app.android.feature.community.databinding.CommunityActivityCommentListBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.collectEvent
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import section.ListSection
import section.SectionAdapter
import section.SectionItem

/**
 * コメント一覧画面
 */
class CommentListActivity : CommentListActivityBase() {

    /**
     * lateinit, so reading it before it is assigned throws. It is read only for Ca events, to open
     * a customize area.
     */
    lateinit var mainNavigator: DeepLinkNavigatorImpl

    /**
     * Opens the other community screens: another comment list, web pages, the report, reply and
     * image viewer screens. Like the other lateinit fields, it must be assigned before the first
     * event arrives.
     */
    lateinit var communityNavigator: CommunityNavigator

    /**
     * Receives DeepLink events from the view model, together with this activity.
     */
    internal lateinit var deepLinkHandler: AppDeepLinkHandler

    /**
     * The extra is required. If it is missing, the null value fails the cast to the non-null
     * CommunityTopicId when this is first read, which is while the view model is being created.
     */
    private val topicId by lazy { intent.getSerializableExtra("arg_topic_id") as CommunityTopicId }
    /**
     * Nullable: when newIntent is given no comment, this reads back null and the factory receives
     * null.
     */
    private val jumpCommentId by lazy { intent.getSerializableExtra("arg_comment_id_to_scroll_to") as CommunityCommentId? }
    /**
     * A missing or null extra falls back to LauncherId.NONE.
     */
    private val launcherId by lazy { intent.getSerializableExtra("arg_launcher_id") as LauncherId? ?: LauncherId.NONE }

    /**
     * Inflated with no parent on first read, which is setContentView in onCreate.
     */
    val binding: CommunityActivityCommentListBinding by lazy { CommunityActivityCommentListBinding.inflate(layoutInflater, null, false) }

    /**
     * The factory gets the topic id, the comment id to scroll to and the launcher id as they came
     * in the Intent.
     */
    val viewModel: CommentListViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<CommentListViewModel.Factory> { factory ->
                factory.create(topicId.value, jumpCommentId?.value, launcherId)
            }
        }
    )

    /**
     * One adapter holds every section. The sections are added in onCreate, and the row positions
     * used by the tracker, scrolling and the arrows count across all sections.
     */
    private val adapter = SectionAdapter<SectionItem>()

    /**
     * The same instance is set on the RecyclerView and used by Scroll events for
     * scrollToPositionWithOffset.
     */
    private val layoutManager by lazy { LinearLayoutManager(this) }

    /**
     * Stays null until onCreate builds it. The ?. calls in the data observer and onResume do
     * nothing while it is null.
     */
    private var visibilityTracker: VisibleItemTracker? = null

    /**
     * Filled in onCreateOptionsMenu from menu_comment_list, and null before the menu exists.
     */
    private var arrowUpItem: MenuItem? = null
    private var arrowDownItem: MenuItem? = null

    /**
     * Every way out goes through here: the home button, the Finish event and the error dialogs. So
     * the exit animation, with no enter animation, plays for each of them.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.category_activity_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Edge To Edgeの対応のための呼び出し
        enableEdgeToEdge()

        // With edge-to-edge the content draws behind the status bar, so this asks for dark status
        // bar icons.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        // Only the toolbar gets top padding; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsPaddingListener(this))

        // The toolbar becomes the action bar, so the menu arrows and the home-up button reach
        // onOptionsItemSelected.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Inside flow { }, this is the builder's collector, so the Map1 collector turns each state
        // into its title, much like map { it.title }. distinctUntilChanged sets the title only
        // when it changes. flowWithLifecycle stops collecting below STARTED and, because stateFlow
        // keeps a current value, starts again from that value.
        flow { viewModel.stateFlow.collect(CommentListActivitySetupViewsMap1Collector(this)) }
            .distinctUntilChanged()
            .onEach { title = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Same pattern for isLoadingVisible: the progress bar is shown or hidden only when the
        // flag changes.
        flow { viewModel.stateFlow.collect(CommentListActivitySetupViewsMap2Collector(this)) }
            .distinctUntilChanged()
            .onEach { binding.progressBar.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // ボタンのイベント処理
        binding.fab.setOnClickListener {
            viewModel.onClickFab()
        }

        // Unlike the title and progress flows, this one uses map directly. Each change in
        // isFabVisible is handed to FabVisibilityBlock together with the activity.
        viewModel.stateFlow
            .map { it.isFabVisible }
            .distinctUntilChanged()
            .onEach(FabVisibilityBlock(this)::invoke)
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The spinner is cleared from isRefreshIndicatorVisible in the state, not in this listener.
        binding.swipeRefresh.setOnRefreshListener { viewModel.onRequestRefresh() }

        // Values from the Map4 collector go to RefreshStateCollector only when they differ from
        // the previous one.
        flow { viewModel.stateFlow.collect(SetupViewsMap4Collector(this)) }
            .distinctUntilChanged()
            .onEach(RefreshStateCollector(this))
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        val recyclerView = binding.recyclerView
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        // With no item animator, rows replaced by a section are redrawn without add, remove or
        // change animations.
        recyclerView.itemAnimator = null
        // Draws a horizontal divider between rows of every section, the highlight topics included.
        recyclerView.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // Rows coming into view: comments go into the view log, the article and customize areas
        // log their view at once.
        visibilityTracker = VisibleItemTracker(recyclerView) { position ->
            when (val item = adapter.getItem(position)) {
                is NewsArticleItem -> viewModel.communityActionCreator.viewNewsArticle(item.article.id)
                is CommentItem2 -> viewModel.onViewComment(item.comment)
                is CommentCountItem -> item.comments.forEach { viewModel.onViewComment(it) }
                is CommentItem3 -> viewModel.onViewComment(item.comment)
                is CustomizeAreaItem -> viewModel.onViewCustomizeArea(item.customizeArea)
                else -> Unit
            }
        }
        // The sections replace their rows on each change, so positions reported before mean other
        // rows now: the rows on screen count anew once the changed list has been laid out.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Only the whole-data change callback is overridden. Range notifications such as item
            // inserted do not reset the tracker.
            override fun onChanged() {
                visibilityTracker?.resetTracker()
                // doOnNextLayout runs once, after the next layout. Rows are reported only when the
                // new positions are in place, not while the list still shows the old rows.
                recyclerView.doOnNextLayout { visibilityTracker?.reportVisibleItems() }
            }
        })

        // The order of addSection calls fixes the order of sections on screen: the top highlight
        // topic, the comments, the bottom customize area, then the other highlight topics.
        val topHighlightTopicSection = ListSection()
        // The Map5 collector provides a nullable topic. A null topic gives listOfNotNull an empty
        // list, so the top row disappears instead of showing a blank.
        flow { viewModel.stateFlow.collect(SetupViewsMap5Collector(this)) }
            .distinctUntilChanged()
            .onEach { topic ->
                topHighlightTopicSection.setItems(
                    listOfNotNull(
                        topic?.let {
                            // Only the top topic shows the editor mark and has no top margin. Its
                            // click action receives 0, where the bottom topics pass 1.
                            HighlightTopicItem(it, showEditorMark = true, hasTopMargin = false, hasBottomMargin = true, onClick = HighlightTopicAction(this, it, 0))
                        }
                    )
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        // addSection runs synchronously in onCreate, while items arrive later from the collectors.
        // The order on screen is therefore fixed by these calls, not by which flow emits first.
        adapter.addSection(topHighlightTopicSection)

        val commentListSection = ListSection()
        // A list equal to the previous one is not rebuilt. Otherwise the whole section is rebuilt
        // from the new list.
        viewModel.stateFlow
            .map { it.listItems }
            .distinctUntilChanged()
            .onEach { updateCommentList(commentListSection, it) }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.addSection(commentListSection)

        val bottomCustomizeAreaSection = ListSection()
        // A null customize area empties this section, so nothing shows between the comments and
        // the bottom topics.
        flow { viewModel.stateFlow.collect(SetupViewsMap9Collector(this)) }
            .distinctUntilChanged()
            .onEach { customizeArea ->
                // The bottom area shows no index, unlike the one inside the list.
                bottomCustomizeAreaSection.setItems(
                    listOfNotNull(
                        customizeArea?.let {
                            // Clicks pass the customize area shown in this row to the view model.
                            CustomizeAreaItem(it, showBottomBorder = false) { viewModel.onClickCustomizeArea(it) }
                        }
                    )
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.addSection(bottomCustomizeAreaSection)

        val bottomHighlightTopicsSection = ListSection()
        // Example with three topics: index 0 gets the top margin, index 2 the bottom margin and
        // index 1 neither. A single topic gets both, since 0 is also lastIndex. An empty list
        // clears the section.
        flow { viewModel.stateFlow.collect(SetupViewsMap8Collector(this)) }
            .distinctUntilChanged()
            .onEach { topics ->
                bottomHighlightTopicsSection.setItems(
                    topics.mapIndexed { index, topic ->
                        HighlightTopicItem(
                            topic,
                            showEditorMark = false,
                            hasTopMargin = index == 0,
                            hasBottomMargin = index == topics.lastIndex,
                            onClick = HighlightTopicAction(this, topic, 1),
                        )
                    }
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        adapter.addSection(bottomHighlightTopicsSection)

        // Every error closes the screen once its dialog is answered or dismissed.
        lifecycleScope.launch {
            // Errors are collected only while STARTED, so their dialogs never open on a stopped
            // screen. Collection starts again on each return to STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collectEvent { error ->
                    showErrorDialogWithCallbacks(error, onDismiss = FinishOnErrorConfirm(this@CommentListActivity), onCancel = FinishOnErrorDismiss(this@CommentListActivity))
                }
            }
        }

        // Runs after every view and section is set up, so event handlers such as Scroll find the
        // adapter filled with sections.
        setupNavigation()
    }

    /**
     * Builds one row per state item, in the same order, and replaces the comment section with
     * them. The when is an expression without else, so it must cover every State.ListItem type: a
     * new type will not compile until it gets a branch. Each row's callbacks capture their own
     * domainItem, so a click acts on that row's comment.
     */
    private fun updateCommentList(commentListSection: ListSection, list: List<State.ListItem>) {
        val listItems: List<BaseListItem<*>> = list.map { domainItem ->
            when (domainItem) {
                is State.ListItem.Article -> NewsArticleItem(domainItem.article, domainItem.totalViewCount) { viewModel.onClickLink(it) }

                is State.ListItem.Comment -> CommentItem3(
                    comment = domainItem.comment,
                    viewCount = domainItem.totalViewCount,
                    showTitle = domainItem.showTitle,
                    expanded = domainItem.isExpanded,
                    isUnavailable = domainItem.isReplySourceBlocked,
                    communityUrlConverter = viewModel.communityUrlConverter,
                    onClickExpand = { viewModel.onClickExpand(domainItem.comment) },
                    onClickImage = { viewModel.onClickImage(it.value, domainItem.comment.id.value) },
                    onClickAgree = { viewModel.onClickAgree(domainItem.comment) },
                    onClickDisagree = { viewModel.onClickDisagree(domainItem.comment) },
                    onClickInappropriate = { viewModel.onClickInappropriate(domainItem.comment) },
                    onClickDelete = { viewModel.onClickDelete(domainItem.comment) },
                    onClickReply = { viewModel.onClickReplyToComment(domainItem.comment) },
                    onClickBlock = { viewModel.onClickBlock(domainItem.comment) },
                    onClickLink = { viewModel.onClickLink(it) },
                )

                is State.ListItem.BlockedComments -> CommentCountItem(domainItem.comments) {
                    // The whole BlockedComments item goes back to the view model, not only its
                    // comments.
                    viewModel.onClickShowBlockedComments(domainItem)
                }

                is State.ListItem.BlockedComment -> CommentItem2(domainItem.comment, domainItem.totalViewCount) {
                    // The whole BlockedComment item goes back to the view model when this row is
                    // clicked.
                    viewModel.onClickShowBlockedComment(domainItem)
                }

                is State.ListItem.Ca -> CustomizeAreaItem(domainItem.ca, showBottomBorder = true) {
                    // Rows inside the list keep their bottom border, unlike the bottom customize
                    // area section.
                    viewModel.onClickCustomizeArea(domainItem.ca)
                }
            }
        }

        commentListSection.setItems(listItems)
    }

    /**
     * Routes each one-shot event from the view model to navigation, dialogs, scrolling or
     * finishing.
     */
    private fun setupNavigation() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so dialogs and
            // navigation are never triggered while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collectEvent { event ->
                    when (event) {
                        is CommentListViewModel.Event.CommentList -> {
                            // Opens another topic's comment list with no comment to scroll to, and
                            // with LauncherId.NONE.
                            communityNavigator.openCommentList(this@CommentListActivity, event.topicId.value, null, LauncherId.NONE)
                        }

                        is CommentListViewModel.Event.BlockConfirm -> {
                            // The title includes the comment author's name. Only the positive
                            // button calls onBlockConfirmed, with the same event. Cancel has no
                            // listener, so it just closes the dialog.
                            AlertDialog.Builder(this@CommentListActivity)
                                .setTitle(getString(R.string.community_block_confirm_title, event.comment.authorName))
                                .setMessage(R.string.community_block_confirm_message)
                                .setPositiveButton(R.string.community_block_confirm_ok) { _, _ -> viewModel.onBlockConfirmed(event) }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }

                        is CommentListViewModel.Event.DeleteConfirm -> {
                            // Same confirm pattern as blocking: the view model learns only of the
                            // positive answer, through onDeleteConfirmed.
                            AlertDialog.Builder(this@CommentListActivity)
                                .setTitle(R.string.community_delete_confirm_title)
                                .setMessage(R.string.community_delete_confirm_message)
                                .setPositiveButton(R.string.community_delete_confirm_ok) { _, _ -> viewModel.onDeleteConfirmed(event) }
                                .setNegativeButton(android.R.string.cancel, null)
                                .show()
                        }

                        is CommentListViewModel.Event.Link -> {
                            communityNavigator.openWebPage(this@CommentListActivity, event.uri)
                        }

                        is CommentListViewModel.Event.DeepLink -> {
                            deepLinkHandler.handle(this@CommentListActivity, event.appDeepLink)
                        }

                        is CommentListViewModel.Event.Ca -> {
                            mainNavigator.openCustomizeArea(this@CommentListActivity, event.ca)
                        }

                        is CommentListViewModel.Event.Scroll -> {
                            // Scroll position comes from the view model, so the list is moved only
                            // in response to an event. It counts the comment rows, which come after
                            // the top highlight topic's row.
                            val topRows = if (viewModel.stateFlow.value.topHighlightTopic != null) 1 else 0
                            // The top row is counted from the state at the moment the event
                            // arrives. Example: with a top topic, event.index 4 becomes position
                            // 5; without one, 4. An offset of 0 puts that row at the top edge.
                            layoutManager.scrollToPositionWithOffset(topRows + event.index, 0)
                        }

                        is CommentListViewModel.Event.Finish -> {
                            // Goes through the overridden finish, so the exit animation plays.
                            finish()
                        }

                        is CommentListViewModel.Event.ReportInappropriateConfirm -> {
                            // Only the comment's id is passed to the report screen.
                            communityNavigator.openReportInappropriatePost(this@CommentListActivity, event.comment.id)
                        }

                        is CommentListViewModel.Event.ReplyToComment -> {
                            // Reply to a comment: the topic and the comment are passed on.
                            communityNavigator.openReplyActivity(this@CommentListActivity, event.topic, event.comment)
                        }

                        is CommentListViewModel.Event.ReplyToArticle -> {
                            // Reply to the article: the topic and the article are passed on.
                            communityNavigator.openReplyActivity(this@CommentListActivity, event.topic, event.article)
                        }

                        is CommentListViewModel.Event.ImageDetail -> {
                            // The viewer gets the full list of image URLs and the index to open
                            // first.
                            communityNavigator.openImageViewer(this@CommentListActivity, event.imageUrls, event.initialPosition)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The comments shown so far are sent each time the screen leaves the foreground.
        viewModel.sendViewLogs()
        // The view logs are sent before super.onPause runs.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The view model hears of the resume before the tracker reports rows again.
        viewModel.onResume()

        // This runs after viewModel.onResume: the rows on screen count again for the view log that
        // onPause sent.
        visibilityTracker?.resetTracker()
        visibilityTracker?.reportVisibleItems()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_comment_list, menu)
        arrowUpItem = menu.findItem(R.id.arrow_up)
        arrowDownItem = menu.findItem(R.id.arrow_down)
        // The menu items are looked up before the menu is handed back, and the result comes from
        // super.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The home button closes the screen through the overridden finish and consumes the
                // click.
                finish()
                true
            }
            R.id.arrow_up -> {
                // The list jumps to row 0, the top highlight topic if there is one, before the
                // view model is told.
                binding.recyclerView.scrollToPosition(0)
                viewModel.onClickArrowUp()
                true
            }
            R.id.arrow_down -> {
                // itemCount counts rows in all four sections, so the last row can be a bottom
                // highlight topic or the bottom customize area. Example: 12 rows scrolls to
                // position 11.
                val lastItemPosition = adapter.itemCount
                binding.recyclerView.scrollToPosition(lastItemPosition - 1)
                viewModel.onClickArrowDown()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * コメントリストのActivityに遷移するための[Intent]を返します
         * @param context
         * @param communityTopicId
         * @param launcherId どの画面からの遷移かを表す[LauncherId]
         */
        fun newIntent(context: Context, communityTopicId: Int, jumpCommentId: CommunityCommentId?, launcherId: LauncherId): Intent {
            // The extra keys must match the ones read by the lazy properties. The Int topic id is
            // wrapped in CommunityTopicId so that the cast there succeeds.
            val intent = Intent(context, CommentListActivity::class.java)
            intent.putExtra("arg_topic_id", CommunityTopicId(communityTopicId))
            intent.putExtra("arg_comment_id_to_scroll_to", jumpCommentId)
            intent.putExtra("arg_launcher_id", launcherId)
            return intent
        }
    }
}
