/*
 * Hosts the top tab screen, a two-span grid whose adapter holds, in order, a timestamp header, an
 * advertisement section and a services section. onViewCreated builds that list and starts one
 * coroutine per view-model flow. Each coroutine is gated to the STARTED view lifecycle and hands
 * values to a small collector class that writes into a section or the view. Collectors reach back
 * into the fragment through its public binding, viewModel, tracker and injected fields. onResume
 * logs a page view and resets ad and visibility tracking on every return.
 */
package com.m3.app.android.feature.top

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.m3.app.android.R
import com.m3.app.android.WebActivity_
import com.m3.app.android.domain.chiken.ChikenActionCreator
import com.m3.app.android.feature.top.databinding.FragmentTopBinding
import kotlinx.coroutines.launch
import toptab.BaseFragment
import com.xwray.groupie.Section
import banner.BannerItem
import customizearea.AdvertisementItem
import customizearea.CustomizeAreaItem
import common.VisibilityTracker
import java.time.ZonedDateTime
import bindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import navigation.CommonNavigator
import topheader.TopHeaderItem
import toptab.TopItemDecoration
import toptab.TopTabItemAdapterManager

class TopFragment : BaseFragment() {
    val binding by viewBinding(FragmentTopBinding::bind)
    val viewModel by viewModels<TopViewModel>()

    /**
     * The grid below takes its span count from this adapter, so this is the one place to change
     * the column count.
     */
    private val groupAdapter: GroupAdapter<GroupieViewHolder> = GroupAdapter<GroupieViewHolder>().apply {
        spanCount = 2
    }

    @Inject lateinit var topTabItemAdapterManager: TopTabItemAdapterManager
    @Inject lateinit var commonNavigator: CommonNavigator
    @Inject lateinit var chikenActionCreator: ChikenActionCreator

    /**
     * Null until onViewCreated creates it; onResume and ServicesCollector call it only through
     * safe calls.
     */
    var visibilityTracker: VisibilityTracker? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // テーマはinflater側に適用する
        val themeWrapper = ContextThemeWrapper(requireActivity(), R.style.AppTheme_Top)
        // Inflating through a cloned inflater applies the top theme to this view tree only and
        // leaves the activity's theme as it is.
        return inflater.cloneInContext(themeWrapper).inflate(R.layout.fragment_top, container, false)
    }

    override fun onResume() {
        super.onResume()

        // ページビュー計測
        viewModel.log()

        // On each resume this clears the advertisement-tracked flag, refreshes the customize area,
        // then resets the tracker and rechecks visible rows; the tracker calls are skipped if the
        // view has not built it yet.
        viewModel.setAdvertisementTracked(false)
        viewModel.refreshCustomizeArea()
        visibilityTracker?.reset()
        visibilityTracker?.checkVisibility()

        // WebActivityから遷移してきた場合
        if (requireActivity().intent.getSerializableExtra("transitedFrom") == WebActivity_::class.java) {
            // Only an extra equal to the WebActivity_ class triggers this notification; a missing
            // extra reads as null and does not match.
            chikenActionCreator.notifyReturnFromWeb()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // カテゴリリストのアダプター設定
        binding.recyclerView.apply {
            adapter = groupAdapter
            // Span sizes come from the adapter, so each Groupie item decides whether it fills one
            // column or both.
            layoutManager = GridLayoutManager(requireContext(), groupAdapter.spanCount).apply {
                spanSizeLookup = groupAdapter.spanSizeLookup
            }
            addItemDecoration(TopItemDecoration())
        }

        // The callback receives indexes from the tracker and dispatches view tracking by item
        // type. Other item types are ignored, and an empty adapter skips the loop entirely.
        visibilityTracker = VisibilityTracker(binding.recyclerView) { indexes ->
            if (groupAdapter.itemCount > 0) {
                indexes.forEach { idx ->
                    when (val item = groupAdapter.getItem(idx)) {
                        is BannerItem -> item.banner.onShown()
                        is CustomizeAreaItem -> viewModel.trackCustomizeAreaView(item.customizeArea, "m3comapp_1_1")
                        is AdvertisementItem -> viewModel.trackAdvertisementView(item.advertisement, "m3comapp_1_1")
                    }
                }
            }
        }

        // 最終データ更新部分にタイムスタンプを表示
        groupAdapter.clear()
        // The header is stamped with the time the view was created. The adapter is cleared first
        // because it is a fragment field that outlives the view and would otherwise keep groups
        // from an earlier view.
        groupAdapter.add(TopHeaderItem(ZonedDateTime.now()))

        // カテゴリリストアイテムの表示
        val advertisementSection = Section()
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.advertisementState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect(AdvertisementCollector(advertisementSection, this@TopFragment))
        }
        // Sections are added empty and in display order, and collectors fill them later, so the
        // header, ads and services keep fixed positions.
        groupAdapter.add(advertisementSection)

        val servicesSection = Section()
        groupAdapter.add(servicesSection)
        // Each distinct service list rebuilds the services section through ServicesCollector;
        // consecutive equal lists are dropped by distinctUntilChanged.
        lifecycleScope.launch {
            viewModel.serviceList
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect(ServicesCollector(this@TopFragment, servicesSection))
        }

        // SwipeRefreshLayoutのインジケータカラーをセット
        val typedValue = TypedValue()
        // A fresh theme with the top style resolves colorPrimary, and that colour tints the
        // refresh indicator.
        resources.newTheme().apply {
            applyStyle(R.style.AppTheme_Top, true)
            resolveAttribute(R.attr.colorPrimary, typedValue, true)
        }
        binding.swipeRefreshLayout.setColorSchemeColors(typedValue.data)
        // Pulling to refresh asks the view model to reload, and the refreshing flow below turns
        // the indicator back off.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        lifecycleScope.launch {
            viewModel.refreshing
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .distinctUntilChanged()
                .collect(RefreshCollector(this@TopFragment))
        }

        // 画面遷移要求
        lifecycleScope.launch {
            // Events already marked handled are filtered out, so an event seen again after the
            // view restarts does not navigate twice.
            viewModel.navigationEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .filter { !it.handled }
                .collect(NavigationCollector(this@TopFragment))
        }

        // タブイベントの処理
        viewLifecycleOwner.lifecycleScope.launch {
            // Handled events are skipped here; TabEventCollector marks only TOP events as handled.
            viewModel.tabEvent
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .filter { !it.handled }
                .collect(TabEventCollector(this@TopFragment))
        }
    }

    companion object
}
