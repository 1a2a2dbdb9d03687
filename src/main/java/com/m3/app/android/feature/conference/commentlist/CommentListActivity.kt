package com.m3.app.android.feature.conference.commentlist

import com.m3.app.android.domain.conference.model.ConferenceImageId
import kotlin.math.roundToInt
import android.os.Bundle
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
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.conference.databinding.ActivityCommentListBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.collectEvent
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
    val viewModel: CommentListViewModel by viewModels()

    /**
     * Lazy so the binding is inflated on first access in onCreate, after layoutInflater is
     * available.
     */
    val binding by lazy { ActivityCommentListBinding.inflate(layoutInflater) }

    val adapter = SectionAdapter<SectionItem>()

    private val section = ListSection()

    lateinit var commonNavigator: DeepLinkNavigatorImpl

    lateinit var conferenceNavigator: ConferenceNavigator

    lateinit var conferenceUrlConverter: ImageUrlBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before setupViews and setupNavigation, whose collectors
        // write to binding views.
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CommentListInsetsListener(this))
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.addSection(section)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) viewModel.loadMore()
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        lifecycleScope.launch {
            // The collectors are cancelled on stop and relaunched on start, so the screen is
            // reapplied from the latest uiState after returning.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.map { it.title }.distinctUntilChanged().collect { title = it }
                }
                launch {
                    viewModel.uiState.map { it.isRefreshing }.distinctUntilChanged()
                        .collect { binding.swipeRefreshLayout.isRefreshing = it }
                }
                launch {
                    viewModel.uiState.map { it.isLoading || it.isLoadingMore }.distinctUntilChanged()
                        .collect { binding.progressBar.isVisible = it }
                }
                launch {
                    viewModel.uiState.map { it.listItems }.distinctUntilChanged().collect { items ->
                        section.setItems(items.map { toRow(it) })
                    }
                }
                launch {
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
        val bucketSize = (resources.displayMetrics.density * 600).roundToInt()
        val images = imageIds.map { conferenceUrlConverter.origin(it.value, bucketSize = bucketSize) }
        conferenceNavigator.showFullScreenImage(this, images, imageIds.indexOf(imageId))
    }

    private fun toRow(item: CommentListViewModel.State.ListItem): ConferenceCommentItem =
        when (item) {
            is CommentListViewModel.State.ListItem.CommentItem -> ConferenceCommentItem(
                comment = item.comment,
                topic = item.topic,
                expanded = item.expanded,
                conferenceUrlConverter = conferenceUrlConverter,
                onClickThemePickup = { viewModel.onClickThemePickup(it) },
                onClickArticleLink = { viewModel.onClickConferenceArticle(it) },
                onClickExpand = { viewModel.onClickReadMore(it) },
                onClickImage = { imageIds, imageId -> showImages(imageIds, imageId) },
                onClickConferenceLink = { viewModel.onClickConferenceLink(it) },
                onClickHelpful = { viewModel.onClickRefer(it) },
                onClickInappropriate = { viewModel.onClickInappropriate(it) },
                onClickViolation = { viewModel.onClickComplaint(it) },
                onClickDelete = { viewModel.onClickDelete(it) },
                onClickReply = { viewModel.onClickReply(it) },
                onClickLink = { viewModel.onClickLink(it) },
            )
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
                    }
                }
            }
        }
    }
}
