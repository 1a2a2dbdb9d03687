/*
 * Shows a series of articles in a pager, one page at a time, and moves between them only through
 * the previous and next menu items. Intent extras give the article id list, the start index and
 * the launcher id, and these seed the view model through its factory. The view model's state then
 * drives the pager position and which menu items are visible. Each view model event is acted on
 * once, either as a deep link or by going to the main screen.
 */
package com.m3.app.android.feature.members_media.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.feature.members_media.databinding.ElvaRexActivityDetailBinding
import com.m3.app.android.navigator.CommonNavigatorImpl
import com.wada811.viewbinding.viewBinding
import adapter.PageAdapter
import deeplink.AppDeepLinkHandler
import base.BaseActivity
import navigator.CommonNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ElvaRexDetailActivity : BaseActivity(R.layout.members_media_activity_detail) {
    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var viewModelFactory: ElvaRexDetailViewModel.Action

    private val binding by viewBinding(ElvaRexActivityDetailBinding::bind)

    /**
     * A missing or non-list extra throws; any element that is not a ElvaRexArticleId throws
     * ClassCastException.
     */
    private val articleIdList by lazy {
        intent.getSerializableExtra(ARG_ARTICLE_ID_LIST)?.let {
            it as? ArrayList<*>
        }?.map {
            // Each element must be an article id; it is copied into a fresh instance
            ElvaRexArticleId((it as ElvaRexArticleId).id)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Falls back to DEFAULT_ARG, the first page, when the extra is absent.
     */
    private val initialIndex by lazy {
        intent.getIntExtra(ARG_INITIAL_INDEX, DEFAULT_ARG)
    }

    /**
     * Throws IllegalArgumentException when the extra is missing or is not a LauncherId.
     */
    private val launcherId by lazy {
        requireNotNull(
            (intent.getSerializableExtra(ARG_LAUNCHER_ID)) as? LauncherId
        )
    }

    /**
     * The factory, and with it the lazy intent reads, runs only when no view model exists yet for
     * this activity; a retained view model keeps its own position.
     */
    private val viewModel: ElvaRexDetailViewModel by viewModels {
        ElvaRexDetailViewModel.provideFactory(viewModelFactory, articleIdList, initialIndex, launcherId)
    }

    /**
     * Both stay null until onCreateOptionsMenu runs, so state updates before then are skipped by
     * the safe calls.
     */
    private var previousMenuItem: MenuItem? = null
    private var nextMenuItem: MenuItem? = null

    override fun finish() {
        super.finish()
        // There is no enter animation, and the closing screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setTitle(R.string.members_media_label_detail)

        binding.viewPager.run {
            // Swiping is disabled, so the page changes only through the view model's position.
            isUserInputEnabled = false
            adapter = PageAdapter(this@ElvaRexDetailActivity, viewModel.state.value.articleIdList)
            // Jumps to the starting page without animation; later changes from the collector below
            // are animated.
            setCurrentItem(viewModel.state.value.position, false)
        }

        lifecycleScope.launch {
            // Collection pauses below STARTED and restarts on return; distinctUntilChanged keeps
            // unrelated state changes from re-setting the current page.
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map {
                    it.position
                }
                .distinctUntilChanged()
                .collect { index ->
                    binding.viewPager.setCurrentItem(index, true)
                }
        }

        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map {
                    // The first value controls the previous item and the second the next item.
                    // With 3 ids, position 0 gives (false, true) and position 2 gives (true,
                    // false); a single id hides both.
                    Pair(it.position > 0, it.position < it.articleIdList.size - 1)
                }
                .collect { (isTopItem, isBottomItem) ->
                    previousMenuItem?.isVisible = isTopItem
                    nextMenuItem?.isVisible = isBottomItem
                }
        }

        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect { event ->
                    if (event.handled.not()) {
                        // The handled flag stops an event that was already acted on from running
                        // again.
                        when (val content = event.content) {
                            is ElvaRexDetailViewModel.Event.DeepLink -> appDeepLinkHandler.handle(this@ElvaRexDetailActivity, content.appDeepLink, content.uri)
                            is ElvaRexDetailViewModel.Event.Idle -> (commonNavigator as CommonNavigatorImpl).navigateToMain(this@ElvaRexDetailActivity)
                        }
                        event.handled = true
                    }
                }
        }

        viewModel.onCreate(lifecycleScope)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.prev_next, menu)
        previousMenuItem = menu.findItem(R.id.previous_menu)
        nextMenuItem = menu.findItem(R.id.next_menu)
        // Sets the starting visibility with the same rule as the state collector, because that
        // collector may have run before these items existed.
        previousMenuItem?.isVisible = viewModel.state.value.position > 0
        nextMenuItem?.isVisible = viewModel.state.value.let { it.position < it.articleIdList.size - 1 }

        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * Previous and next only ask the view model to move, and the pager follows through the
     * position collector. Home closes through finish, so the slide-out animation applies.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.previous_menu -> {
                viewModel.previous()
                true
            }
            R.id.next_menu -> {
                viewModel.next()
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        /**
         * The index used when no start index extra is given.
         */
        const val DEFAULT_ARG = 0
        private const val ARG_ARTICLE_ID_LIST = "arg_article_id_list"
        private const val ARG_INITIAL_INDEX = "arg_initial_index"
        private const val ARG_LAUNCHER_ID = "arg_launcher_id"
    }
}
