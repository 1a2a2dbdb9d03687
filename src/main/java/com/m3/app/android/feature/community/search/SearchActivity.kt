/*
 * Runs the community search screen: a search field in the toolbar starts a search, and the list,
 * progress bar and hit count follow the view model's state. Submitting a query resets that state
 * and asks the action creator for the first page. The scroll listener asks for later pages,
 * passing the last result. Every state-driven view is updated by its own flow, which is collected
 * only while the screen is started. Navigation and closing arrive as view model UI events, and the
 * search results are cleared when the activity is destroyed.
 */
package com.m3.app.android.feature.community.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorDialog
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.CommunityActivitySearchBinding
import com.m3.app.android.navigator.CommunityNavigator
import com.m3.app.android.util.collectEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.binding.fragment.viewBindingLazy
import app.listitem.ProgressItem
import app.tracking.keys.TrackingKey
import section.ListSection
import section.SectionAdapter
import section.SectionItem
import app.ui.EndlessScrollListener

class SearchActivity : Hilt_SearchActivity(0) {
    @Inject
    lateinit var communityNavigator: CommunityNavigator

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Stays null until onCreateOptionsMenu inflates the menu, so every use goes through a safe
     * call.
     */
    private var searchView: SearchView? = null

    private val binding by viewBindingLazy(CommunityActivitySearchBinding::bind)
    internal val viewModel: SearchViewModel by viewModels()
    private val resultAdapter = SectionAdapter<SectionItem>()
    /**
     * Lazy so that the RecyclerView and the scroll listener share one instance; the listener reads
     * scroll positions from the manager the list actually uses.
     */
    private val layoutManager by lazy { LinearLayoutManager(this) }

    /**
     * Loads the next page when the list nears its end: only while the last result reads more and
     * no first load or more-load is running.
     */
    private val itemDecoration by lazy {
        EndlessScrollListener(layoutManager) {
            val page = viewModel.searchResult
            // A null page means nothing has arrived yet, so a load is still allowed; a page whose
            // readableMore is false stops paging.
            if (page == null || page.readableMore) {
                val state = viewModel.state.value
                if (!state.isAdditionalLoadingVisible && !state.isLoadingVisible) {
                    // The flag is raised before the request, so further scroll callbacks during
                    // the load fail the check above and send no duplicate request.
                    viewModel.state.update { it.copy(isAdditionalLoadingVisible = true) }
                    viewModel.communityActionCreator.search(viewModel.state.value.query, viewModel.searchResult)
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 as the enter animation leaves the screen underneath unanimated, while this
        // screen slides down; the menu's home button and DismissEvent both go through here.
        overridePendingTransition(0, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Edge-to-edge draws behind the status bar, so this asks for dark status bar icons.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.screen_search_title)
        }

        // The progress bar follows only the first-page loading flag; later pages show a list
        // footer instead.
        viewModel.state
            .map { it.isLoadingVisible }
            .distinctUntilChanged()
            .onEach { binding.progressBar.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collectEvent { throwable ->
                    showErrorDialog(throwable)
                }
            }
        }

        viewModel.state
            .map { it.query to it.searchResultCount }
            .distinctUntilChanged()
            .onEach { (keyword, totalCount) ->
                binding.searchHitsCountTextView.isVisible = totalCount != null
                // 検索ヒット件数
                binding.searchHitsCountTextView.text = getString(R.string.conference_search_hits_count, keyword, totalCount)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state
            .map { it.query }
            .distinctUntilChanged()
            .onEach { keyword ->
                if (searchView?.query?.toString() != keyword) {
                    // Passing false fills the field without submitting, so onQueryTextSubmit does
                    // not fire again.
                    searchView?.setQuery(keyword, false)
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        binding.recyclerView.apply {
            adapter = resultAdapter
            layoutManager = this@SearchActivity.layoutManager
            // With no item animator, replaced rows are swapped without change animations.
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(this@SearchActivity, DividerItemDecoration.VERTICAL))
            addOnScrollListener(itemDecoration)
        }

        // One section holds both the result rows and the loading footer.
        val section = ListSection()

        viewModel.state
            .map { it.items }
            .distinctUntilChanged()
            .onEach { results ->
                section.setItems(
                    results.map { item ->
                        SearchResultItem(
                            item.commentId.value,
                            item.topicTitle ?: "",
                            item.highlightHtmlText,
                            item.lastCommentedAt,
                            item.commentCount,
                            SearchItemClickAction(this@SearchActivity, item),
                        )
                    },
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.state
            .map { it.isAdditionalLoadingVisible }
            .distinctUntilChanged()
            .onEach { isLoadingMore ->
                if (isLoadingMore) {
                    // Appends the footer after the current rows while a later page loads.
                    section.add(ProgressItem())
                } else {
                    section.clear()
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // The adapter takes the section only after its flows are attached.
        resultAdapter.addSection(section)

        // システムバーの Inset 対応
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root is padded by the system bar insets, so content drawn edge-to-edge is not
            // covered by the status or navigation bars.
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events are collected only while started, so a navigation event is not acted on
                // while the screen is in the background.
                viewModel.uiEvents.collectEvent { event ->
                    when (event) {
                        is SearchViewModel.UiEvent.CommentList -> {
                            // The search launcher id is passed so the comment list knows it was
                            // opened from search.
                            communityNavigator.openCommentList(
                                this@SearchActivity,
                                event.id.value,
                                null,
                                LauncherId.CommunitySearch,
                            )
                        }

                        is SearchViewModel.UiEvent.DeepLink -> {
                            // Deep links are handed to the shared handler with this activity as
                            // the context.
                            appDeepLinkHandler.handle(this@SearchActivity, event.appDeepLink)
                        }

                        SearchViewModel.UiEvent.DismissEvent -> finish()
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

        // If the menu item's action view is not a SearchView, the cast gives null and the setup
        // below is skipped.
        searchView = menu.findItem(R.id.action_search)
            .actionView as? SearchView

        searchView?.apply {
            // Expands the field at once, so the user can type without tapping the search icon
            // first.
            onActionViewExpanded()
            isSubmitButtonEnabled = true
            setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    // Typing alone starts no search; only a submit does.
                    override fun onQueryTextChange(newText: String): Boolean = false

                    override fun onQueryTextSubmit(query: String): Boolean {
                        // Clearing the stored result makes the request below start from the first
                        // page rather than continue the previous query.
                        viewModel.searchResult = null
                        // Raising isLoadingVisible also blocks the scroll listener until this
                        // first load ends.
                        viewModel.state.update {
                            it.copy(
                                isLoadingVisible = true,
                                isAdditionalLoadingVisible = false,
                                query = query,
                                items = emptyList(),
                            )
                        }
                        viewModel.communityActionCreator.search(query, viewModel.searchResult)
                        viewModel.communityEopLogger.sendSimple(
                            EopService.Community,
                            EopAction.Tap,
                            TrackingKey.CommunitySearch,
                            "search_${query.take(20)}",
                        )
                        // 追加読み込みの状態をリセット: the new, shorter list is not compared
                        // against the previous query's total, which would stop further loads.
                        itemDecoration.reset()
                        return false
                    }
                },
            )
        }

        val hint = getString(R.string.community_search_input_hint)
        // The input hint is inserted into the toolbar title string to form the field's
        // placeholder.
        searchView?.queryHint = getString(
            R.string.community_search_toolbar_title,
            hint,
        )
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()

        // onDestroy also runs on configuration changes, so the results are cleared then as well,
        // not only when leaving the screen.
        viewModel.communityActionCreator.clearSearchResult()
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
        // Sent on every resume, so coming back from a comment list logs another page view.
        viewModel.communityEopLogger.sendSimple(
            EopService.Community,
            EopAction.PageView,
            TrackingKey.CommunitySearch,
            "community_search",
        )
    }
}
