/*
 * Shows a pager of content pages for one category, which moves only through the up and down
 * toolbar actions the view model handles. The intent extras are read lazily and handed to the view
 * model factory. The view model's state then drives the pager position and the visibility of the
 * up and down items, collected only while the lifecycle is at least started. Each navigation event
 * from the view model goes either to a deep-link handler or to the main screen. The menu items are
 * cached when the menu is created, so onCreateOptionsMenu sets their first visibility itself.
 */
package com.m3.app.android.feature.ixnenix.detail

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.webkit.ValueCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.fragment.viewBindingLazy
import com.m3.app.android.R
import com.m3.app.android.domain.ixnenix.model.IxnenixCategoryId
import com.m3.app.android.domain.ixnenix.model.IxnenixContentId
import com.m3.app.android.domain.eop.LauncherId
import com.m3.app.android.feature.common.AppDeepLinkHandler
import com.m3.app.android.feature.ixnenix.databinding.IxnenixActivityDetailBinding
import com.m3.app.android.navigator.DeepLinkNavigatorImpl
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class IxnenixDetailActivity : IxnenixDetailBaseActivity(R.layout.ixnenix_activity_detail) {
    /**
     * Built through the assisted factory from the four intent extras, so the lazy extras are first
     * read when the view model is created.
     */
    private val viewModel: IxnenixDetailViewModel by viewModels(
        extrasProducer = {
            defaultViewModelCreationExtras.withCreationCallback<IxnenixDetailViewModel.Factory> { factory ->
                factory.create(categoryId, contentIdList, initialIndex, launcherId)
            }
        },
    )
    private val binding by viewBindingLazy(IxnenixActivityDetailBinding::bind)
    /**
     * requireNotNull throws if the extra is missing or has another type, so the launching intent
     * must carry it.
     */
    private val categoryId: IxnenixCategoryId by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_category_id") as? IxnenixCategoryId)
    }
    /**
     * The extra must be an ArrayList, and each element is cast to IxnenixContentId.
     */
    private val contentIdList: List<IxnenixContentId> by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_content_id_list") as? ArrayList<*>).map { it as IxnenixContentId }
    }
    /**
     * Falls back to the first page, index 0, when the extra is absent.
     */
    private val initialIndex: Int by lazy {
        intent.getIntExtra("arg_initial_index", 0)
    }
    private val launcherId: LauncherId by lazy {
        @Suppress("DEPRECATION")
        requireNotNull(intent.getSerializableExtra("arg_launcher_id") as? LauncherId)
    }
    /**
     * Stays null until onCreateOptionsMenu runs, and the safe calls below skip visibility updates
     * before then.
     */
    private var upMenuItem: MenuItem? = null
    private var downMenuItem: MenuItem? = null

    @Inject
    internal lateinit var appDeepLinkHandler: AppDeepLinkHandler

    @Inject
    lateinit var commonNavigator: DeepLinkNavigatorImpl

    override fun finish() {
        super.finish()
        // Uses no enter animation and plays slide_exit for the closing screen.
        overridePendingTransition(0, R.anim.slide_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        setTitle(R.string.ixnenix_ixnenix)

        // Swiping is turned off, so the page changes only when the state's position changes.
        binding.pager.isUserInputEnabled = false
        // The adapter takes the list from the state once, so later changes to the list do not
        // reach it.
        binding.pager.adapter = IxnenixDetailAdapter(
            activity = this,
            contentIdList = viewModel.state.value.contentIdList,
            categoryId = categoryId,
        )
        // Jumps without animation so the starting page shows at once, while the collector below
        // animates later moves.
        binding.pager.setCurrentItem(viewModel.state.value.position, false)

        viewModel.state.flowWithLifecycle(lifecycle).map {
            it.position
        }.distinctUntilChanged().onEach { position ->
            binding.pager.setCurrentItem(position, true)
        }.launchIn(lifecycleScope)
        // For example, with three items, position 0 gives (false, true), hiding up and showing
        // down, and position 2 gives (true, false).
        viewModel.state.flowWithLifecycle(lifecycle).map { state ->
            (state.position > 0) to (state.position < state.contentIdList.size - 1)
        }.distinctUntilChanged().onEach { (prev, next) ->
            upMenuItem?.isVisible = prev
            downMenuItem?.isVisible = next
        }.launchIn(lifecycleScope)
        lifecycleScope.launch {
            viewModel.navEvents.flowWithLifecycle(lifecycle)
                .collect { event ->
                    // Each navigation event is handled only once.
                    if (event.handled) return@collect
                    when (val content = event.content) {
                        is IxnenixDetailViewModel.NavEvent.DeepLink -> {
                            appDeepLinkHandler.handle(this@IxnenixDetailActivity, content.appDeepLink)
                        }
                        IxnenixDetailViewModel.NavEvent.Back -> {
                            commonNavigator.openMain(this@IxnenixDetailActivity)
                        }
                    }
                    // Marking the event after dispatch keeps it from running again when the flow
                    // is collected anew after the lifecycle restarts.
                    event.handled = true
                }
        }

        binding.bottomNavigation.setEopPage(viewModel.eopPage)
        viewModel.onCreate(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ixnenix_detail, menu)
        upMenuItem = menu.findItem(R.id.ixnenix_detail_up)
        downMenuItem = menu.findItem(R.id.ixnenix_detail_down)
        // Sets the starting visibility here because state changes before the menu existed were
        // skipped.
        upMenuItem?.isVisible = viewModel.state.value.position > 0
        downMenuItem?.isVisible =
            viewModel.state.value.position < viewModel.state.value.contentIdList.size - 1
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes this screen with the slide_exit transition from finish.
            android.R.id.home -> finish()
            R.id.ixnenix_detail_up -> viewModel.onUpClick()
            R.id.ixnenix_detail_down -> viewModel.onDownClick()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null
    /**
     * A picked Uri goes to the pending callback as a one-element array, and the callback is
     * cleared either way, so it gets at most one answer.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                fileChooserCallback?.onReceiveValue(arrayOf(uri))
            }
            fileChooserCallback = null
        }

}
