/*
 * Drives the points top screen. Screen data lives in one StateFlow of State, and one-shot effects
 * go out on a SharedFlow wrapped in ConsumableEvent. The init block subscribes to the store flows
 * (categories, errors, loading, user) and folds each emission into State. dispatch turns UI events
 * into action-creator calls, web page effects, tap logging and browsing history entries.
 * selectCategory keeps the controller highlight, the selected holder and the per-category scroll
 * position in step. onResume reloads the point data, but only once the view model is registered as
 * an observer of a lifecycle.
 */
package com.m3.app.android.feature.cytevan.top

import android.app.Application
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.cytevan.CyteVanAccumulateActionPointItem
import app.cytevan.CyteVanCategoryHolder
import app.cytevan.CyteVanPrizeCategory
import app.cytevan.CyteVanPrizeListCategory
import app.cytevan.CyteVanSpecialFeature
import app.cytevan.CyteVanTopCategory
import app.tracking.keys.TrackingKey
import com.m3.app.android.EventStore
import com.m3.app.android.R
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryActionCreator
import com.m3.app.android.domain.browsinghistory.BrowsingHistoryService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.cytevan.CyteVanActionCreator
import com.m3.app.android.domain.cytevan.CyteVanStore
import com.m3.app.android.domain.cytevan.model.CyteVanCategoryId
import com.m3.app.android.domain.cytevan.model.CyteVanPrize
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopSlotS
import com.m3.app.shared.feature.eop.sendSimple
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.EnumMap

/**
 * Gets its stores and action creators through the constructor. contentsStore and userStore are
 * only read during init, so they are not kept as properties.
 */
class CyteVanTopViewModel(
    application: Application,
    private val browsingHistoryActionCreator: BrowsingHistoryActionCreator,
    private val cyteVanEopLogger: EopSlotS,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val cyteVanActionCreator: CyteVanActionCreator,
    private val cyteVanStore: CyteVanStore,
    userStore: UserStore,
) : AndroidViewModel(application), EventStore<CyteVanTopViewModel.UiEvent, CyteVanTopViewModel.UiEffect, CyteVanTopViewModel.State>, DefaultLifecycleObserver{

    /**
     * Starts from the defaults in State: no controller items, the default top category as the
     * selection, and no list position.
     */
    private val _state = MutableStateFlow(State())
    /**
     * Created with no replay and no buffer. An effect emitted while nothing collects is dropped.
     * While collectors exist, emit suspends until every one of them has taken the effect.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<UiEffect>>()

    override val state = _state

    /**
     * Upcast so callers see the read-only Flow type and not the mutable flow.
     */
    override val effects = _effects as Flow<ConsumableEvent<UiEffect>>

    // Last scroll position (index, offset) remembered per category
    private val listPositions = EnumMap<CyteVanCategoryId, Pair<Int, Int>>(CyteVanCategoryId::class.java)

    /**
     * listPosition stays null until selectCategory first runs. After that it always holds an
     * (index, offset) pair, which is (0, 0) for a category that has never been scrolled.
     */
    data class State(
        val categoryControllerItems: List<CategoryControllerItem<CyteVanCategoryId>> = listOf(),
        val selectedCategory: CyteVanCategoryHolder = CyteVanTopCategory.DEFAULT,
        val listPosition: Pair<Int, Int>? = null,
        val isRefreshing: Boolean = false,
        val user : User? = null,
    )

    sealed class UiEffect {
        data class Error(val error: AppException) : UiEffect()
        data class ShowWebPage(val url: Uri) : UiEffect()
    }

    sealed class UiEvent {
        data class ClickAccumulateActionPointItem(val item: CyteVanAccumulateActionPointItem) : UiEvent()
        object ClickAction : UiEvent()
        object ClickAccumulateStatus : UiEvent()
        data class ClickCategoryControllerItem(val categoryId: CyteVanCategoryId) : UiEvent()
        object ClickContentsAction : UiEvent()
        object ClickPoint : UiEvent()
        data class ClickPickupPrize(val prize: CyteVanPrize) : UiEvent()
        data class ClickPrizeCategory(val category: CyteVanPrizeCategory) : UiEvent()
        data class CLickRecentlyExchangedPrize(val prize: CyteVanPrize) : UiEvent()
        data class ClickRecommendedPrize(val prize: CyteVanPrize) : UiEvent()
        data class ClickSpecialFeature(val feature: CyteVanSpecialFeature) : UiEvent()
        object ClickToPrizeList : UiEvent()
        object ClickContentsMenu : UiEvent()
        data class ScrollList(val index: Int, val offset: Int) : UiEvent()

    }

    /**
     * Each collector is launched in viewModelScope, so all of them stop when the view model is
     * cleared.
     */
    init {
        // Hands the helper a block for M3Service.POINT_CLUB. The block repeats the three loads
        // that onResume runs.
        collectSwitchCategoryEvent(
            contentsStore,
            M3Service.POINT_CLUB,
        ) {
            cyteVanActionCreator.loadM3PointStatus()
            cyteVanActionCreator.loadOwnedActionPoint()
            cyteVanActionCreator.loadAccumulateActionItems()
        }

        // Each categories emission rebuilds the controller items. It marks as selected only the
        // item whose id matches the current selection. It then calls selectCategory so that
        // selectedCategory is taken from the new list and the remembered scroll position is
        // applied again.
        cyteVanStore.categories.onEach { categories ->
            val items = categories.map {
                // Because the when is used as an expression, its two branches must cover every
                // holder type for the code to compile.
                val categoryResId = when (it) {
                    is CyteVanTopCategory -> R.string.point_club_top_category_top
                    is CyteVanPrizeListCategory -> R.string.point_club_top_category_prize
                }
                CategoryControllerItem(
                    id = it.categoryId,
                    title = getApplication<Application>().getString(categoryResId),
                    isSelected = it.categoryId == _state.value.selectedCategory.categoryId
                )
            }
            _state.update { it.copy(categoryControllerItems = items) }
            // selectCategory looks the id up in cyteVanStore.categories.value, not in the emitted
            // list. If the selected id is not in the store's list, it returns early, and
            // selectedCategory keeps the old holder.
            selectCategory(_state.value.selectedCategory.categoryId)
        }.launchIn(viewModelScope)

        cyteVanStore.resultEvents.onEach {
            // Each error from the store becomes one Error effect. Emitting here suspends this
            // collector until the effect is delivered.
            _effects.emit(ConsumableEvent(UiEffect.Error(it)))
        }.launchIn(viewModelScope)

        contentsStore.loading.onEach {
            _state.update { state -> state.copy(isRefreshing = it) }
        }.launchIn(viewModelScope)

        // valueOrNull turns a user state with no value into null, which clears State.user.
        userStore.state.map { it.valueOrNull }.onEach { user ->
            _state.update { it.copy(user = user) }
        }.launchIn(viewModelScope)
    }

    override fun dispatch(event: UiEvent) {
        when (event) {
            is UiEvent.ClickAccumulateActionPointItem -> {
                // This event opens no page here. It only passes the item's url to the action
                // creator.
                cyteVanActionCreator.dispatchAccumulateActionUrl(event.item.url)
                // The label joins a prefix with the item id. An id value of 7 logs
                // "accumulate_action_7".
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "accumulate_action_" + event.item.id.value,
                )
            }

            is UiEvent.ClickAction -> {
                // dispatch does not suspend, so each emit runs in its own coroutine. The tap log
                // below can be sent before the effect is delivered.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage("https://points.example/action/history".toUri())))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "action",
                )
            }

            is UiEvent.ClickAccumulateStatus -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage("https://points.example/member_status".toUri())))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "accumulate_statusaction",
                )

            }

            is UiEvent.ClickCategoryControllerItem -> {
                // If the id is not among the store's categories, the selection is left unchanged,
                // but the tap is still logged.
                selectCategory(event.categoryId)
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "controller_pcl_" + when (event.categoryId) {
                        // Converts the feature-level id to the shared-domain id. The label is
                        // built from the shared id's value.
                        CyteVanCategoryId.Top -> com.m3.app.shared.domain.cytevan.CyteVanCategoryId.Top
                        CyteVanCategoryId.PrizeList -> com.m3.app.shared.domain.cytevan.CyteVanCategoryId.PrizeList
                    }.value,
                )
            }

            is UiEvent.ClickContentsAction -> {
                // Does the same thing as ClickContentsMenu below.
                contentsActionCreator.updateAllServices()
            }

            is UiEvent.ClickPoint -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage("https://points.example/point/history".toUri())))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "point",
                )
            }

            is UiEvent.ClickPickupPrize -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.prize.detailUrl)))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "prize_" + event.prize.id.value,
                )
                // The browsing history entry uses the same detail URL that the page effect opens.
                browsingHistoryActionCreator.saveHistory(
                    title = event.prize.name,
                    service = BrowsingHistoryService.CyteVanDetail(event.prize.detailUrl),
                )
            }

            is UiEvent.ClickPrizeCategory -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.category.detailUrl)))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "prize_category_" + event.category.id.value,
                )
                // Records the prize category under its own name and detail URL.
                browsingHistoryActionCreator.saveHistory(
                    title = event.category.name,
                    service = BrowsingHistoryService.CyteVanDetail(event.category.detailUrl),
                )
            }

            is UiEvent.CLickRecentlyExchangedPrize -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.prize.detailUrl)))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "repeat_prize_" + event.prize.id.value,
                )
                browsingHistoryActionCreator.saveHistory(
                    title = event.prize.name,
                    service = BrowsingHistoryService.CyteVanDetail(event.prize.detailUrl),
                )
            }

            is UiEvent.ClickRecommendedPrize -> {
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.prize.detailUrl)))
                }
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "recommend_prize_" + event.prize.id.value,
                )
                browsingHistoryActionCreator.saveHistory(
                    title = event.prize.name,
                    service = BrowsingHistoryService.CyteVanDetail(event.prize.detailUrl),
                )
            }

            is UiEvent.ClickSpecialFeature -> {
                // Unlike the other branches, logging and history happen inside the coroutine here.
                // They run only after emit returns, which means after the effect has been
                // delivered or dropped.
                viewModelScope.launch {
                    _effects.emit(ConsumableEvent(UiEffect.ShowWebPage(event.feature.detailUrl)))
                    cyteVanEopLogger.sendSimple(
                        EopService.CyteVan,
                        EopAction.Tap,
                        TrackingKey.M3comapp_36_0Key,
                        "specials_" + event.feature.id.value,
                    )
                    browsingHistoryActionCreator.saveHistory(
                        title = event.feature.name,
                        service = BrowsingHistoryService.CyteVanDetail(event.feature.detailUrl),
                    )
                }
            }

            is UiEvent.ClickToPrizeList -> {
                // Uses selectCategory, so the switch is skipped when PrizeList is not in the
                // store's list. The tap is logged either way.
                selectCategory(CyteVanCategoryId.PrizeList)
                cyteVanEopLogger.sendSimple(
                    EopService.CyteVan,
                    EopAction.Tap,
                    TrackingKey.M3comapp_36_0Key,
                    "to_prize",
                )
            }

            UiEvent.ClickContentsMenu -> {
                contentsActionCreator.updateAllServices()
            }

            is UiEvent.ScrollList -> {
                // The position is stored under the category selected at the moment of the scroll.
                // It is not copied into State.listPosition; it is read back only when that
                // category is selected again.
                val categoryId = _state.value.selectedCategory.categoryId
                listPositions[categoryId] = Pair(event.index, event.offset)
            }
        }
    }

    /**
     * Example: scroll Top to (12, 40), then select PrizeList for the first time, which gives (0,
     * 0). Selecting Top again restores (12, 40).
     */
    fun selectCategory(categoryId: CyteVanCategoryId) {
        val category = cyteVanStore.categories.value.firstOrNull { it.categoryId == categoryId } ?: return
        // Copies the current items and sets isSelected only on the item whose id matches, so at
        // most one item stays highlighted.
        val items = _state.value.categoryControllerItems.map { item -> item.copy(isSelected = item.id == categoryId) }
        _state.update {
            it.copy(
                categoryControllerItems = items,
                selectedCategory = category,
                listPosition = listPositions.getOrDefault(categoryId, Pair(0, 0)),
            )
        }
    }

    /**
     * Runs on every resume once registered, so the three loads repeat each time the screen comes
     * back.
     */
    override fun onResume(owner: LifecycleOwner) {
        cyteVanActionCreator.loadM3PointStatus()
        cyteVanActionCreator.loadOwnedActionPoint()
        cyteVanActionCreator.loadAccumulateActionItems()
        // A page view is logged on every resume, not only on the first one.
        cyteVanEopLogger.sendSimple(
            EopService.CyteVan,
            EopAction.PageView,
            TrackingKey.M3comapp_36_0Key,
            "pcl_top",
        )
    }

}
