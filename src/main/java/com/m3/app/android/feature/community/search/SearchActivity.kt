package com.m3.app.android.feature.community.search

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.U_2
import androidx.core.view.V
import androidx.core.view.ViewCompat
import androidx.core.view.W_2
import androidx.core.view.X_2
import androidx.core.view.isVisible
import androidx.core.view.w_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.m_2
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivitySearchBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEop
import dagger.hilt.android.AndroidEntryPoint
import insets.WindowInsetsListener
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import location.SymbolicLocationInfo
import app.listitem.ProgressItem
import recycler.ListSection
import recycler.SectionAdapter
import recycler.SectionItem
import app.ui.EndlessScrollListener
import viewbinding.viewBinding

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity(0) {
    @Inject
    lateinit var communityNavigator: CommunityNavigator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    private var searchView: SearchView? = null

    private val binding by viewBinding(CommunityActivitySearchBinding::bind)
    private val viewModel: SearchViewModel by viewModels()
    private val resultAdapter = SectionAdapter<SectionItem>()
    private val layoutManager by lazy { LinearLayoutManager(this) }
    private val itemDecoration by lazy { EndlessScrollListener() }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so the slide-down exit animation replaces the default
        // one, with no enter animation for the screen underneath.
        overridePendingTransition(0, R.anim.m3_sliding_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val keyboardController = w_2(window.decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController = if (sdkInt >= 35) {
            X_2(window, keyboardController)
        } else if (sdkInt >= 30) {
            W_2(window, keyboardController)
        } else if (sdkInt >= 26) {
            V(window, keyboardController)
        } else {
            U_2(window, keyboardController)
        }
        insetsController.F(true)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.screen_search_title)
        }

        viewModel.uiState
            .map { it.isLoading }
            .distinctUntilChanged()
            .onEach { binding.progressBar.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorEvent.collectEvent { throwable ->
                    showError(throwable)
                }
            }
        }

        viewModel.uiState
            .map { it.keyword to it.totalCount }
            .distinctUntilChanged()
            .onEach { (keyword, totalCount) ->
                binding.searchHitsCountTextView.isVisible = totalCount != null
                // 検索ヒット件数
                binding.searchHitsCountTextView.text = getString(2131886495, keyword, totalCount)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.keyword }
            .distinctUntilChanged()
            .onEach { keyword ->
                if (searchView?.query != keyword) {
                    // The query is only written when it differs, so text the user just submitted
                    // is not set again.
                    searchView?.t(keyword)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.recyclerView.apply {
            adapter = resultAdapter
            layoutManager = this@SearchActivity.layoutManager
            // Each update replaces the whole section, so no change animations are run on the list.
            itemAnimator = null
            addItemDecoration(m_2(this@SearchActivity))
            addOnScrollListener(itemDecoration)
        }

        val section = ListSection()

        viewModel.uiState
            .map { it.results }
            .distinctUntilChanged()
            .onEach { results ->
                section.update(
                    results.map { item ->
                        SearchResultItem(
                            item.id,
                            item.title ?: "",
                            item.description,
                            item.postedAt,
                            item.commentCount,
                            SearchItemClickAction(this@SearchActivity, item),
                        )
                    },
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.isLoadingMore }
            .distinctUntilChanged()
            .onEach { isLoadingMore ->
                if (isLoadingMore) {
                    // The progress footer is present only while more results are loading and is
                    // removed as soon as loading ends.
                    section.setFooter(ProgressItem())
                } else {
                    section.removeFooter()
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The section is added once; later results and footer changes mutate it in place rather
        // than adding new sections.
        resultAdapter.add(section)

        // システムバーの Inset 対応
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, WindowInsetsListener(14, this))

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.navigationEvent.collectEvent { event ->
                    when (event) {
                        is SearchViewModel.UiEvent.NavigateToDetail -> {
                            // The search launcher id is passed so the detail screen knows it was
                            // opened from search.
                            communityNavigator.navigateToDetail(
                                this@SearchActivity,
                                event.topicId,
                                null,
                                LauncherId.CommunitySearch,
                            )
                        }

                        is SearchViewModel.UiEvent.NavigateToDeepLink -> {
                            appDeepLinkHandler.handle(this@SearchActivity, event.url)
                        }

                        // finish() is overridden above, so closing from the view model uses the
                        // same slide-down animation as the Up button.
                        SearchViewModel.UiEvent.Close -> finish()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(
            R.menu.search,
            menu,
        )

        searchView = menu.findItem(R.id.action_search)
            .actionView as? SearchView

        searchView?.apply {
            c()
            isSubmitButtonEnabled = true
            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Typing alone never searches; only a submitted query updates the state.
                    override fun onQueryTextChange(newText: String): Boolean = false

                    override fun onQueryTextSubmit(query: String): Boolean {
                        // State is cleared before the search starts, so the old results and footer
                        // disappear and the progress bar shows while the new query runs.
                        viewModel.searchResult = null
                        viewModel.uiState.update {
                            it.copy(
                                isLoading = true,
                                isLoadingMore = false,
                                keyword = query,
                                results = emptyList(),
                            )
                        }
                        // searchResult was set to null just above, so this call never carries over
                        // the previous query's result state.
                        viewModel.searchRepository.search(query, viewModel.searchResult)
                        viewModel.eopLogger.logEop(
                            EopService.Community,
                            EopAction.Tap,
                            SymbolicLocationInfo.Community,
                            "search_${query.take(20)}",
                        )
                        // 追加読み込みの状態をリセット
                        itemDecoration.isLoading = false
                        // Reset the scroll listener's counters so the new, shorter list is not
                        // compared against the previous query's total, which would stop further
                        // loads from triggering.
                        itemDecoration.previousTotal = 0
                        // Returning false leaves the SearchView's own submit handling in place.
                        return false
                    }
                },
            )
        }

        val hint = getString(R.string.community_search_input_hint)
        // The input hint is inserted into the toolbar title string to form the query hint.
        searchView?.queryHint = getString(
            R.string.community_search_toolbar_title,
            hint,
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // onDestroy also runs on configuration changes, so the repository is cleared then as well,
        // not only when leaving the screen.
        viewModel.searchRepository.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // A page view is logged on every resume, including when returning from a detail screen.
        viewModel.eopLogger.logEop(
            EopService.Community,
            EopAction.PageView,
            SymbolicLocationInfo.Community,
            "community_search",
        )
    }
}
