/*
 * Shows the community my-page screen. Several coroutines each collect the view model's state, map
 * it to one piece of UI and pass the result to a small collector bound to this activity. The
 * pieces are the loading flag, three count labels, the block toggle, the username and two card
 * lists. Those collectors reach views through the public binding, and navigation goes through
 * commonNavigator and appDeepLinkHandler. Another coroutine sends unhandled view-model events to
 * NavigationEventCollector.
 */
package com.m3.app.android.feature.community.my_page

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity
import com.m3.app.android.R
import com.m3.app.android.domain.eop.EopEvent
import com.m3.app.android.feature.community.databinding.CommunityActivityMyPageBinding
import com.wada811.viewbinding.viewBinding
import deeplink.AppDeepLinkHandler
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import navigation.CommonNavigator

class MyPageActivity : BaseActivity(R.layout.community_activity_my_page) {

    companion object {
        private const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Public so the per-piece collectors in this package can reach the views.
     */
    val binding by viewBinding(CommunityActivityMyPageBinding::bind)
    val viewModel by viewModels<MyPageViewModel>()
    /**
     * Read by NavigationEventCollector; as lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commonNavigator: CommonNavigator
    lateinit var appDeepLinkHandler: AppDeepLinkHandler

    private val primaryAdapter = mj.d<mj.f>()
    private val secondaryAdapter = mj.d<mj.f>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.m(true)
        supportActionBar?.q(true)
        supportActionBar?.s(R.string.community_label_my_page)
        // Each launchWhenStarted block suspends while the activity is below STARTED and is
        // cancelled on destroy, so collectors only touch views while started.
        lifecycleScope.launchWhenStarted {
            LoadingStateMapper(viewModel.state)
                .collect(ViewStateCollector(this@MyPageActivity))
        }
        lifecycleScope.launchWhenStarted {
            // Each count label passes its number as a string argument to a format resource, e.g. a
            // caseCount of 3 becomes "3".
            viewModel.state.mapItem()
                .map {
                    getString(
                        R.string.community_label_case_count,
                        it.caseCount.toString()
                    )
                }
                .collect(CaseLabelCollector(this@MyPageActivity))
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.mapItem()
                .map {
                    // postCount and agreeCount are unwrapped through value before formatting,
                    // unlike caseCount.
                    getString(
                        R.string.community_label_post_count,
                        it.postCount.value.toString()
                    )
                }
                .collect(PostCountLabelCollector(this@MyPageActivity))
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.mapItem()
                .map {
                    getString(
                        R.string.community_label_agree_count,
                        it.agreeCount.value.toString()
                    )
                }
                .collect(AgreeCountLabelCollector(this@MyPageActivity))
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.mapToggle()
                .collect(BlockUnblockButtonCollector(this@MyPageActivity))
        }
        binding.openInappropriateReportsButton.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    InappropriateActivity::class.java
                )
            )
        }
        lifecycleScope.launchWhenStarted {
            viewModel.state.mapItem0()
                .collect(UsernameTextCollector(this@MyPageActivity))
        }
        binding.inappropriateReportsRecyclerView.apply {
            adapter = primaryAdapter
            layoutManager = LinearLayoutManager(this@MyPageActivity, LinearLayoutManager.VERTICAL, false)
        }
        // One mj.k instance is shared: the card collector receives it as this@apply, and
        // primaryAdapter receives it through s after the coroutine is launched.
        mj.k().apply {
            lifecycleScope.launchWhenStarted {
                viewModel.state
                    .mapPrimaryCards()
                    .collect(MyPageViewModel.State.PrimaryCardsCollector(this@MyPageActivity, this@apply))
            }
        }.also {
            primaryAdapter.s(it)
        }
        binding.blockingUsersRecyclerView.apply {
            adapter = secondaryAdapter
            layoutManager = LinearLayoutManager(this@MyPageActivity, LinearLayoutManager.VERTICAL, false)
        }
        // Same wiring as the primary list, using the secondary cards and secondaryAdapter.
        mj.k().apply {
            lifecycleScope.launchWhenStarted {
                viewModel.state
                    .mapSecondaryCards()
                    .collect(MyPageViewModel.State.SecondaryCardsCollector(this@MyPageActivity, this@apply))
            }
        }.also {
            secondaryAdapter.s(it)
        }
        lifecycleScope.launchWhenStarted {
            // Events that were already handled are skipped.
            viewModel.events
                .filter { !it.handled }
                .collect(NavigationEventCollector(this@MyPageActivity))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button only finishes the activity; other items fall through to default
        // handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning to this screen records another page view.
        viewModel.handle.logEvent(EopEvent.PAGE_VIEW, "m3comapp_4_9", "community_my_page")
    }
}
