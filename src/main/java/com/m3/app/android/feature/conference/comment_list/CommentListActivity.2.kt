/*
 * Shows the comment list for one conference topic. It reads the topic, launcher and an optional
 * comment to scroll to from the intent, and passes the topic and comment to the view model's
 * factory. onCreate ties several collectors on the view model's state to the progress bar, the
 * swipe refresh and the list, starts the initial load, and sends pull-to-refresh and scrolling
 * near the end to refreshLoad and appendLoad. One-shot events from the view model open a delete
 * confirmation dialog. That dialog's buttons are handled by DeleteConfirmListener and
 * DeleteCancelListener, which reach the view model back through this activity.
 */
package com.m3.app.android.feature.conference.comment_list

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.AppNavigator
import app.ConferenceRepository
import app.EopTracker
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.view.AdditionalLoadScrollListener
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.Event
import com.m3.app.android.feature.conference.databinding.ConferenceActivityCommentListBinding
import com.m3.app.android.util.AutoLoadHelper
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import com.wada811.viewbinding.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import eop.EopPageValue
import image.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CommentListActivity : BaseCommentListActivity() {

    @Inject
    lateinit var conferenceRepository: ConferenceRepository

    @Inject
    lateinit var eopTracker: EopTracker

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var deepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var imageLoader: ImageLoader

    val binding by viewBinding(ConferenceActivityCommentListBinding::bind)

    /**
     * The extras producer runs only when the view model is first created for this activity, so
     * topicId and commentIdToScrollTo are read from the intent at that moment. A recreated
     * activity gets the existing view model without calling the factory again.
     */
    val viewModel by viewModels<CommentListViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<CommentListViewModel.Factory> { factory ->
                factory.create(topicId, commentIdToScrollTo)
            }
        }
    )

    private val topicId: ConferenceTopicId by lazy {
        // Throws IllegalArgumentException when arg_topic_id is missing or is not a
        // ConferenceTopicId. Because the property is lazy, the failure only appears on first read,
        // which is the view model's creation in onCreate.
        requireNotNull(intent.getSerializableExtra("arg_topic_id") as? ConferenceTopicId)
    }

    private val launcherId: LauncherId by lazy {
        // Same rule as topicId, for arg_launcher_id.
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }

    private val commentIdToScrollTo: ConferenceCommentId? by lazy {
        // Optional: a missing or wrongly typed extra gives null instead of failing.
        intent.getSerializableExtra("arg_comment_id_to_scroll_to") as? ConferenceCommentId
    }

    /**
     * Holds the single Section attached in onCreate. The down arrow derives the last position from
     * its itemCount.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Null until onCreateOptionsMenu inflates the menu.
     */
    private var arrowUpMenuItem: MenuItem? = null

    private var arrowDownMenuItem: MenuItem? = null

    /**
     * Set in onCreate and notified on every onResume.
     */
    private var autoLoadHelper: AutoLoadHelper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.onCreate(this)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // While a blocking load runs, shows the progress bar and disables every other direct child
        // of the root, then enables them again afterwards. distinctUntilChanged makes the loop run
        // only when the flag flips, not on every state emission. flowWithLifecycle keeps
        // collection active only while the activity is at least STARTED.
        viewModel.state
            .map { it.isLoadingVisible }
            .distinctUntilChanged()
            .onEach { isLoading ->
                if (isLoading) {
                    binding.progress.isVisible = true
                    binding.root.children.forEach { child ->
                        if (child != binding.progress) {
                            child.isEnabled = false
                        }
                    }
                } else {
                    binding.progress.isVisible = false
                    binding.root.children.forEach { child ->
                        if (child != binding.progress) {
                            child.isEnabled = true
                        }
                    }
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // This also drives binding.progress and keeps it shown while either of the two flags is
        // set.
        viewModel.state
            .map { it.isAdditionalLoadingVisible || it.isLoadingVisible }
            .distinctUntilChanged()
            .onEach { isLoading ->
                binding.progress.isVisible = isLoading
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            // repeatOnLifecycle(CREATED) enters its block once the activity is created and cancels
            // it on destroy, so initialLoad runs in a coroutine tied to this activity instance.
            repeatOnLifecycle(State.CREATED) {
                viewModel.initialLoad()
            }
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.accent)
        // A pull only asks the view model to refresh; the spinner itself follows isRefreshVisible
        // below.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshLoad()
        }

        // Mirrors isRefreshVisible onto the spinner and toggles isEnabled on each child of the
        // swipe layout, so those children follow the refresh state.
        viewModel.state
            .map { it.isRefreshVisible }
            .distinctUntilChanged()
            .onEach { isRefreshing ->
                if (isRefreshing) {
                    binding.swipeRefreshLayout.isRefreshing = true
                    binding.swipeRefreshLayout.children.forEach { child ->
                        if (child != binding.swipeRefreshLayout) {
                            child.isEnabled = false
                        }
                    }
                } else {
                    binding.swipeRefreshLayout.isRefreshing = false
                    binding.swipeRefreshLayout.children.forEach { child ->
                        if (child != binding.swipeRefreshLayout) {
                            child.isEnabled = true
                        }
                    }
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // Vertical and not reversed: position 0 is the top of the list.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // Both this listener and autoLoadHelper below call appendLoad, so the view model can
        // receive the request from either path.
        val additionalLoadScrollListener = AdditionalLoadScrollListener(layoutManager) {
            viewModel.appendLoad()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = layoutManager
        // With no item animator, the Section's updates are applied without change animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.i(DividerItemDecoration(this, layoutManager.orientation))
        binding.recyclerView.j(additionalLoadScrollListener)

        autoLoadHelper = AutoLoadHelper(binding.recyclerView) {
            viewModel.appendLoad()
        }

        // One Section owns all rows. update(items) diffs the new list against the current one and
        // tells the adapter only what changed.
        val recyclerViewScrollHelper = Section()

        // Only a list that differs by equality from the previous one reaches the Section.
        viewModel.state
            .map { it.items }
            .distinctUntilChanged()
            .onEach { items ->
                recyclerViewScrollHelper.update(items)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The Section is attached here in onCreate, before the STARTED-gated collector above can
        // deliver its first list.
        adapter.add(recyclerViewScrollHelper)

        // Events are collected from here until the activity is destroyed, without the STARTED
        // gating used for state.
        lifecycleScope.launch {
            viewModel.event.collect { event ->
                onEvent(event)
            }
        }

        binding.bottomNavigation.setEopPage(EopPageValue.CommentList)
    }

    /**
     * Runs after super.finish so close_exit replaces the default exit transition. The 0 means no
     * enter animation for the screen underneath.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.close_exit)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Keeps references to both arrow items; the superclass result decides whether the menu is
        // shown.
        menuInflater.inflate(R.menu.option_comment_list, menu)
        arrowUpMenuItem = menu.findItem(R.id.menu_arrow_up)
        arrowDownMenuItem = menu.findItem(R.id.menu_arrow_down)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_arrow_up -> {
                binding.recyclerView.h0(0)
                viewModel.conferenceEopLogger.logEvent(EopService.Conference, EopAction.Tap, EopPageValue.CommentList, "arrow_up")
                true
            }
            R.id.menu_arrow_down -> {
                // Targets the last adapter position: with 30 rows that is 29.
                binding.recyclerView.h0(adapter.itemCount - 1)
                viewModel.conferenceEopLogger.logEvent(EopService.Conference, EopAction.Tap, EopPageValue.CommentList, "arrow_down")
                true
            }
            // The toolbar's up button goes through finish, so the close_exit animation applies
            // here too.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onEvent(event: Event) {
        // Only DeleteConfirm is acted on; every other event is ignored by this activity.
        when (event) {
            is Event.DeleteConfirm -> {
                // The activity and event are handed to the listeners, so OK can delete
                // event.comment and Cancel can log the dismissal. The dialog shows only these two
                // buttons.
                AlertDialog.Builder(this)
                    .setPositiveButton(android.R.string.ok, DeleteConfirmListener(this, event))
                    .setNegativeButton(android.R.string.cancel, DeleteCancelListener(this))
                    .show()
            }
            else -> Unit
        }
    }

    override fun onPause() {
        // The view model is told before super.onPause on the way out, and after super.onResume on
        // the way back.
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        autoLoadHelper?.onResume()
    }
}
