/*
 * Shows a conference comment list whose state and one-shot events come from CommentListViewModel.
 * onCreate inflates the binding and then starts collectors that run only while the activity is at
 * least STARTED. One collector copies uiState into the window title and the swipe-refresh spinner.
 * Another passes each event to EventCollector, which scrolls the list, navigates, opens
 * full-screen images, shows a delete dialog or finishes the activity. The dialog's two listeners
 * report the user's choice back to the view model.
 */
package com.m3.app.android.feature.conference.comment_list

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.conference.databinding.ActivityCommentListBinding
import com.m3.app.android.util.Event
import com.m3.app.android.util.collectEvent
import converter.ConferenceUrlConverter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.ClinicalDigestNavigator
import navigation.CommonNavigator
import navigation.ConferenceNavigator

/**
 * @see [CommentListViewModel]
 */
@AndroidEntryPoint
class CommentListActivity : AppCompatActivity() {
    private val viewModel: CommentListViewModel by viewModels()

    /**
     * Lazy, so inflation happens on first use in onCreate; the same binding instance is later
     * reused by the event collector.
     */
    private val binding by lazy { ActivityCommentListBinding.inflate(layoutInflater) }

    /**
     * Hilt fills these lateinit fields during super.onCreate, so reading them before that call
     * would throw.
     */
    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var conferenceNavigator: ConferenceNavigator

    @Inject
    lateinit var braviRoNavigator: ClinicalDigestNavigator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var conferenceUrlConverter: ConferenceUrlConverter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        setupNavigation()
    }

    private fun setupViews() {
        lifecycleScope.launch {
            // repeatOnLifecycle cancels this block on stop and relaunches it on each start, so the
            // title and spinner update only while the activity is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each field gets its own child coroutine because collect suspends until
                // cancelled; inside one coroutine the second collect would never start.
                launch {
                    viewModel.uiState.map { it.title }.collect { title = it }
                }
                launch {
                    viewModel.uiState.map { it.isRefreshing }.collect { binding.swipeRefreshLayout.isRefreshing = it }
                }
            }
        }
    }

    private fun setupNavigation() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are handled only while STARTED, so dialogs and navigation are never
                // launched from a stopped activity.
                viewModel.event.collectEvent(EventCollector(this@CommentListActivity))
            }
        }
    }

    /**
     * @see [CommentListViewModel.event]
     */
    private class EventCollector(private val activity: CommentListActivity) :
        FlowCollector<Event<CommentListViewModel.Event>> {
        /**
         * Because the when is the receiver of also, it is an expression and must cover every event
         * type; handle runs only after the matching branch has finished.
         */
        override suspend fun emit(value: Event<CommentListViewModel.Event>) {
            when (val event = value.get()) {
                is CommentListViewModel.Event.Scroll -> {
                    activity.binding.recyclerView.scrollToPosition(event.index)
                }
                is CommentListViewModel.Event.Link -> {
                    activity.conferenceNavigator.openLink(activity, event.uri)
                }
                is CommentListViewModel.Event.InHouseBanner -> {
                    activity.commonNavigator.showInHouseBanner(activity,
                        event.inHouseBanner,
                        2131951642)
                }
                is CommentListViewModel.Event.BraviRoDetail -> {
                    activity.braviRoNavigator.startDetails(activity,
                        event.braviRoItemId,
                        LauncherId.CommentNewActivity)
                }
                is CommentListViewModel.Event.DeepLink -> {
                    activity.appDeepLinkHandler.handleDeepLink(activity, event.appDeepLink)
                }
                is CommentListViewModel.Event.DeleteConfirm -> {
                    AlertDialog.Builder(activity).apply {
                        setTitle(R.string.common_dialog_title_delete)
                        setMessage(R.string.conference_delete_confirm_message)
                        setPositiveButton(R.string.common_button_ok, DeleteConfirmListener(activity, event))
                        setNegativeButton(R.string.common_button_cancel, DeleteCancelListener(activity))
                    }.show()
                }
                is CommentListViewModel.Event.Reply -> {
                    activity.conferenceNavigator.showPostReply(activity, event.topic, event.comment)
                }
                is CommentListViewModel.Event.ReportComplaint -> {
                    activity.conferenceNavigator.showReportComplaint(activity, event.comment.id)
                }
                is CommentListViewModel.Event.ImageDetail -> {
                    val images = event.imageIds.map {
                        // The bucket size is 600 density-independent pixels converted to physical
                        // pixels, for example 1200 at density 2.0 or 1575 at density 2.625 after
                        // rounding.
                        val size = activity.resources.displayMetrics.density * 600
                        activity.conferenceUrlConverter.origin(it.value, bucketSize = size.roundToInt())
                    }
                    activity.conferenceNavigator.showFullScreenImage(activity, images, event.initialPosition)
                }
                // Matched without is because Finish is a single object, not a class with fields.
                CommentListViewModel.Event.Finish -> {
                    activity.finish()
                }
            }.also { value.handle() }
        }
    }

    /**
     * Keeps the whole DeleteConfirm event but passes only its topic id to the view model.
     */
    private class DeleteConfirmListener(private val activity: CommentListActivity,
                                        private val event: CommentListViewModel.Event.DeleteConfirm) :
        DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.viewModel.deleteConfirm(event.topic.id)
        }
    }

    /**
     * Only the Cancel button reports a cancellation; dismissing the dialog with back or an outside
     * touch calls neither listener, since no cancel listener is set.
     */
    private class DeleteCancelListener(private val activity: CommentListActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            activity.viewModel.deleteConfirmCancel()
        }
    }
}
