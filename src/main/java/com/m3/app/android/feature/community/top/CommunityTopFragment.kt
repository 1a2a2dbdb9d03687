/*
 * Builds the community top screen from CommunityTopViewModel state, in two lists: a column of
 * category buttons and a feed with two header rows, the entries and a loading row. Each part of
 * the screen collects its own slice of uiState, passed through distinctUntilChanged so only real
 * changes redraw. These collectors are tied to the view lifecycle and run only while the view is
 * started. Taps either call the navigators directly or go through the view model's one-time
 * events. Scrolling asks for more feed, and the rows on screen are reported back to the view model
 * as positions within the feed.
 */
package com.m3.app.android.feature.community.top

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.fragment.viewBindingFragment
import app.listitem.ButtonItem
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem
import app.listitem.MessageItem
import app.listitem.ProgressItem
import app.listitem.TitleItem
import app.ui.EndlessScrollListener
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityFragmentTopBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.util.VisibleItemTracker
import app.tracking.keys.TrackingKey
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import section.ListSection
import section.SectionAdapter
import section.SectionItem

/**
 * Hosts both lists in one layout. Every list and event subscription is set up again in each
 * onViewCreated, so every collector lives only as long as the current view.
 */
@AndroidEntryPoint
class CommunityTopFragment : Hilt_CommunityTopFragment(R.layout.community_fragment_top) {

    companion object

    /**
     * Bound to the fragment's view, so it is only usable between onViewCreated and the view's
     * destruction.
     */
    private val binding by viewBindingFragment(CommunityFragmentTopBinding::bind)
    internal val viewModel by viewModels<CommunityTopViewModel>()

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var communityNavigator: CommunityNavigator


    /**
     * Created in onViewCreated and nullable until then. The safe calls in onStart and in the item
     * collector skip it while it is null.
     */
    private var visibilityTracker: VisibleItemTracker? = null

    /**
     * Adapter for the category buttons; it holds the single categorySection.
     */
    private val categoryAdapter = SectionAdapter<SectionItem>()
    /**
     * Adapter for the feed. Its one section always starts with the two header rows, and the offset
     * in the visibility callback relies on that.
     */
    private val itemAdapter = SectionAdapter<SectionItem>()

    override fun onStart() {
        super.onStart()
        // Logs one page view under the "community_top" label on every start, including returns
        // from screens opened here.
        viewModel.communityEopLogger.sendSimple(EopService.Community, EopAction.PageView, TrackingKey.CommunityTop, "community_top")
        // Reports the rows already on screen again, so items still visible after returning are
        // counted once more.
        visibilityTracker?.reportVisibleItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        viewModel.uiState
            .map { it.isRefreshIndicatorVisible }
            .distinctUntilChanged()
            .onEach {
                binding.swipeRefresh.isRefreshing = it
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // category recyclerview
        with(binding.recyclerView) {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, rows swap in at once each time the section is rebuilt.
            itemAnimator = null
        }
        // Each category becomes a button carrying its id, title and selected flag. A tap only asks
        // the view model to load that category, and the new selection comes back through uiState.
        val categorySection = ListSection().also {
            viewModel.uiState
                .map { it.categoryItems }
                .distinctUntilChanged()
                .onEach { items ->
                    it.setItems(
                        items.map { listItem ->
                            ButtonItem(
                                listItem.categoryId,
                                listItem.title,
                                listItem.isSelected
                            ) {
                                // ボタン押下時の振る舞い
                                viewModel.getListByCategoryId(listItem.categoryId)
                            }
                        }
                    )
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        categoryAdapter.addSection(categorySection)

        // list recyclerview
        val layoutManager = LinearLayoutManager(requireContext())
        // The callback asks the view model for more feed. It is reset after every non-empty
        // rebuild below, so it can fire again for the new list.
        val scrollListener = EndlessScrollListener(layoutManager) {
            viewModel.bindMoreFeed()
        }
        with(binding.secondaryRecyclerView) {
            adapter = itemAdapter
            this.layoutManager = layoutManager
            itemAnimator = null
            addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            addOnScrollListener(scrollListener)
            addOnScrollListener(
                CommunityTopScrollListener(layoutManager, this@CommunityTopFragment)
            )
            // The feed section opens with CommunityTopHeaderItem and TitleItem, so adapter
            // positions are shifted down by two. For example, adapter position 5 becomes feed
            // index 3, and the header rows give -2 and -1.
            visibilityTracker = VisibleItemTracker(this) { position ->
                val actualPosition = position - 2
                viewModel.updateEop(actualPosition)
            }
        }
        // Rebuilds the feed only when the category title or the list items change. listPosition is
        // read from the current state value rather than being part of the key.
        val itemSection = ListSection().also {
            viewModel.uiState
                .map { state -> Pair(state.categoryTitle, state.listItems) }
                .distinctUntilChanged()
                .onEach { (title, items) ->
                    val headerItems = listOf(
                        CommunityTopHeaderItem(
                            { viewModel.onMyPageClick() },
                            { viewModel.onSearchClick() }
                        ),
                        TitleItem(viewModel.uiState.value.categoryTitle)
                    )

                    // An empty list shows the headers plus a message with the category title
                    // filled in. The early return skips the scroll restore and the scrollListener
                    // reset.
                    if (items.isEmpty()) {
                        val messageItem = MessageItem(
                            message = requireContext().getString(R.string.community_top_no_content, title)
                        )
                        it.setItems(headerItems + listOf(messageItem))
                        return@onEach
                    }

                    // A non-null listPosition means the list should jump to a stored position. The
                    // section is cleared first, then refilled, then scrolled.
                    val listPosition = viewModel.uiState.value.listPosition
                    listPosition?.let { _ ->
                        it.clearItems()
                    }
                    it.setItems(
                        headerItems + items.map { listItem ->
                            when (listItem) {
                                is CommunityTopViewModel.UiState.ListItem.CommunityListItem -> {
                                    // Plain entries and ranked entries both open the topic's
                                    // comment list by its id, with CommunityTop as the launcher.
                                    CommunityTopItem(listItem.item) {
                                        communityNavigator.openCommentList(
                                            requireContext(),
                                            listItem.item.id.value,
                                            null,
                                            LauncherId.CommunityTop
                                        )
                                    }
                                }
                                is CommunityTopViewModel.UiState.ListItem.CommunityRankingListItem -> {
                                    CommunityTopRankItem(
                                        listItem.item,
                                        listItem.rank
                                    ) {
                                        communityNavigator.openCommentList(
                                            requireContext(),
                                            listItem.item.id.value,
                                            null,
                                            LauncherId.CommunityTop
                                        )
                                    }
                                }
                                is CommunityTopViewModel.UiState.ListItem.CustomizeAreaListItem -> {
                                    // Promotional rows are opened by the shared deep-link
                                    // navigator, which needs the activity rather than a context.
                                    CustomizeAreaItem(listItem.customizeArea, showBottomBorder = false) {
                                        commonNavigator.openCustomizeArea(requireActivity(), listItem.customizeArea)
                                    }
                                }
                                is CommunityTopViewModel.UiState.ListItem.InHouseBannerListItem -> {
                                    InHouseBannerItem(listItem.inHouseBanner) {
                                        commonNavigator.openCustomizeArea(requireActivity(), listItem.inHouseBanner)
                                    }
                                }
                            }
                        }
                    )

                    // Puts the stored adapter position at the top edge with zero offset. The
                    // tracker is then reset so the rows shown after the jump are tracked afresh.
                    listPosition?.let { position ->
                        layoutManager.scrollToPositionWithOffset(position, 0)
                        visibilityTracker?.resetTracker()
                    }
                    scrollListener.reset()
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Shares itemSection with the collector above. When loading turns on, a ProgressItem
            // is added; when it turns off, the section's clear() is called. Both collectors change
            // the same section in whatever order their emissions arrive.
            viewModel.uiState
                .map { it.isLoadingVisible }
                .distinctUntilChanged()
                .onEach { isLoadingVisible ->
                    if (isLoadingVisible) {
                        it.add(ProgressItem())
                        return@onEach
                    }
                    it.clear()
                }
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        itemAdapter.addSection(itemSection)

        // The category id is read when the button is tapped, so it follows any category chosen
        // after setup.
        binding.fab.setOnClickListener {
            // The new topic starts in the currently selected category, with no post campaign.
            communityNavigator.openPostTopic(
                requireContext(),
                viewModel.getCategoryId(),
                null
            )
        }

        // Every error shows a snackbar in the error coordinator layout. Its action calls
        // viewModel.retry.
        viewModel.errors
            .onEach { throwable ->
                showErrorSnackbar(
                    view = binding.errorCoordinatorLayout,
                    throwable = throwable,
                    ErrorSnackbarAction { viewModel.retry() }
                )
            }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .launchIn(viewLifecycleOwner.lifecycleScope)


        // Events are collected only while the view is at least STARTED. Collection starts again
        // after each restart.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    if (!event.handled) {
                        when (val uiEvent = event.content) {
                            is CommunityTopViewModel.UiEvent.CustomizeAreaClick -> {
                                commonNavigator.openCustomizeArea(requireActivity(), uiEvent.navigatable)
                            }
                            is CommunityTopViewModel.UiEvent.CommentListClick -> {
                                communityNavigator.openCommentList(requireContext(), uiEvent.topicId.value, null, LauncherId.CommunityTop)
                            }
                            is CommunityTopViewModel.UiEvent.PostTopicClick -> {
                                communityNavigator.openPostTopic(requireContext(), uiEvent.initialCategoryId, null)
                            }
                            is CommunityTopViewModel.UiEvent.MyPageClick -> {
                                communityNavigator.openMyPage(requireContext())
                            }
                            is CommunityTopViewModel.UiEvent.SearchClick -> {
                                communityNavigator.openSearch(requireContext())
                            }
                        }
                        // The event is marked handled only after its navigation call has run.
                        event.handled = true
                    }
                }
            }
        }
    }
}
