/*
 * Shows one writer detail page per author id passed in the intent, in a pager driven by a view
 * model's state. The author ids, initial index and launcher id from the intent build the view
 * model. The pager and menu take their first values from state.value. Three collectors, started in
 * onCreate and active while the activity is at least STARTED, then keep the page, the
 * previous/next items and navigation effects in step. The previous/next items only call the view
 * model, and the pager follows its position.
 */
package com.m3.app.android.feature.members_media.writer

import adapter.PageAdapter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.AssistedViewModelFactory
import base.BaseActivity
import com.m3.app.android.R
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.domain.elvarex.model.ElvaRexAuthorId
import com.m3.app.android.feature.members_media.databinding.ElvaRexActivityWriterDetailBinding
import com.wada811.viewbinding.viewBinding
import deeplink.AppDeepLinkHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import navigation.CommonNavigator

class ElvaRexWriterDetailActivity :
    BaseActivity(R.layout.members_media_activity_writer_detail) {

    val binding: ElvaRexActivityWriterDetailBinding by viewBinding(
        ElvaRexActivityWriterDetailBinding::bind
    )

    /**
     * Missing or wrongly typed extra fails fast here; any element that is not a
     * ElvaRexAuthorId throws ClassCastException on first access.
     */
    private val authorIdList by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_AUTHOR_ID_LIST) as? ArrayList<*>)
            .map { it as ElvaRexAuthorId }
    }
    /**
     * Falls back to DEFAULT_INDEX (0) when the extra is absent.
     */
    private val initialIndex by lazy {
        intent.getIntExtra(ARG_INITIAL_INDEX, DEFAULT_INDEX)
    }
    private val launcherId by lazy {
        requireNotNull(intent.getSerializableExtra(ARG_LAUNCHER_ID) as? LauncherId)
    }

    /**
     * The factory lambda runs on the first read of viewModel, which also triggers the lazy extras.
     * viewModelFactory must already be injected by then, or the lateinit read throws. The first
     * read is in onCreate, after super.onCreate.
     */
    val viewModel: ElvaRexWriterDetailViewModel by viewModels {
        AssistedViewModelFactory(
            viewModelFactory,
            authorIdList,
            initialIndex,
            launcherId
        )
    }

    @Inject
    lateinit var viewModelFactory: ElvaRexWriterDetailViewModel.ViewModelFactory

    @Inject
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setTitle(R.string.members_media_label_writer_detail)

        // Swipes are disabled, so the page changes only through the view model's position, which
        // the menu items drive.
        binding.viewPager.isUserInputEnabled = false
        // The adapter gets the id list once, at creation; later changes to itemIdList are not
        // passed to it.
        binding.viewPager.adapter = PageAdapter(
            this@ElvaRexWriterDetailActivity,
            viewModel.state.value.itemIdList
        )
        // Jumps to the starting page without animation; later moves animate in PageIndexCollector.
        binding.viewPager.setCurrentItem(
            viewModel.state.value.position,
            false
        )

        // distinctUntilChanged keeps the pager from being re-scrolled when only other state fields
        // change.
        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { it.position }
                .distinctUntilChanged()
                .collect(PageIndexCollector(this@ElvaRexWriterDetailActivity))
        }
        lifecycleScope.launch {
            // Pair of (previous visible, next visible). With 3 items, position 0 gives (false,
            // true) and position 2 gives (true, false); with a single item, both are false.
            viewModel.state
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .map { (it.position > 0) to (it.position < it.itemIdList.size - 1) }
                .collect(MenuVisibilityCollector(this@ElvaRexWriterDetailActivity))
        }

        // Only unhandled events pass. The collector marks each one handled, so an event seen again
        // after collection restarts is dropped.
        lifecycleScope.launch {
            viewModel.effects
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .filter { !it.handled }
                .collect(NavigationEventCollector(this@ElvaRexWriterDetailActivity))
        }

        // Called after the collectors are launched.
        viewModel.onCreate(lifecycleScope)
    }

    /**
     * Null until onCreateOptionsMenu runs; the collectors use safe calls, so visibility emitted
     * earlier is lost.
     */
    var nextMenuItem: MenuItem? = null

    var previousMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.prev_next, menu)
        previousMenuItem = menu.findItem(R.id.previous_menu)
        nextMenuItem = menu.findItem(R.id.next_menu)
        previousMenuItem?.isVisible = viewModel.state.value.position > 0
        nextMenuItem?.isVisible =
            viewModel.state.value.let { it.position < it.itemIdList.size - 1 }
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.previous_menu -> {
                viewModel.onPreviousClick()
                true
            }

            R.id.next_menu -> {
                viewModel.onNextClick()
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

    /**
     * Every exit through finish, including the home button, plays the slide-out animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.slide_out_to_right)
    }

    companion object {
        private const val ARG_AUTHOR_ID_LIST = "arg_author_id_list"
        private const val ARG_INITIAL_INDEX = "arg_initial_index"
        private const val DEFAULT_INDEX = 0
        private const val ARG_LAUNCHER_ID = "arg_launcher_id"
    }
}
