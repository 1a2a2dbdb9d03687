/*
 * Pages through a list of article IDs taken from the launch intent, showing one page at a time,
 * while the view model's state holds the current position and the item ID list. Swiping is
 * switched off, so the position changes only through the toolbar's previous and next menu items,
 * which write straight into the view model state. Collectors launched in onCreate then move the
 * pager and toggle the menu items' visibility. Navigation events from the view model go to the
 * deep-link handler or the main screen, and viewModel.onCreate runs only after these collectors
 * have been launched.
 */
package com.m3.app.android.feature.medical_ai.detail

import elravel.BaseActivity
import elravel.ElraVelDetailViewModelFactory
import elravel.NavigationEvent
import elravel.PageAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import deeplink.AppDeepLinkHandler
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.medical_ai.model.ElraVelArticleId
import com.m3.app.android.feature.medical_ai.databinding.ElraVelActivityDetailBinding
import com.wada811.viewbinding.viewBinding
import navigation.CommonNavigator
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ElraVelDetailActivity : BaseActivity(R.layout.medical_ai_activity_detail) {

    private val binding by viewBinding(ElraVelActivityDetailBinding::bind)

    @Inject
    lateinit var viewModelFactory: ElraVelDetailViewModel.Factory

    /**
     * The factory lambda reads the three lazy intent values, so the extras must be present when
     * the view model is first accessed in onCreate.
     */
    private val viewModel: ElraVelDetailViewModel by viewModels {
        ElraVelDetailViewModelFactory(
            assistedFactory = viewModelFactory,
            articleIdList = articleIdList,
            initialIndex = initialIndex,
            launcherId = launcherId,
        )
    }

    @Inject lateinit var appDeepLinkHandler: AppDeepLinkHandler
    @Inject lateinit var commonNavigator: CommonNavigator

    private var previousMenuItem: MenuItem? = null
    private var nextMenuItem: MenuItem? = null

    /**
     * Throws if the extra is missing or is not an ArrayList, and each element is cast to
     * ElraVelArticleId, so an element of another type throws a ClassCastException.
     */
    private val articleIdList: List<ElraVelArticleId> by lazy {
        requireNotNull(
            intent.getSerializableExtra("arg_article_id_list") as? ArrayList<*>,
        ).map { it as ElraVelArticleId }
    }

    private val initialIndex: Int by lazy {
        // Falls back to 0 (DEFAULT_VALUE) when the extra is absent.
        intent.getIntExtra("arg_initial_index", DEFAULT_VALUE)
    }

    private val launcherId: LauncherId by lazy {
        requireNotNull(
            intent.getSerializableExtra("arg_launcher_id") as? LauncherId,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setTitle(R.string.medical_ai_label_detail)

        // With swiping off, the pager follows only the position in the state.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = PageAdapter(
            fragmentActivity = this,
            itemIdList = viewModel.state.value.itemIdList,
        )
        // The first jump is made without animation, and later position changes from the collector
        // below animate.
        binding.viewPager.setCurrentItem(viewModel.state.value.position, false)
        lifecycleScope.launchWhenStarted {
            // distinctUntilChanged skips repeated positions, so state updates that leave the
            // position unchanged do not call setCurrentItem again.
            viewModel.state.map { it.position }.distinctUntilChanged().collect {
                binding.viewPager.setCurrentItem(it, true)
            }
        }
        lifecycleScope.launchWhenStarted {
            // With 3 items, position 0 hides previous and shows next, and position 2 shows
            // previous and hides next. The menu items stay null until onCreateOptionsMenu runs.
            viewModel.state.map { (it.position > 0) to (it.position < it.itemIdList.size - 1) }.collect { (isPreviousVisible, isNextVisible) ->
                previousMenuItem?.isVisible = isPreviousVisible
                nextMenuItem?.isVisible = isNextVisible
            }
        }

        // Each navigation event is handled only once
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { event ->
                if (event.handled.not()) {
                    when (val content = event.content) {
                        is NavigationEvent.DeepLink -> appDeepLinkHandler.handle(
                            context = this@ElraVelDetailActivity,
                            author = content.author,
                            uri = content.uri,
                        )
                        is NavigationEvent.ToMain -> commonNavigator.navigateToMain(this@ElraVelDetailActivity)
                    }
                    // The flag is set after dispatch, so a later delivery of the same event object
                    // is ignored.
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
        // Applies the same visibility rule as the state collector at the moment the menu is first
        // built.
        previousMenuItem?.isVisible = viewModel.state.value.position > 0
        nextMenuItem?.isVisible = viewModel.state.value.position < viewModel.state.value.itemIdList.size - 1

        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.previous_menu -> {
                // Clamps at the first page: at position 0 it subtracts 0, so the position stays
                // unchanged and the pager does not move.
                val position = viewModel.state.value.position - if (viewModel.state.value.position > 0) 1 else 0
                viewModel.state.update {
                    it.copy(position = position)
                }
                true
            }
            R.id.next_menu -> {
                // Clamps at the last page: with 5 items at position 4, it adds 0.
                val position = viewModel.state.value.position + if (viewModel.state.value.position < viewModel.state.value.itemIdList.size - 1) 1 else 0
                viewModel.state.update {
                    it.copy(position = position)
                }
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        // Closes the activity with no enter animation, sliding it out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }

    companion object {
        private const val DEFAULT_VALUE: Int = 0
    }
}
