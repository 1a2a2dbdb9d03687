/*
 * Shows a list of BraviRo items as pages of a ViewPager2 whose position changes only through the
 * view model's state, never by swiping. The view model is created from the item list, start index
 * and launcher id taken from the launching intent. Its state flow moves the pager and shows or
 * hides the toolbar arrows, and its event flow opens deep links or the main screen. Arrow taps go
 * back to the view model, which then emits the new position.
 */
package com.m3.app.android.feature.braviro.detail

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.tracking.keys.TrackingKey
import com.m3.app.android.R
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.braviro.databinding.BraviRoActivityDetailBinding
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.common.ext.KeyboardVisibilityListener
import com.m3.app.android.feature.common.view.detail.ArticleView
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class BraviRoDetailActivity : BraviRoDetailBaseActivity(R.layout.clinical_digest_activity_detail) {
    override fun finish() {
        super.finish()
        // Plays the slide-out exit animation; 0 means the screen underneath gets no entering
        // animation.
        overridePendingTransition(0, R.anim.common_slide_out_left)
    }

    /**
     * Binds the first child of the content frame, which is the root of the inflated layout; it is
     * lazy, so it must not be read before the content view is set.
     */
    internal val binding by lazy { BraviRoActivityDetailBinding.bind(ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0)) }

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Suppress("UNCHECKED_CAST")
    private val itemIdList by lazy {
        // The cast is unchecked, so a list of the wrong element type fails only later, when a pair
        // is read.
        BraviRoDetailArgumentProvider(this, 0).invoke() as List<Pair<BraviRoItemId, BraviRoNewsCategoryId>>
    }

    private val initialIndex by lazy {
        // Falls back to 0 when the intent carries no index.
        intent.getIntExtra(KEY_ARG_INITIAL_INDEX, defaultIndex)
    }

    private val launcherId by lazy { BraviRoDetailArgumentProvider(this, 1).invoke() as LauncherId }

    /**
     * The Hilt creation callback passes the three lazily read arguments to the factory, so they
     * are read the first time viewModel is accessed.
     */
    private val viewModel by viewModels<BraviRoDetailViewModel>(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<BraviRoDetailViewModel.ViewModelFactory> { factory ->
                factory.create(itemIdList, initialIndex, launcherId)
            }
        }
    )

    /**
     * Stays null until onCreateOptionsMenu runs, so state updates before then change nothing and
     * the menu reads the current state itself.
     */
    private var arrowUpItem: MenuItem? = null
    private var arrowDownItem: MenuItem? = null

    /**
     * Passed to every page through the adapter. onHideCustomView undoes what onShowCustomView
     * does.
     */
    private val fullScreenVideoViewListener = object : ArticleView.FullScreenVideoViewListener {
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            binding.let { binding ->
                binding.fullScreenVideoContainer.addView(view)
                binding.fullScreenVideoContainer.visibility = View.VISIBLE
                val controller = WindowInsetsControllerCompat(window, binding.root)
                controller.hide(WindowInsetsCompat.Type.systemBars())
                // Hidden bars can still be shown briefly with a swipe from the screen edge.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        }

        override fun onHideCustomView() {
            binding.let { binding ->
                binding.fullScreenVideoContainer.visibility = View.GONE
                // Emptying the container means the next full-screen video is the only child.
                binding.fullScreenVideoContainer.removeAllViews()
                val controller = WindowInsetsControllerCompat(window, binding.root)
                controller.show(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setTitle(R.string.clinical_digest_detail_activity_title)

        // Swiping is off, so the page changes only through the view model, which keeps the arrows
        // and the page in step.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = BraviRoDetailPagerAdapter(this, viewModel.state.value.itemIdList, fullScreenVideoViewListener)
        // Sets the start page without animation; the first position the collector below receives
        // is this same one, so the pager does not move.
        binding.viewPager.setCurrentItem(viewModel.state.value.position, false)

        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .map { it.position }
                .distinctUntilChanged()
                .collect {
                    // Later position changes scroll with animation, and distinctUntilChanged drops
                    // state updates that keep the same position.
                    binding.viewPager.setCurrentItem(it, true)
                }
        }

        lifecycleScope.launch {
            viewModel.state
                .flowWithLifecycle(lifecycle)
                .map { (it.position > 0) to (it.position < it.itemIdList.size - 1) }
                .collect { (showPrev, showNext) ->
                    arrowUpItem?.isVisible = showPrev
                    arrowDownItem?.isVisible = showNext
                }
        }

        // Each event is handled only once, then marked as handled.
        lifecycleScope.launch {
            viewModel.events
                .flowWithLifecycle(lifecycle)
                .filter { !it.handled }
                .collect { event ->
                    when (val value = event.content) {
                        is BraviRoDetailViewModel.ViewEvent.DeepLink ->
                            appDeepLinkHandler.handle(this@BraviRoDetailActivity, value.appDeepLink)

                        is BraviRoDetailViewModel.ViewEvent.Finish ->
                            commonNavigator.openMain(this@BraviRoDetailActivity)
                    }
                    // Because the flag is set after handling, an event seen again when collection
                    // restarts is dropped by the filter.
                    event.handled = true
                }
        }

        binding.container.setEopPage(TrackingKey.BraviRoDetail)
        // The content stays below the system bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, BraviRoDetailInsetsListener(this))

        // Called after the collectors above are launched.
        viewModel.onCreate(lifecycle)

        // Watch the root view's layout to notice the software keyboard opening and closing.
        val container = ActivityCompat.requireViewById<ViewGroup>(this@BraviRoDetailActivity, android.R.id.content)
        val rootView = container.rootView
        // Holds the last known keyboard state across layout passes so that only changes are
        // reported; the bottom navigation is hidden while the keyboard is up.
        val wasOpened = Ref.BooleanRef()
        rootView.viewTreeObserver.addOnGlobalLayoutListener(
            KeyboardVisibilityListener(rootView, wasOpened, ActivityHolder(this)),
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.clinical_digest_menu_toolbar, menu)
        arrowUpItem = menu.findItem(R.id.arrow_up)
        arrowDownItem = menu.findItem(R.id.arrow_down)
        // Same rule as the state collector, applied here because the menu can be created after the
        // state last changed.
        arrowUpItem?.isVisible = viewModel.state.value.position > 0
        arrowDownItem?.isVisible = viewModel.state.value.position < viewModel.state.value.itemIdList.size - 1
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.arrow_up -> {
                // Only tells the view model; the pager moves when the state collector sees the new
                // position.
                viewModel.onArrowUp()
                true
            }

            R.id.arrow_down -> {
                viewModel.onArrowDown()
                true
            }

            android.R.id.home -> {
                // The home button closes the screen through finish, so the slide-out animation
                // plays too.
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val KEY_ARG_ITEM_ID_LIST = "arg_item_id_list"
        private const val KEY_ARG_INITIAL_INDEX = "arg_initial_index"
        private const val KEY_ARG_LAUNCHER_ID = "arg_launcher_id"
        /**
         * Start index used when the intent has no KEY_ARG_INITIAL_INDEX.
         */
        private const val defaultIndex = 0
    }
}
