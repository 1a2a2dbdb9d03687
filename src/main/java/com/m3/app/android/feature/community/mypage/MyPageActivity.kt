/*
 * Shows the community profile screen, with its content driven by MyPageViewModel's uiState and
 * three one-shot event flows. onCreate maps each slice of uiState into views through
 * lifecycle-bound flow pipelines. It fills two RecyclerViews, each through a single ListSection,
 * and sends taps back to the view model with dispatch. Command, error and deep-link events arrive
 * as ConsumableEvents: each nested collector skips handled events and marks an event handled after
 * acting on it. This way an event seen again when collection restarts on STARTED is not acted on
 * twice. onResume logs a page view every time the screen comes to the foreground.
 */
package com.m3.app.android.feature.community.mypage

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.community.databinding.CommunityActivityMyPageBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import dagger.hilt.android.AndroidEntryPoint
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.community.R
import com.m3.app.shared.feature.eop.sendSimple
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import section.ListSection
import section.SectionAdapter
import section.SectionItem
import app.binding.fragment.viewBindingLazy

@AndroidEntryPoint
class MyPageActivity : MyPageBaseActivity(0) {
    /**
     * Used only by NavigationEventCollector, to open the main screen when a deep link result is
     * Unresolved.
     */
    @Inject lateinit var commonNavigator: DeepLinkNavigatorImpl
    /**
     * Used by NavigationEventCollector to open a resolved deep link.
     */
    @Inject internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    private val binding by viewBindingLazy(CommunityActivityMyPageBinding::bind)

    private val viewModel by viewModels<MyPageViewModel>()

    /**
     * Backs contentRecyclerView and holds the single reports section added in onCreate.
     */
    private val inappropriateReportsAdapter = SectionAdapter<SectionItem>()
    /**
     * Backs recyclerView and holds the single blocked-users section added in onCreate.
     */
    private val blockingUsersAdapter = SectionAdapter<SectionItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Edge-to-edge content draws behind the status bar, so its icons are set dark to stay
        // readable on a light background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setTitle(R.string.profile_title)
        }

        // Loading while the user name is known but the profile item has not arrived yet
        viewModel.uiState.map { it.item == null && it.username != null }.distinctUntilChanged()
                .onEach { isLoading ->
                    binding.progressBar.isVisible = isLoading
                    // The progress bar and the scroll view are always shown exclusively. For
                    // example, username "a" with item null gives true, showing only the spinner;
                    // once item arrives it flips to false.
                    binding.scrollView.isGone = isLoading
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)

        // repeatOnLifecycle cancels collection on stop and restarts it on start; the handled
        // filter keeps already consumed commands from showing a toast again.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.commandEvents.filter { !it.handled }.collect(ToastEventCollector(this@MyPageActivity))
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorEvents.filter { !it.handled }.collect(ErrorEventCollector(this@MyPageActivity))
            }
        }

        // filterNotNull runs before distinctUntilChanged, so a null username never clears the
        // subtitle, which keeps the last known name.
        viewModel.uiState.map { it.username }.filterNotNull().distinctUntilChanged()
                .onEach { binding.subtitleText.text = getString(R.string.myPageSubtitleMessageFormat, it) }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)

        // distinctUntilChanged runs before filterNotNull here, so a sequence A, null, A reaches
        // onEach as A, A and redraws the same counts.
        viewModel.uiState.map { it.item }.distinctUntilChanged().filterNotNull()
                .onEach {
                    // Counts are shown as plain decimal strings with no formatting.
                    binding.statusText.text = it.postedCount.toString()
                    binding.commentCountText.text = it.agreedCount.toString()
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)

        // The tap only dispatches an event; any navigation it leads to comes back through
        // deepLinkEvents.
        binding.actionButton.setOnClickListener {
            viewModel.dispatch(event = MyPageAction.Event.ProfileTapped)
        }

        // Total number of reports over all reasons
        viewModel.uiState.map {
            // Sums the seven per-reason counts, e.g. 1+0+2+0+0+0+3 = 6 is formatted into the
            // button text. A null item yields null, which filterNotNull drops, so the text keeps
            // its last value.
            it.item?.run {
                disagreeCount + defamationCount + privacyCount + contraventionCount + publicOrderCount + trollCount + otherCount
            }
        }
                .distinctUntilChanged()
                .filterNotNull()
                .onEach {
                    val message = getString(R.string.myPageFooterMessageFormat, it)
                    binding.actionButton.text = message
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)

        with(binding.contentRecyclerView) {
            adapter = inappropriateReportsAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Created once and updated in place by setItems; the flow below captures it, so it must
        // exist before collection starts.
        val inappropriateReportsSection = ListSection()
        // Mapping to a pair means the section re-renders when either the expanded flag or the item
        // list changes.
        viewModel.uiState
                .map { it.isInappropriateSectionExpanding to it.inappropriateReportItems }
                .distinctUntilChanged()
                .onEach { (isInappropriateSectionExpanding, inappropriateReportItems) ->
                    if (isInappropriateSectionExpanding.not())
                        // When collapsed, the section stays in the adapter but holds no rows; the
                        // report items still exist in uiState.
                        inappropriateReportsSection.setItems(emptyList())
                    else
                        inappropriateReportsSection.setItems(
                                inappropriateReportItems.map { item ->
                                    TitleCountItem(titleResId = item.titleRes, count = item.count)
                                },
                        )
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)
        // Added once; later setItems calls change what the adapter shows without re-adding the
        // section.
        inappropriateReportsAdapter.addSection(inappropriateReportsSection)

        with(binding.recyclerView) {
            adapter = blockingUsersAdapter
            layoutManager = LinearLayoutManager(context)
        }

        val blockingUsersSection = ListSection()
        // Here a null item is dropped before comparison, so the blocked-user list is only rebuilt
        // when a non-null list differs from the last one.
        viewModel.uiState
                .map { it.item?.run { blockedUsers } }
                .filterNotNull()
                .distinctUntilChanged()
                .onEach { blockingUsers ->
                    blockingUsersSection.setItems(
                            blockingUsers.map { item ->
                                ToggleSettingItem(
                                        itemId = item.id.value,
                                        name = item.nickname,
                                        checked = item.isUnblocked.not(),
                                        onClick = { _ ->
                                            viewModel.dispatch(event = MyPageAction.Event.BlockStatusChanged(id = item.id, isUnblocked = item.isUnblocked))
                                        },
                                )
                            }
                    )
                }
                .flowWithLifecycle(lifecycle)
                .launchIn(lifecycleScope)
        blockingUsersAdapter.addSection(blockingUsersSection)

        // Pads the root by the system bar insets so content is not hidden under bars drawn
        // edge-to-edge. The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.deepLinkEvents.filter { !it.handled }.collect(NavigationEventCollector(this@MyPageActivity))
            }
        }

        // Uses the same tracking key as the page-view log sent in onResume.
        binding.sideNavigation.setEopPage(TrackingKey.CommunityMyPage)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // Up finishes this activity instead of navigating to a parent activity.
            finish()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a deep-linked screen logs another page view.
        viewModel.eopLogger.sendSimple(
                service = EopService.Community,
                action = EopAction.PageView,
                page = TrackingKey.CommunityMyPage,
                contents = "community_my_page",
        )
    }

    /**
     * Maps each UiCommand to a short toast explaining why the action could not be opened.
     */
    private class ToastEventCollector(private val activity: MyPageActivity): FlowCollector<ConsumableEvent<MyPageViewModel.UiCommand>> {
        override suspend fun emit(value: ConsumableEvent<MyPageViewModel.UiCommand>) {
            when(value.content) {
                MyPageViewModel.UiCommand.Refresh -> Toast.makeText(activity, R.string.detail_toast_cannot_open_when_refresh, Toast.LENGTH_SHORT).show()
                MyPageViewModel.UiCommand.Retry -> Toast.makeText(activity, R.string.detail_toast_cannot_open_when_retry, Toast.LENGTH_SHORT).show()
            }
            // Marked only after the toast is shown, so an event whose collection was cancelled
            // before this point is not marked handled.
            value.handled = true
        }
    }

    /**
     * Turns a deep link result into navigation: open the link, close this screen, or fall back to
     * the main screen.
     */
    private class NavigationEventCollector(private val activity: MyPageActivity): FlowCollector<ConsumableEvent<MyPageViewModel.DeepLinkResult>> {
        override suspend fun emit(value: ConsumableEvent<MyPageViewModel.DeepLinkResult>) {
            when(val event = value.content) {
                is MyPageViewModel.DeepLinkResult.DeepLink -> activity.appDeepLinkHandler.handle(activity, event.appDeepLink)
                MyPageViewModel.DeepLinkResult.Closed -> activity.finish()
                MyPageViewModel.DeepLinkResult.Unresolved -> activity.commonNavigator.openMain(activity)
            }
            value.handled = true
        }
    }

    /**
     * Shows each not-yet-handled error in a dialog, then marks it handled so it is not shown again
     * when collection restarts.
     */
    private class ErrorEventCollector(private val activity: MyPageActivity): FlowCollector<ConsumableEvent<Throwable>> {
        override suspend fun emit(value: ConsumableEvent<Throwable>) {
            activity.showErrorDialog(value.content)
            value.handled = true
        }
    }
}
