/*
 * Shows a members media top screen: a category list above a paged item list, both fed by flows
 * from a view model shared with the activity. onViewCreated binds each widget to its flow in the
 * view lifecycle scope, and sends pull-to-refresh, near-end scrolling and item impressions back to
 * the view model. Navigation events open article lists, author lists or a customize area. onResume
 * uses the impression helper that onViewCreated builds, so that call does nothing before the first
 * view exists.
 */
package com.m3.app.android.feature.members_media.top

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseFragment
import base.ScrollListener
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.R
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.members_media.databinding.ElvaRexFragmentTopBinding
import com.m3.app.android.feature.members_media.top.ElvaRexTopViewModel.NavigationEvent
import com.m3.app.android.navigator.CommonNavigatorImpl
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import common.CommonNavigator
import delegate.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigator.MembersMediaNavigator
import paging.AdditionalLoadScrollListener
import util.RecyclerHelper
import util.collectEvent

class ElvaRexTopFragment :
    BaseFragment(R.layout.members_media_fragment_top) {

    private val binding by viewBinding(ElvaRexFragmentTopBinding::bind)

    /**
     * Scoped to the activity, so its state outlives this fragment's view, and each new view
     * collects the same flows again.
     */
    private val viewModel: ElvaRexTopViewModel by activityViewModels()

    @Inject
    lateinit var elvaRexNavigator: MembersMediaNavigator

    @Inject
    lateinit var commonNavigator: CommonNavigator

    private val categoryAdapter = GroupAdapter<GroupieViewHolder>()
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()

    /**
     * Stays null until onViewCreated builds it, so the call in onResume is skipped until then.
     */
    var recyclerHelper: RecyclerHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a cloned inflater wrapped in the ElvaRex style makes the layout's
        // theme attributes resolve against that style instead of the activity theme.
        return super.onCreateView(
            inflater.cloneInContext(
                ContextThemeWrapper(context, R.style.AppTheme_ElvaRex)
            ),
            container,
            savedInstanceState
        )
    }

    override fun onResume() {
        super.onResume()
        recyclerHelper?.invoke()
        // Runs on every resume, so returning from an opened article also counts as a new page
        // view.
        viewModel.dispatcher.dispatch(EopEvent.PAGE_VIEW, "m3comapp_23_0", "elvarex_top")
        // Customize areas are fetched again on each resume, not only when the view is created.
        viewModel.fetchCustomizeAreas()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.categoryHeaderView.root.setBackgroundColor(requireContext().getColor(R.color.elvarex_base))
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the header title is passed on, so other fields of the UI state do not touch
            // this view.
            viewModel.uiState.map { it.headerTitle }.collect {
                binding.categoryHeaderView.title.text = it
            }
        }

        binding.swipeRefreshLayout.setColorSchemeResources(R.color.elvarex_base)
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isLoadingVisible.collect {
                // The spinner follows the view model's loading flag, so it also shows for loads
                // that a pull did not start.
                binding.swipeRefreshLayout.isRefreshing = it
            }
        }
        // カテゴリ一覧
        binding.categoryRecyclerView.run {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Without an animator, the diffs from section.update appear at once.
            itemAnimator = null

            // One Section is added to the adapter once, and later emissions are diffed into it
            // instead of adding new groups.
            val section = Section()
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.categories.collect {
                    section.update(it)
                }
            }
            categoryAdapter.add(section)
        }
        // 項目一覧
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Calls loadMore when scrolling nears the end of the list. Its isLoading flag is cleared
        // at each list emission, so the next page can be asked for once results arrive.
        val additionalLoadScrollListener = AdditionalLoadScrollListener(layoutManager) {
            viewModel.loadMore()
        }
        binding.itemRecyclerView.run {
            adapter = itemAdapter
            this.layoutManager = layoutManager
            itemAnimator = null
            addOnScrollListener(additionalLoadScrollListener)
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            addOnScrollListener(
                ScrollListener(
                    layoutManager,
                    this@ElvaRexTopFragment
                )
            )

            // Reports item positions to the view model as impressions. onResume invokes it again,
            // so impressions are checked after each return to the screen.
            recyclerHelper = RecyclerHelper(this) { position ->
                viewModel.onItemImpression(position)
            }
        }
        val section = Section()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.listItems.collect { items ->
                if (items.isEmpty()) {
                    // An empty emission moves the list to the top, so the next filled list starts
                    // at position 0 instead of an old scroll offset.
                    layoutManager.scrollToPosition(0)
                }
                section.update(items)
                // Cleared on every emission, empty ones included, so a finished load that returns
                // nothing still lets scrolling ask again.
                additionalLoadScrollListener.isLoading = false
            }
        }
        itemAdapter.add(section)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.errorEvents.collect {
                // Each error value is shown directly as the Snackbar text.
                Snackbar.make(binding.errorCoordinatorLayout, it, Snackbar.LENGTH_SHORT).show()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Bound to the fragment's lifecycle at STARTED, so navigation only runs while the
            // screen is visible.
            viewModel.navigationEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collectEvent {
                    when (it) {
                        is NavigationEvent.ArticleDetailEvent -> {
                            // The whole id list and the tapped index are passed on, so the opened
                            // screen can page among all the listed articles.
                            elvaRexNavigator.openArticles(
                                requireContext(),
                                it.articleIdList,
                                it.initialIndex,
                                LauncherId.MEMBERS_MEDIA_TOP,
                            )
                        }

                        is NavigationEvent.WriterDetailEvent -> {
                            elvaRexNavigator.openAuthors(
                                requireContext(),
                                it.authorIdList,
                                it.initialIndex,
                                LauncherId.MEMBERS_MEDIA_TOP,
                            )
                        }
                        is NavigationEvent.CustomizeAreaEvent -> (commonNavigator as CommonNavigatorImpl)
                            .navigateToCustomizeArea(requireActivity(), it.customizeArea)
                    }
                }
        }
    }

    companion object {
    }
}
