/*
 * Backs a category-tabbed article list screen: it turns the category store's snapshots into a
 * single UI state flow, handles user actions through dispatch, and sends tracking events. Each
 * store emission drops the Top category, picks the first remaining category if none is selected,
 * and rebuilds the tab items, title and list for the current selection. selectCategory and the
 * store observer both write _state and read the shared categories snapshot. One-off events such as
 * errors and external detail pages go out as ConsumableEvent values on a shared flow, and scroll
 * positions are kept per category so they come back when a tab is chosen again.
 */
package com.m3.app.android.feature.melrelix.top

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.common.UrlTypeDetector
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.deeplink.DeepLinkActionCreator
import com.m3.app.android.domain.melrelix.MelreLixStore
import com.m3.app.android.domain.melrelix.model.MelreLixCategory
import com.m3.app.android.domain.melrelix.model.MelreLixCategoryId
import com.m3.app.android.domain.pharmacist_career_first.model.MelreLixListItem
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.MelreLixEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import eopcategory.toEopCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

internal class MelreLixTopViewModelImpl(
    private val melreLixEopLogger: MelreLixEopLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    melreLixStore: MelreLixStore,
    private val deepLinkActionCreator: DeepLinkActionCreator
) : ViewModel(),
    MelreLixTopViewModel {

    /**
     * Every write uses getAndUpdate with copy, so each change swaps in a new State object instead
     * of changing fields in place.
     */
    private val _state = MutableStateFlow(MelreLixTopViewModel.State())

    /**
     * There is no replay, so an event emitted while nothing collects effects is dropped rather
     * than queued.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<MelreLixTopViewModel.Event>>()

    /**
     * Latest store snapshot without Top, which findSelectedCategory searches.
     */
    private var categories: List<MelreLixCategory> = emptyList()

    /**
     * カテゴリに紐づいたScrollStateを保持するMap
     */
    private val pairsByCategory: MutableMap<MelreLixCategoryId, Pair<Int, Int>> = HashMap()


    init {
        // A switch-category event for this service is turned into the Reload action, which asks
        // the contents action creator to update all services.
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.PHARMACIST_CAREER_FIRST,
            { dispatch(MelreLixTopViewModel.Action.Reload) }
        )

        melreLixStore.state
            .onEach {
                // Top is never offered as a tab, so a store list of [Top, A, B] yields tabs A and
                // B.
                categories = it
                    .filterNot { it.id == MelreLixCategoryId.Top }
                // The first selection is made before the tab items are rebuilt below, so the
                // rebuild reads the id it has just set; if no non-Top category exists,
                // selectCategory(null) clears the list and title.
                if (_state.value.selectedCategoryId == null) {
                    // 未選択の場合、最初のカテゴリを選択状態にする
                    selectCategory(
                        categories.map { it.id }.firstOrNull()
                    )
                }

                // リストを更新する
                _state.getAndUpdate { state ->
                    state.copy(
                        categoryControllerItems = categories.map { category ->
                            CategoryControllerItem(
                                id = category.id,
                                title = category.shortName,
                                isSelected = category.id == state.selectedCategoryId
                            )
                        },
                        categoryTitle = findSelectedCategory()?.name ?: "",
                        listItems = findSelectedCategory()?.let { category -> toContentItems(category.items) }
                            ?: emptyList()
                    )
                }
            }
            .launchIn(viewModelScope)

        // Each store error becomes an Error event for the view.
        melreLixStore.errors
            .onEach { e ->
                _effects.emit(ConsumableEvent(MelreLixTopViewModel.Event.Error(e)))
            }
            .launchIn(viewModelScope)

        // The refresh indicator follows the contents store's loading flag, so Refresh and Reload
        // show progress without setting it themselves.
        contentsStore.loading
            .onEach { loading ->
                _state.getAndUpdate { it.copy(isRefreshing = loading) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns null when nothing is selected or when the selected id is missing from the latest
     * snapshot.
     */
    private fun findSelectedCategory(): MelreLixCategory? {
        return categories
            .filterNot { it.id == MelreLixCategoryId.Top }
            .find { it.id == _state.value.selectedCategoryId }
    }

    /**
     * Wraps each domain row in the UI list item of the same kind, one to one and in the same
     * order.
     */
    private fun toContentItems(items: List<MelreLixListItem>) = items.map {
        when (it) {
            is MelreLixListItem.SectionHeader -> MelreLixTopViewModel.State.ListItem.SectionHeader(
                it
            )

            is MelreLixListItem.Article -> MelreLixTopViewModel.State.ListItem.Article(
                it
            )

            is MelreLixListItem.Feature -> MelreLixTopViewModel.State.ListItem.Feature(
                it
            )
        }
    }

    private fun selectCategory(categoryId: MelreLixCategoryId?) {

        if (categoryId == null) {
            // 一旦コンテンツをクリアする
            _state.getAndUpdate {
                it.copy(
                    listItems = emptyList(),
                    categoryTitle = "",
                    selectedCategoryId = null
                )
            }
        } else {

            // The id is stored first because findSelectedCategory reads the selection from _state.
            _state.getAndUpdate { it.copy(selectedCategoryId = categoryId) }
            val name = findSelectedCategory()?.name ?: ""
            val listItems =
                findSelectedCategory()?.let { category -> toContentItems(category.items) }
            // Only isSelected is flipped on the existing tab items; titles and order stay as the
            // last store emission built them.
            val categoryControllerItems = _state.value.categoryControllerItems.map { category ->
                category.copy(isSelected = category.id == categoryId)
            }
            // スクロールポジションの復元
            val listPosition: Pair<Int, Int> =
                pairsByCategory.getOrDefault(categoryId, Pair(0, 0))
            // A category never scrolled gets index 0 and offset 0, the top of the list.
            _state.getAndUpdate {
                it.copy(
                    categoryControllerItems = categoryControllerItems,
                    categoryTitle = name,
                    listItems = listItems ?: emptyList(),
                    listPosition = listPosition
                )
            }
        }
    }

    /**
     * Detail URLs of the app's own scheme are dispatched as deep links; any other URL is emitted
     * as ShowDetail, inside a coroutine because emit suspends.
     */
    private fun launchDetail(detailUrl: Uri, contentId: Int, contentSourceId: Int) {
        when (UrlTypeDetector.detect(detailUrl)) {
            UrlTypeDetector.UrlType.M3COMAPP -> {
                deepLinkActionCreator.dispatchUri(
                    detailUrl,
                    true,
                    true
                )
            }

            else -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(MelreLixTopViewModel.Event.ShowDetail(detailUrl)))
                }
            }
        }

        // Navigation above has already run; only the tracking below is skipped when no category is
        // selected.
        val category: MelreLixCategoryId = _state.value.selectedCategoryId ?: return

        // padStart applies only to the id text and pads with spaces to six characters, so
        // contentId 42 with contentSourceId 3 ends in "_title_3_    42".
        melreLixEopLogger.sendSimple(
            EopService.MelreLix,
            EopAction.Tap,
            TrackingKey.M3comapp_27_0Key,
            "pcareer1st_${category.toEopCategory().code}_title_${contentSourceId}_" + contentId.toString()
                .padStart(6)
        )

        // The same label is sent again as a page view under a different tracking key.
        melreLixEopLogger.sendSimple(
            EopService.MelreLix,
            EopAction.PageView,
            TrackingKey.M3comapp_27_1Key,
            "pcareer1st_${category.toEopCategory().code}_title_${contentSourceId}_" + contentId.toString()
                .padStart(6)
        )
    }

    /**
     * Each time the observed lifecycle resumes, the top page view is logged.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        sendPageView()
    }

    private fun sendPageView() {
        melreLixEopLogger.sendSimple(
            EopService.MelreLix,
            EopAction.PageView,
            TrackingKey.M3comapp_27_0Key,
            "pcareer1st_top"
        )
    }

    override val state: StateFlow<MelreLixTopViewModel.State> get() = _state

    override val effects: Flow<ConsumableEvent<MelreLixTopViewModel.Event>> get() = _effects

    /**
     * Routes every screen action; article and feature clicks share the same detail path.
     */
    override fun dispatch(event: MelreLixTopViewModel.Action) {
        when (event) {
            is MelreLixTopViewModel.Action.ClickArticle -> launchDetail(
                event.item.detailUrl,
                event.item.id.value,
                event.item.contentSourceId.value
            )

            is MelreLixTopViewModel.Action.ClickFeature -> launchDetail(
                event.item.detailUrl,
                event.item.id.value,
                event.item.contentSourceId.value
            )

            is MelreLixTopViewModel.Action.ClickCategoryControllerItem -> {
                // The tab is selected before the tap is logged with that category's tracking code.
                selectCategory(event.categoryId)

                val category = event.categoryId.toEopCategory()
                melreLixEopLogger.sendSimple(
                    EopService.MelreLix,
                    EopAction.Tap,
                    TrackingKey.M3comapp_27_0Key,
                    "controller_${category.code}"
                )
            }

            MelreLixTopViewModel.Action.Refresh -> {
                // Only asks for new data; the list changes when the store emits again.
                contentsActionCreator.updateAllServices()
            }

            is MelreLixTopViewModel.Action.ScrollItem -> {
                // A scroll report that arrives with no category selected is ignored; otherwise it
                // replaces that category's last saved index and offset.
                when (val categoryId = _state.value.selectedCategoryId) {
                    null -> {}
                    else -> {
                        pairsByCategory[categoryId] = Pair(event.index, event.offset)
                    }
                }
            }

            // Same request as Refresh, used by the category switch event collected in init.
            MelreLixTopViewModel.Action.Reload -> {
                contentsActionCreator.updateAllServices()
            }

            MelreLixTopViewModel.Action.Resume -> sendPageView()

            // The list's title is not a control: no row of the screen sends this action.
            MelreLixTopViewModel.Action.ClickCategoryTitle -> Unit
        }
    }
}
