/*
 * Drives the clinical digest top screen, which has a title, a disease button, a category list and
 * a paged news list. Views are inflated under the clinical digest theme. Each piece of view state
 * comes from its own ViewModel flow, collected with flowWithLifecycle, so every collection pauses
 * when the view lifecycle drops below STARTED and resumes afterwards. Two scroll mechanisms can
 * ask the ViewModel for more news: the infinite scroll listener and AutoLoadHelper. One-shot
 * effects from the ViewModel are routed to the injected navigators.
 */
package com.m3.app.android.feature.clinical_digest.top

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import braviro.BraviRoFeature
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.clinical_digest.R
import com.m3.app.android.feature.clinical_digest.databinding.BraviRoFragmentTopBinding
import com.m3.app.android.feature.common.ThemeHelper
import com.m3.app.android.feature.common.view.InfiniteScrollListener
import com.m3.app.android.util.AutoLoadHelper
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.wada811.viewbinding.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import eop.EopPage
import javax.inject.Inject
import kotlinx.coroutines.launch
import navigation.ClinicalDigestNavigator
import navigation.CommonNavigator
import navigation.SettingsNavigator
import resource.getTintedDrawable

class BraviRoTopFragment : BaseFragment() {

    internal val binding by viewBinding(BraviRoFragmentTopBinding::bind)
    internal val viewModel: BraviRoTopViewModel by viewModels()

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var braviRoNavigator: ClinicalDigestNavigator

    @Inject
    lateinit var settingsNavigator: SettingsNavigator

    @Inject
    lateinit var braviRoFeature: BraviRoFeature

    private val categoryAdapter = GroupAdapter<GroupieViewHolder>()
    internal val newsAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Stays null until onViewCreated builds it, and it is rebuilt each time the view is recreated;
     * the safe call in onResume relies on that.
     */
    internal var pagingHelper: AutoLoadHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only this fragment's inflated views get the clinical digest theme, through a cloned
        // inflater wrapped in a ContextThemeWrapper; the host activity's theme is left unchanged.
        val modInflater = inflater.cloneInContext(
            ContextThemeWrapper(context, ThemeHelper.getThemeResId(M3Service.CLINICAL_DIGEST))
        )
        return super.onCreateView(modInflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.braviRoEopLogger.logEvent(
            EopService.BraviRo,
            EopAction.PageView,
            EopPage.BraviRoTop,
            "clinical_digest_top"
        )
        // Cleared on every resume, including returns from the detail or settings screens, and the
        // paging helper is then reset before the next scroll.
        viewModel.isListReloadRequired = false
        pagingHelper?.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // TitleTextCollector writes each emitted string straight into binding.titleText.
            viewModel.categoryAllDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(TitleTextCollector(this@BraviRoTopFragment))
        }
        // The tinted icon goes in the start slot, so in right-to-left layouts it appears on the
        // right.
        val drawable = getTintedDrawable(
            requireContext(),
            R.drawable.ic_compound_button,
            R.color.clinical_digest_accent
        )
        binding.diseaseButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawable,
            null,
            null,
            null
        )
        binding.diseaseButton.setOnClickListener {
            viewModel.onClickDiseaseButton()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.categoryListDataFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { categoryListData ->
                    binding.categoryList.isVisible = categoryListData != null
                }
        }
        // The spinner is not turned off here; it stays visible until isReloadingTopSectionFlow
        // emits false.
        binding.swipeRefresh.apply {
            setColorSchemeResources(ThemeHelper.getColorSchemeResId(M3Service.CLINICAL_DIGEST))
            setOnRefreshListener {
                viewModel.refresh()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.isReloadingTopSectionFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    binding.swipeRefresh.isRefreshing = it
                }
        }
        binding.categoryList.apply {
            adapter = categoryAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // A null animator makes Section updates swap items without change animations.
            itemAnimator = null
        }
        // The collection is launched inside apply so that every emission diffs new items into this
        // same Section, which is added to the adapter only once.
        val categoryListSection = Section().apply {
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.categoryListItemsFlow
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect {
                        update(it)
                    }
            }
        }
        categoryAdapter.add(categoryListSection)

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.newsListData
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect {
                    binding.newsList.isVisible = it != null
                }
        }

        // The news list, InfiniteScrollListener and ScrollTrackingListener all share this one
        // layout manager, so scrollToPosition(0) below moves the list that the listeners observe.
        val linearLayoutManager = LinearLayoutManager(requireContext())
        val additionalLoadScrollListener = InfiniteScrollListener(
            layoutManager = linearLayoutManager,
            callback = object : InfiniteScrollListener.Callback {
                override fun onItemIsFirstVisibleItem(index: Int) {
                    // The callback receives an index but ignores it; any invocation simply asks
                    // the ViewModel to show more.
                    viewModel.showMore()
                }
            }
        )
        binding.newsList.apply {
            adapter = newsAdapter
            layoutManager = linearLayoutManager
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            addOnScrollListener(additionalLoadScrollListener)
            addOnScrollListener(ScrollTrackingListener(linearLayoutManager, this@BraviRoTopFragment))
        }
        // AutoLoadHelper polls hasNext and calls loadNext, a separate loading path from the
        // showMore call above.
        pagingHelper = AutoLoadHelper(
            binding.newsList,
            object : AutoLoadHelper.Callback {
                override fun hasNext(): Boolean {
                    return viewModel.hasAdditionLoadRecentData()
                }

                override fun loadNext() {
                    viewModel.loadMorePaperList()
                }
            }
        )
        val newsListSection = Section()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.newsListItemsFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { newsItems ->
                    newsListSection.update(newsItems)
                    // An empty list means the content was cleared, for example by a refresh.
                    // Resetting the listener and jumping to position 0 lets the next page start
                    // from the top instead of an old scroll offset.
                    if (newsItems.isEmpty()) {
                        additionalLoadScrollListener.reset()
                        linearLayoutManager.scrollToPosition(0)
                    }
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.newsListPlaceholderFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { placeholder ->
                    if (placeholder != null) {
                        // A Groupie Section shows its placeholder only while it has no other
                        // content, so a placeholder set beside real items stays hidden.
                        newsListSection.setPlaceholder(placeholder)
                    } else {
                        newsListSection.removePlaceholder()
                    }
                }
        }
        newsAdapter.add(newsListSection)

        // Effect受け取り
        viewLifecycleOwner.lifecycleScope.launch {
            // DetailEffect opens the detail screen with the whole list and its starting index,
            // tagged LauncherId.BraviRoTop. CustomizeAreaEffect is passed to the common navigator
            // with a null third argument. DiseaseSettingEffect opens the settings screen.
            viewModel.effects
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collectEvent { effect ->
                    when (effect) {
                        is BraviRoTopViewModel.Effect.DetailEffect -> {
                            braviRoNavigator.openDetail(
                                context = requireContext(),
                                itemIdAndNewsCategoryList = effect.itemIdAndNewsCategoryList,
                                initialIndex = effect.initialIndex,
                                launcherId = LauncherId.BraviRoTop
                            )
                        }
                        is BraviRoTopViewModel.Effect.CustomizeAreaEffect -> {
                            commonNavigator.navigate(requireActivity(), effect.customizeAreaNavigatable, null)
                        }
                        BraviRoTopViewModel.Effect.DiseaseSettingEffect -> {
                            settingsNavigator.openSettings(requireContext())
                        }
                    }
                }
        }
    }

    companion object
}
