/*
 * Shows a paged, refreshable list of comment and banner rows for one conference topic, driven by a
 * view model that is built from the starting Intent's extras. onCreate sets the content view,
 * toolbar and insets listener, then setupViews wires the RecyclerView, pull-to-refresh and
 * visibility tracking, and starts collectors that push each slice of uiState (title, refreshing,
 * loading, rows) into the views. setupNavigation turns one-time view model events into scrolling,
 * navigation, a delete dialog or finishing. The view model is also told about pause, resume,
 * load-more and refresh, and row taps are routed through small handler objects built with this
 * activity.
 */
package com.m3.app.android.feature.conference.commentlist

import com.m3.app.android.domain.conference.model.ConferenceImageId
import kotlin.math.roundToInt
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageUrlBuilder
import app.list.BaseListItem
import app.listitem.InHouseBannerItem
import com.m3.app.android.R
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.conference.databinding.ActivityCommentListBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.VisibleItemTracker
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import section.ListSection
import section.SectionAdapter
import section.SectionItem

/**
 * The comments of one conference topic.
 *
 * @see [CommentListViewModel]
 */
class CommentListActivity : Hilt_CommentListActivity() {
    /** The topic of the starting Intent (ConferenceNavigator.openCommentList); required. */
    val topicId: Int by lazy {
        // The as? cast turns a missing or wrongly typed extra into null, which requireNotNull
        // rejects with IllegalArgumentException the first time topicId is read.
        requireNotNull(intent.getSerializableExtra("arg_topic_id") as? ConferenceTopicId).value
    }

    /** The comment to scroll to once loaded, if the Intent names one. */
    val commentId: Int? by lazy {
        (intent.getSerializableExtra("arg_comment_id_to_scroll_to") as? ConferenceCommentId)?.value
    }

    /** The screen the user came from; required. */
    val launcherId: LauncherId by lazy {
        // Same rule as topicId: a missing or mistyped extra throws on first access instead of
        // yielding null.
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }

    /** Built by the assisted factory with the topic, comment and launcher of the Intent. */
    val viewModel: CommentListViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<CommentListViewModel.Factory> { factory ->
                CommentListActionHandler(this, 3).invoke(factory) as CommentListViewModel
            }
        },
    )

    /**
     * Lazy so the binding is inflated on first access in onCreate, after layoutInflater is
     * available.
     */
    val binding by lazy { ActivityCommentListBinding.inflate(layoutInflater) }

    /**
     * Holds only the one section added in setupViews, which the scroll to the last adapter
     * position in onOptionsItemSelected relies on.
     */
    val adapter = SectionAdapter<SectionItem>()

    /**
     * Its rows are replaced in full by setItems each time the uiState list changes; no other code
     * here writes rows to it.
     */
    private val section = ListSection()

    /**
     * Must be assigned before any Link or InHouseBanner event arrives; reading it while unset
     * throws UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    lateinit var conferenceNavigator: ConferenceNavigator

    /**
     * Used by showImages to build image URLs and handed to every comment row, so it must be set
     * before the first list is rendered.
     */
    lateinit var conferenceUrlConverter: ImageUrlBuilder

    /**
     * Read only when a DeepLink event arrives.
     */
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Created in setupViews; the ?. calls in the list collector skip tracking while it is still
     * null.
     */
    private var visibleItemTracker: VisibleItemTracker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupViews and setupNavigation, whose collectors
        // write to binding views.
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CommentListInsetsListener(this))
        // Installing the toolbar as the action bar first makes supportActionBar non-null for the
        // next two calls; the up arrow then reaches onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Views are wired before navigation, but both sets of collectors start only once the
        // lifecycle reaches STARTED.
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        // Adding the section before any collector runs means the first setItems already lands in
        // the attached adapter.
        adapter.addSection(section)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Upward scrolls, and passes with dy = 0, never trigger loading.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        // This only asks the view model to refresh; the spinner is turned off by the isRefreshing
        // collector below, not here.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        // Rows coming into view: a banner's view is logged (CommentListActionHandler kind 2).
        visibleItemTracker = VisibleItemTracker(binding.recyclerView) { position ->
            CommentListActionHandler(this, 2).invoke(setOf(position))
        }
        lifecycleScope.launch {
            // The collectors are cancelled on stop and relaunched on start, so the screen is
            // reapplied from the latest uiState after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector maps one field and uses distinctUntilChanged, so a view is
                // touched only when its own slice changes, not on every uiState emission.
                launch {
                    viewModel.uiState.map { it.title }.distinctUntilChanged().collect { title = it }
                }
                launch {
                    viewModel.uiState.map { it.isRefreshing }.distinctUntilChanged()
                        .collect { binding.swipeRefreshLayout.isRefreshing = it }
                }
                // A single progress bar covers both the first load and page loads; it hides only
                // when both flags are false.
                launch {
                    viewModel.uiState.map { it.isLoading || it.isLoadingMore }.distinctUntilChanged()
                        .collect { binding.progressBar.isVisible = it }
                }
                launch {
                    // Any change to the list rebuilds every row through toRow, so each callback
                    // gets the current item.
                    viewModel.uiState.map { it.listItems }.distinctUntilChanged().collect { items ->
                        section.setItems(items.map { toRow(it) })
                        // The rows changed: those on screen count anew once laid out.
                        visibleItemTracker?.resetTracker()
                        // post queues the report behind the pending layout pass, so the positions
                        // reported are the rows actually shown after the new items were bound.
                        binding.recyclerView.post { visibleItemTracker?.reportVisibleItems() }
                    }
                }
                launch {
                    // Errors are one-time events shown as a snackbar in the container, and only
                    // while the screen is STARTED.
                    viewModel.error.collectEvent { showErrorSnackbar(binding.container, it) }
                }
            }
        }
    }

    /**
     * The comment's images in the full-screen viewer, from the tapped one. Each is asked for at a
     * bucket of 600 dp in pixels (1800 at density 3.0).
     */
    private fun showImages(imageIds: List<ConferenceImageId>, imageId: ConferenceImageId) {
        // roundToInt rounds to the nearest pixel, e.g. density 1.333 gives 799.8, which becomes
        // 800.
        val bucketSize = (resources.displayMetrics.density * 600).roundToInt()
        val images = imageIds.map { conferenceUrlConverter.origin(it.value, bucketSize = bucketSize) }
        // indexOf gives -1 if the tapped id is not in the list, and that value is passed to the
        // viewer unchanged.
        conferenceNavigator.showFullScreenImage(this, images, imageIds.indexOf(imageId))
    }

    /**
     * Turns each view model row into a list item. Comment rows get one callback per action, each
     * built from this activity and the row's item, and banner rows get a single action object.
     */
    private fun toRow(item: CommentListViewModel.State.ListItem): BaseListItem<*> =
        when (item) {
            is CommentListViewModel.State.ListItem.CommentItem -> ConferenceCommentItem(
                comment = item.comment,
                topic = item.topic,
                expanded = item.expanded,
                conferenceUrlConverter = conferenceUrlConverter,
                onClickThemePickup = { CommentListCallback(0, this).invoke(it) },
                onClickArticleLink = { CommentListActionHandler(this, 1).invoke(it) },
                onClickExpand = { CommentListAction(this, item, 1).invoke() },
                onClickImage = { imageIds, imageId -> showImages(imageIds, imageId) },
                onClickConferenceLink = { CommentListCallback(1, this).invoke(it) },
                onClickHelpful = { CommentListCommentAction(this, item, 2).invoke() },
                onClickInappropriate = { CommentListAction(this, item, 2).invoke() },
                onClickViolation = { CommentListCommentAction(this, item, 1).invoke() },
                onClickDelete = { CommentListCommentAction(this, item, 0).invoke() },
                onClickReply = { CommentListAction(this, item, 0).invoke() },
                onClickLink = { CommentListActionHandler(this, 0).invoke(it) },
            )

            is CommentListViewModel.State.ListItem.InHouseBannerItem ->
                InHouseBannerItem(item.inHouseBanner, CommentListAction(this, item, 3))
        }

    private fun setupNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected only while STARTED, so navigation and dialogs are never
                // started from a stopped activity.
                viewModel.event.collectEvent { event ->
                    when (event) {
                        is CommentListViewModel.Event.Scroll -> binding.recyclerView.scrollToPosition(event.index)
                        is CommentListViewModel.Event.Link -> commonNavigator.openUri(this@CommentListActivity, event.uri)
                        is CommentListViewModel.Event.Article -> event.article.braviRoItemId?.let {
                            // A new navigator is made for each event. Articles without a
                            // braviRoItemId are ignored, and the launcher passed is always
                            // CommentNewActivity, not this screen's launcherId.
                            com.m3.app.android.navigator.BraviRoNavigator()
                                .openBraviRoDetail(this@CommentListActivity, it, LauncherId.CommentNewActivity)
                        }
                        is CommentListViewModel.Event.DeleteConfirm -> AlertDialog.Builder(this@CommentListActivity)
                            .setTitle(R.string.common_dialog_title_delete)
                            .setMessage(R.string.conference_delete_confirm_message)
                            .setPositiveButton(R.string.common_button_ok) { _, _ -> viewModel.deleteConfirm(event.comment) }
                            .setNegativeButton(R.string.common_button_cancel, null)
                            .show()
                        is CommentListViewModel.Event.Reply ->
                            conferenceNavigator.showPostReply(this@CommentListActivity, event.topic, event.comment)
                        is CommentListViewModel.Event.ReportComplaint ->
                            conferenceNavigator.showReportComplaint(this@CommentListActivity, event.comment.id)
                        is CommentListViewModel.Event.InHouseBanner ->
                            commonNavigator.openCustomizeArea(this@CommentListActivity, event.inHouseBanner)
                        is CommentListViewModel.Event.DeepLink ->
                            appDeepLinkHandler.handle(this@CommentListActivity, event.appDeepLink)
                        // Finish is an object and is matched by equality, not by is; calling the
                        // overridden finish also plays the close animation.
                        CommentListViewModel.Event.Finish -> finish()
                    }
                }
            }
        }
    }

    /**
     * The transition override must follow finish() so it applies to this closing activity.
     */
    override fun finish() {
        super.finish()
        // An enter animation of 0 means the screen being revealed gets no animation, while this
        // one leaves with close_exit.
        overridePendingTransition(0, R.anim.close_exit)
    }

    /**
     * The ViewModel is told before the framework pause, and on resume only after super.onResume
     * has completed.
     */
    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The inflated menu supplies the arrow_up and arrow_down items handled in
        // onOptionsItemSelected.
        menuInflater.inflate(R.menu.option_comment_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_arrow_up -> {
                binding.recyclerView.scrollToPosition(0)
                // Each arrow tap is logged through the view model's logger with a label naming its
                // direction.
                viewModel.eopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.ConferenceCommentList, "arrow_up")
                true
            }
            // With no rows, itemCount - 1 is -1, and that position is passed to scrollToPosition
            // as is.
            R.id.menu_arrow_down -> {
                // Scrolls to the last adapter position, the final row of the section.
                binding.recyclerView.scrollToPosition(adapter.itemCount - 1)
                viewModel.eopLogger.sendSimple(EopService.Conference, EopAction.Tap, TrackingKey.ConferenceCommentList, "arrow_down")
                true
            }
            // The up arrow enabled in onCreate closes the screen through the overridden finish, so
            // the exit animation plays here too.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
