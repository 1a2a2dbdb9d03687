/*
 * Drives a screen of two lists, a column of button rows and an item list, each rebuilt from a
 * slice of the view model's uiState. Each slice is mapped, collected only while the view lifecycle
 * is at least STARTED, and passed through distinctUntilChanged before it touches a ListSection, so
 * a value re-emitted unchanged after a stop and restart is not applied again. Clicks, scrolls and
 * the post button are handed to helper objects built around this fragment. Navigation requests
 * come back through eventFlow, and errors come back through errorFlow as a snackbar with a retry
 * action. onResume depends on the tracker that onViewCreated builds.
 */
package com.m3.app.android.feature.ixnenix.top

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.fragment.viewBindingFragment
import app.listitem.ButtonItem
import app.listitem.CustomizeAreaItem
import app.listitem.InHouseBannerItem
import app.tracking.keys.TrackingKey
import com.m3.app.android.feature.common.ext.ErrorSnackbarAction
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.ixnenix.R
import com.m3.app.android.feature.ixnenix.databinding.IxnenixFragmentTopBinding
import com.m3.app.android.feature.ixnenix.top.IxnenixTopViewModel.State.ListItem
import com.m3.app.android.feature.ixnenix.top.IxnenixTopViewModel.UiEvent
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import com.m3.app.android.navigator.IxnenixLinkNavigator
import com.m3.app.android.util.VisibleItemTracker
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listitem.MessageItem
import app.listitem.ProgressItem
import app.listitem.TitleItem
import app.ui.EndlessScrollListener
import section.ListSection
import section.SectionAdapter
import section.SectionItem

@AndroidEntryPoint
class IxnenixTopFragment : HiltIxnenixTopFragment() {

    companion object {}

    private val binding by viewBindingFragment(IxnenixFragmentTopBinding::bind)

    val viewModel: IxnenixTopViewModel by viewModels()

    /**
     * Both adapters belong to the fragment instance, not to its view, and each receives its single
     * ListSection in onViewCreated.
     */
    private val categoryAdapter = SectionAdapter<SectionItem>()
    /**
     * This adapter is internal rather than private, so other code in the module can read it.
     */
    internal val itemsAdapter = SectionAdapter<SectionItem>()
    /**
     * This stays null until onViewCreated builds it, so onResume has to use a safe call.
     */
    private var scrollTracker: VisibleItemTracker? = null

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    lateinit var ixnenixNavigator: IxnenixLinkNavigator

    override fun onResume() {
        super.onResume()
        // Visible rows are reported on every resume, before the category check, so they are
        // reported even when no page view is sent.
        scrollTracker?.reportVisibleItems()

        // The page-view event is sent only when the view model has a selected category id; a null
        // id ends onResume here.
        viewModel.selectedCategoryId ?: return
        viewModel.eopLogger.sendSimple(
            service = EopService.Ixnenix,
            action = EopAction.PageView,
            page = TrackingKey.IxnenixTop,
            contents = "ixnenix_top",
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_brandRed)
        binding.swipeRefreshLayout.setOnRefreshListener(PostTopicResultListener(this))
        // uiState is read through .value further down, so it holds a current value.
        // flowWithLifecycle re-collects it on every restart, and the distinctUntilChanged that
        // follows drops the repeated value.
        viewModel.uiState.map { it.isRefreshIndicatorVisible }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { isRefreshIndicatorVisible ->
                binding.swipeRefreshLayout.isRefreshing = isRefreshIndicatorVisible
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val categoryRecyclerView = binding.categoryRecyclerView
        categoryRecyclerView.adapter = categoryAdapter
        categoryRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, replacing a section's items redraws the rows without change
        // animations.
        categoryRecyclerView.itemAnimator = null
        val categoryListSection = ListSection()

        viewModel.uiState.map { it.categoryControllerItems }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { categoriesList ->
                categoryListSection.setItems(
                    categoriesList.map {
                        // Each row takes the category's id, title and selected flag, so a change
                        // in selection alone gives an unequal list and rebuilds the rows.
                        ButtonItem(
                            it.id,
                            it.title,
                            it.isSelected,
                            IxnenixRowClickHandler(this, it, 1)
                        )
                    }
                )
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        categoryAdapter.addSection(categoryListSection)

        val itemsLayoutManager = LinearLayoutManager(requireContext())
        // The endless-scroll listener shares itemsLayoutManager with the RecyclerView, so it reads
        // the same positions that the list shows.
        val additionalLoadScrollListener =
            EndlessScrollListener(itemsLayoutManager, IxnenixTopMarkReadAction(this))

        val itemsRecyclerView = binding.itemsRecyclerView
        itemsRecyclerView.adapter = itemsAdapter
        itemsRecyclerView.layoutManager = itemsLayoutManager
        itemsRecyclerView.itemAnimator = null
        itemsRecyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        )
        itemsRecyclerView.addOnScrollListener(additionalLoadScrollListener)
        itemsRecyclerView.addOnScrollListener(
            ScrollPositionTracker(itemsLayoutManager, this)
        )
        val customizeAreaVisibilityHandler = CustomizeAreaVisibilityHandler(this)
        // The tracker reports one position per call, and the handler expects a set, so each
        // position is wrapped in a single-element set.
        scrollTracker = VisibleItemTracker(itemsRecyclerView) { position ->
            customizeAreaVisibilityHandler(setOf(position))
        }

        val itemsListSection = ListSection()

        // Pairing the title with the list means a change in either one re-renders the section,
        // because Pair equality compares both parts.
        viewModel.uiState.map { it.categoryTitle to it.listItems }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { categoryTitleAndItems ->
                val categoryTitle = categoryTitleAndItems.first
                val items = categoryTitleAndItems.second

                // An empty list shows the header and a message built from the title, and it skips
                // the scroll and endless-listener reset below.
                if (items.isEmpty()) {
                    val dataItems = listOf(
                        TitleItem(viewModel.uiState.value.categoryTitle),
                        MessageItem(
                            requireContext().getString(R.string.ixnenix_message_empty_list, categoryTitle)
                        ),
                    )

                    itemsListSection.setItems(dataItems)
                } else {
                    val listPosition = viewModel.uiState.value.listPosition
                    // A restore position causes the section to be cleared first, so the old rows
                    // are gone before the new ones are set and the list is scrolled.
                    if (listPosition != null) {
                        itemsListSection.clearItems()
                    }
                    val itemsListSectionHeaderItem = TitleItem(
                        viewModel.uiState.value.categoryTitle
                    )
                    // This when is used as a value and has no else branch, so any new ListItem
                    // subtype needs its own branch here.
                    val itemsListSectionItems = items.map {
                        when (it) {
                            is ListItem.IxnenixItem ->
                                IxnenixTopicListItem(
                                    it.item,
                                    IxnenixListClickHandler(this, it, 0)
                                )
                            is ListItem.CustomizeAreaItem ->
                                CustomizeAreaItem(
                                    it.customizeArea,
                                    showBottomBorder = false,
                                    onClick = IxnenixRowClickHandler(this, it, 0),
                                )
                            is ListItem.InHouseBannerItem ->
                                InHouseBannerItem(
                                    it.inHouseBanner,
                                    IxnenixListClickHandler(this, it, 1)
                                )
                        }
                    }
                    // The header takes index 0 of dataItems, so a listPosition of 3 points at
                    // items[2] within this section.
                    val dataItems = listOf(itemsListSectionHeaderItem) + itemsListSectionItems
                    itemsListSection.setItems(dataItems)
                    if (listPosition != null) {
                        // An offset of 0 puts the target row flush with the top edge. toInt()
                        // narrows listPosition to the Int that the layout manager expects.
                        itemsLayoutManager.scrollToPositionWithOffset(listPosition.toInt(), 0)
                        // Forgetting the rows reported before the jump makes the new viewport's
                        // rows count anew.
                        scrollTracker?.resetTracker()
                    }

                    // The endless-scroll listener is reset after each non-empty render, so that
                    // the next load can be triggered against the new list.
                    additionalLoadScrollListener.reset()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.uiState.map { it.isLoadingVisible }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .distinctUntilChanged()
            .onEach { isLoadingVisible ->
                if (isLoadingVisible) {
                    // A progress row is added while loading is visible, and it is removed with
                    // clear() once the flag turns false; distinctUntilChanged stops an equal flag
                    // from adding a second row.
                    itemsListSection.add(ProgressItem())
                } else {
                    itemsListSection.clear()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        itemsAdapter.addSection(itemsListSection)

        binding.postTopicButton.setOnClickListener(IxnenixTopClickListener(2, this))

        // The bottom sheet is shown on childFragmentManager, and this listener is registered on
        // the same manager under this key. It is tied to viewLifecycleOwner, so results arrive
        // only while the view is at least STARTED.
        childFragmentManager.setFragmentResultListener(
            "request_key_post_topic",
            viewLifecycleOwner,
            PostTopicResultListener(this),
        )

        // errorFlow has no distinctUntilChanged, so every emission shows a new snackbar, repeated
        // errors included.
        viewModel.errorFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                val action = ErrorSnackbarAction(IxnenixTopRetryAction(this@IxnenixTopFragment))
                showErrorSnackbar(binding.errorCoordinatorLayout, it, action)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { event ->
                    // Each event is handled only once
                    if (event.handled) return@collect
                    // This when has no else branch either, so each UiEvent type must be covered
                    // here.
                    when (val uiEvent = event.content) {
                        is UiEvent.CustomizeAreaEvent ->
                            commonNavigator.openCustomizeArea(requireActivity(), uiEvent.navigatable)
                        is UiEvent.WebViewEvent ->
                            commonNavigator.openUri(requireContext(), uiEvent.url)
                        is UiEvent.DetailEvent ->
                            ixnenixNavigator.openLink(requireContext(), uiEvent.url)
                        UiEvent.ConfirmTypeForPostTopic -> {
                            IxnenixPostTopicBottomSheetDialogFragment()
                                .show(
                                    childFragmentManager,
                                    IxnenixPostTopicBottomSheetDialogFragment::class.java.simpleName
                                )

                        }
                    }
                    // The flag is set only after the dispatch returns, so if a navigator call
                    // throws, the event stays unhandled.
                    event.handled = true
                }
        }
    }

}
