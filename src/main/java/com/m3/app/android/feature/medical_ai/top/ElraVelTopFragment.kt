/*
 * Shows the medical AI top screen: a themed header, a category list and a paged item list with
 * pull-to-refresh, all fed by one shared view model. onViewCreated wires the views, then launches
 * one collector per slice of uiState, each mapped and passed through distinctUntilChanged so a
 * view is touched only when its own slice changes. More items are requested from two places, a
 * scroll listener and a load-more controller that c0 rechecks. Error and navigation events are
 * collected separately as one-shot events, and navigation events are handed to the injected
 * navigators.
 */
package com.m3.app.android.feature.medical_ai.top

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.m3.app.android.R
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.medical_ai.databinding.ElraVelFragmentTopBinding
import com.m3.app.android.navigator.CommonNavigatorImpl
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import elravel.BaseElraVelTopFragment
import elravel.ElraVelTopNavigation
import elravel.ElraVelTopScrollListener
import medicalnavigation.ElraVelNavigator
import navigation.CommonNavigator
import paging.LoadMoreLayoutListener
import theme.M3ServiceTheme
import util.LoadMoreController
import util.collectEvent

class ElraVelTopFragment : BaseElraVelTopFragment(R.layout.medical_ai_fragment_top) {

    companion object

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var elraVelNavigator: ElraVelNavigator

    private val binding by viewBinding(ElraVelFragmentTopBinding::bind)

    /**
     * activityViewModels scopes the view model to the host activity, so its state outlives this
     * fragment's view.
     */
    private val viewModel: ElraVelTopViewModel by activityViewModels()

    private val categoryAdapter = GroupAdapter<GroupieViewHolder>()
    private val itemAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Null until onViewCreated builds it; the safe call in c0 makes the check a no-op before then.
     */
    private var loadMoreController: LoadMoreController? = null

    // Inflates the views with the medical AI service theme applied.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // cloneInContext with a ContextThemeWrapper makes every view the base class inflates
        // resolve attributes from the MEDICAL_AI theme rather than the activity's theme.
        val themedInflater = inflater.cloneInContext(ContextThemeWrapper(g(), M3ServiceTheme.themeResId(M3Service.MEDICAL_AI)))
        return super.onCreateView(themedInflater, container, savedInstanceState)
    }

    override fun c0() {
        super.c0()
        // Runs the load-more check each time c0 is called, not only when the user scrolls.
        loadMoreController?.check()
        viewModel.eopLogger.logEvent(EopEvent.PAGE_VIEW, "m3comapp_28_0", "elravel_top")
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.categoryHeaderView.root.setBackgroundColor(p0().getColor(R.color.medical_ai_base))

        // launchWhenStarted suspends collection while the view is below STARTED, so the header is
        // not updated while hidden.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.headerTitle }
                .distinctUntilChanged()
                .collect { title ->
                    binding.categoryHeaderView.titleTextView.text = title
                }
        }

        binding.swipeRefreshLayout.setColorSchemeResources(*M3ServiceTheme.swipeRefreshColorResIds(M3Service.MEDICAL_AI))
        // The gesture only notifies the view model; the spinner follows uiState.isRefreshing
        // below, so it stops only when state says so.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.isRefreshing }
                .distinctUntilChanged()
                .collect { isRefreshing ->
                    binding.swipeRefreshLayout.isRefreshing = isRefreshing
                }
        }

        val categoryListSection = Section()
        binding.categoryRecyclerView.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(p0())
            // No item animator, so replacing the section's contents does not animate each change.
            itemAnimator = null
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.categoryItems }
                .distinctUntilChanged()
                .collect { categoryItems ->
                    categoryListSection.update(categoryItems)
                }
        }
        // Adding the section after launching the collector is fine, because the collector waits
        // for STARTED and update only changes the section's contents.
        categoryAdapter.add(categoryListSection)

        val manager = LinearLayoutManager(p0())
        // The same LinearLayoutManager is given to the list and both scroll listeners, so their
        // position checks read the list's real layout.
        val additionalLoadScrollListener = LoadMoreLayoutListener(manager) { viewModel.loadMore() }
        binding.itemRecyclerView.apply {
            adapter = itemAdapter
            layoutManager = manager
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(p0(), RecyclerView.VERTICAL))
            addOnScrollListener(additionalLoadScrollListener)
            addOnScrollListener(ElraVelTopScrollListener(manager, this@ElraVelTopFragment))
        }
        // A second trigger for loadMore, separate from the scroll listener, so the view model may
        // receive calls from both.
        loadMoreController = LoadMoreController(binding.itemRecyclerView) { viewModel.loadMore() }
        val itemListSection = Section()
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.items }
                .distinctUntilChanged()
                .collect { items ->
                    itemListSection.update(items)
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState
                .map { it.footerItem }
                .distinctUntilChanged()
                .collect { footerItem ->
                    if (footerItem == null) {
                        itemListSection.removeFooter()
                    } else {
                        itemListSection.setFooter(footerItem)
                    }
                }
        }
        itemAdapter.add(itemListSection)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // collectEvent handles one-shot messages, each shown once as a short Snackbar in the
            // coordinator layout.
            viewModel.errorMessage.collectEvent { message ->
                Snackbar.make(binding.errorCoordinatorLayout, message, Snackbar.LENGTH_SHORT).show()
            }
        }
        setupNavigation()
    }

    private fun setupNavigation() {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.navigation.collectEvent { event ->
                when (event) {
                    is ElraVelTopNavigation.ArticleDetail -> {
                        // Passes the whole id list with the tapped position, tagged with the
                        // MEDICAL_AI_TOP launcher id.
                        elraVelNavigator.navigateToArticles(
                            p0(),
                            event.articleIds,
                            event.position,
                            LauncherId.MEDICAL_AI_TOP
                        )
                    }
                    is ElraVelTopNavigation.CustomizeAreaLink -> {
                        (commonNavigator as CommonNavigatorImpl).openCustomizeArea(
                            n0(),
                            event.customizeArea
                        )
                    }
                }
            }
        }
    }
}
