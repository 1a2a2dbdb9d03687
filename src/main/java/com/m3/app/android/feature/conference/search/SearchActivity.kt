/*
 * Shows conference topic search results and sends the user's queries to SearchViewModel. Each part
 * of the screen (progress bar, hit count, query text, result rows, paging row) watches its own
 * slice of uiState, which is passed through distinctUntilChanged and collected only while the
 * lifecycle allows. Queries go in through the toolbar SearchView, and further pages are requested
 * as the list scrolls. Errors and one-shot navigation events are collected while STARTED.
 */
package com.m3.app.android.feature.conference.search

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.showErrorSnackbar
import com.m3.app.android.feature.conference.R
import com.m3.app.android.feature.conference.databinding.ConferenceActivitySearchBinding
import com.m3.app.android.navigator.ConferenceNavigator
import com.m3.app.android.util.collectEvent
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.listitem.ProgressItem
import section.ListSection
import section.SectionAdapter
import section.SectionItem
import app.ui.EndlessScrollListener

class SearchActivity : Hilt_SearchActivity() {

    /**
     * Lazy, so inflation happens on first access, which is setContentView in onCreate.
     */
    private val binding by lazy { ConferenceActivitySearchBinding.inflate(layoutInflater) }
    internal val viewModel by viewModels<SearchViewModel>()

    private val resultsAdapter = SectionAdapter<SectionItem>()
    private val layoutManager by lazy { LinearLayoutManager(this) }
    /**
     * Uses the same LinearLayoutManager the RecyclerView gets, so the listener reads the positions
     * the list actually shows; its callback asks the view model for the next page.
     */
    private val scrollListener by lazy {
        EndlessScrollListener(layoutManager) {
            viewModel.onTopicListScrolled()
        }
    }

    /**
     * Read only when an event arrives; if it is unset by then, access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conferenceNavigator: ConferenceNavigator

    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    /**
     * Stays null until onCreateOptionsMenu runs, or if the action view is not a SearchView; every
     * use goes through ?. so those calls are skipped while it is null.
     */
    private var searchView: SearchView? = null

    override fun finish() {
        super.finish()
        // Runs after every finish, including Up and the Dismissed event, so those exits all play
        // the same closing animation; 0 means no enter animation for the screen below.
        overridePendingTransition(0, R.anim.activity_close_top_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true

        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.conference_search_title)
        }

        viewModel.uiState
            .map { it.isLoadingVisible }
            .distinctUntilChanged()
            .onEach { binding.progressBar.isVisible = it }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        // repeatOnLifecycle cancels collection on stop and restarts it on the next start, so no
        // snackbar is shown while the screen is hidden.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errors.collectEvent {
                    showErrorSnackbar(binding.root, it)
                }
            }
        }

        viewModel.uiState
            .map { it.query to it.searchResultCount }
            .distinctUntilChanged()
            .onEach {
                // A null count hides the label; the text is still formatted, with null as the
                // second argument.
                binding.searchHitsCountTextView.isVisible = it.second != null
                binding.searchHitsCountTextView.text = getString(R.string.conference_search_hits_count, it.first, it.second)
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState.map { it.query }.distinctUntilChanged().onEach {
            // Skipping equal text avoids moving the cursor, and passing false to setQuery means
            // onQueryTextSubmit is not called again.
            if (searchView?.query != it) {
                searchView?.setQuery(it, false)
            }
        }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)

        binding.recyclerView.apply {
            layoutManager = this@SearchActivity.layoutManager
            adapter = resultsAdapter

            // With no item animator, row changes are applied without animation.
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(this@SearchActivity, DividerItemDecoration.VERTICAL))
            addOnScrollListener(scrollListener)
        }

        // Two collectors write to this section: the items flow replaces its rows, and the loading
        // flow appends or clears the progress row.
        val resultSection = ListSection()
        viewModel.uiState
            .map { it.items }
            .distinctUntilChanged()
            .onEach { topics ->
                resultSection.setItems(
                    topics.map { SearchResultAdapterItem(it, SearchItemClickAction(this, it)) },
                )
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        viewModel.uiState
            .map { it.isAdditionalLoadingVisible }
            .distinctUntilChanged()
            .onEach {
                if (it) {
                    // Appended after the current results, so the spinner sits at the bottom of the
                    // list.
                    resultSection.add(ProgressItem())
                } else {
                    // Drops the progress row added above; the result rows stay.
                    resultSection.clear()
                }
            }
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)

        resultsAdapter.addSection(resultSection)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // enableEdgeToEdge lets content draw behind the system bars, so the root is padded by
            // their insets; the insets are returned unconsumed.
            binding.root.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The when covers all three event types; a new Event subtype would need a branch
                // here.
                viewModel.events.collectEvent {
                    when (it) {
                        is SearchViewModel.Event.CommentList -> {
                            // LauncherId.conferenceSearch tells the comment list it was opened
                            // from this screen; the third argument is passed as null.
                            conferenceNavigator.openCommentList(
                                this@SearchActivity,
                                it.id.value,
                                null,
                                LauncherId.conferenceSearch,
                            )
                        }

                        is SearchViewModel.Event.DeepLink -> {
                            appDeepLinkHandler.handle(this@SearchActivity, it.appDeepLink)
                        }

                        SearchViewModel.Event.Dismissed -> {
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_action_global_search, menu)

        val actionView = menu.findItem(R.id.navigation_action_global_search).actionView

        // The safe cast leaves searchView null instead of throwing if the menu item holds a
        // different view.
        searchView = actionView as? SearchView

        // Expands the search field as soon as the menu is built.
        searchView?.onActionViewExpanded()
        searchView?.isSubmitButtonEnabled = true
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true tells SearchView the submit was handled here.
            override fun onQueryTextSubmit(query: String): Boolean = true.also {
                viewModel.onQuerySubmitted(query)
                // Restart paging for the new query.
                // Forgetting the last seen total lets the listener treat the next list size as
                // growth, so scrolling can ask for further pages of the new query.
                scrollListener.reset()
            }

            // Returning false leaves typing to SearchView's default handling, so the view model
            // only sees submitted queries.
            override fun onQueryTextChange(newText: String): Boolean = false
        })

        val serviceName = getString(R.string.gps_s5_vision_service_name)
        searchView?.queryHint = getString(
            R.string.conference_search_query_hint,
            serviceName,
        )

        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar Up arrow closes the screen through the overridden finish.
        android.R.id.home -> {
            finish()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a comment list or deep link, so each
        // return sends another page view.
        viewModel.sendPageView()
    }
}
