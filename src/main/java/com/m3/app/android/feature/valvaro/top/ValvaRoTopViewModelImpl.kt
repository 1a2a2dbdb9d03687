/*
 * Backs a top screen of job categories. It turns the category store's list into selectable tabs
 * and exposes the selected category's counts, search histories, latest condition and recommended
 * positions through one StateFlow of State. Store emissions, content loading, user state and five
 * customize-area flows each run a collector in viewModelScope that copies its part into that
 * state. UI events arrive through dispatch, which changes the selection, saves a scroll position,
 * asks for a refresh, or emits a one-shot Effect and sends a tap or view log. The private
 * categories list and categoryPositions map are shared by the collectors, selectCategory and
 * dispatch, and findSelectedCategory always reads the selection from the current state.
 */
package com.m3.app.android.feature.valvaro.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.valvaro.ValvaRoStore
import com.m3.app.android.domain.valvaro.model.ValvaRoCategory
import com.m3.app.android.domain.valvaro.model.ValvaRoCategoryId
import com.m3.app.android.domain.valvaro.model.toDomainModel
import com.m3.app.android.domain.valvaro.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.convert.withQueryParameters

class ValvaRoTopViewModelImpl(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaLogger,
    valvaRoStore: ValvaRoStore,
    userStore: UserStore
) : ViewModel(), ValvaRoTopViewModel {

    private val _state = MutableStateFlow(ValvaRoTopViewModel.State())
    override val state: StateFlow<ValvaRoTopViewModel.State> = _state
    /**
     * Created with no replay or buffer, so an effect emitted while nothing collects is dropped,
     * and emit suspends until the collectors take it; that is why dispatch emits from launched
     * coroutines.
     */
    private val _effects = MutableSharedFlow<ConsumableEvent<ValvaRoTopViewModel.Effect>>()
    override val effects: Flow<ConsumableEvent<ValvaRoTopViewModel.Effect>> = _effects

    /**
     * Latest mapped copy of the store's categories, replaced wholesale on each store emission and
     * searched by findSelectedCategory.
     */
    private var categories = listOf<ValvaRoCategory>()
    /**
     * Saved scroll position per category as (index, offset), written by ScrollItem and read back
     * by selectCategory; entries are never removed here.
     */
    private val categoryPositions = hashMapOf<ValvaRoCategoryId, Pair<Int, Int>>()

    /**
     * Three banner slots observed separately; their order in this list fixes the order of
     * bannerCustomizeAreas.
     */
    private val banners = listOf(
        CustomizeAreaDisplaySite.ValvaRoTopBanner1,
        CustomizeAreaDisplaySite.ValvaRoTopBanner2,
        CustomizeAreaDisplaySite.ValvaRoTopBanner3,
    ).map {
        customizeAreaStore.observeCustomizeArea(it, viewModelScope)
    }

    private val middleBanner =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.ValvaRoTopMiddle, viewModelScope)

    private val bottomBanner =
        customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.ValvaRoTopBottom, viewModelScope)

    init {
        // When collectSwitchCategoryEvent calls back for PHARMACIST_CAREER the selection is
        // cleared; the next store emission then finds no selection and picks the first category
        // again.
        collectSwitchCategoryEvent(contentsStore, M3Service.PHARMACIST_CAREER) {
            selectCategory(null)
        }
        valvaRoStore.state
            .onEach { data ->
                categories = data.map { it.toDomainModel() }
                // Only an empty selection gets a default, so a chosen category survives later
                // emissions; with no categories firstOrNull gives null and selectCategory just
                // resets the fields. This runs before the update below because that update builds
                // each tab's isSelected flag from the selection set here.
                if (_state.value.selectedCategoryId == null) {
                    selectCategory(categories.map { it.id }.firstOrNull())
                }
                // Each field keeps its previous value when the selected id is not in the new list,
                // e.g. a jobPositionCount of 12 stays 12, while categoryTitle drops to empty and
                // the read-more flag turns false. That flag is true only with hasRecommended and a
                // non-null pscId on the latest condition.
                _state.update {
                    it.copy(
                        categoryControllerItems = categories.map { category ->
                            CategoryControllerItem(
                                id = category.id,
                                title = category.shortName,
                                isSelected = category.id == it.selectedCategoryId,
                            )
                        },
                        categoryTitle = findSelectedCategory()?.name.orEmpty(),
                        jobPositionCount = findSelectedCategory()?.jobPositionCount
                            ?: it.jobPositionCount,
                        searchConditionHistories = findSelectedCategory()?.searchConditionHistories
                            ?: it.searchConditionHistories,
                        latestSearchCondition = findSelectedCategory()?.latestSearchCondition
                            ?: it.latestSearchCondition,
                        recommendedJobPositions = findSelectedCategory()?.recommendedJobPositions
                            ?: it.recommendedJobPositions,
                        recommendedJobPositionsReadableMore = findSelectedCategory()?.hasRecommended == true &&
                            findSelectedCategory()?.latestSearchCondition?.pscId != null,
                    )
                }
            }
            .launchIn(viewModelScope)
        valvaRoStore.errorEvents
            .onEach {
                // Each store error becomes an Error effect, emitted from this collector's
                // coroutine so it waits here until collectors receive it.
                _effects.emit(ConsumableEvent(ValvaRoTopViewModel.Effect.Error(it)))
            }
            .launchIn(viewModelScope)
        // isRefreshing mirrors the content store's loading flag.
        contentsStore.loading.onEach { loading ->
            _state.update { it.copy(isRefreshing = loading) }
        }.launchIn(viewModelScope)
        userStore.state.onEach { mUser ->
            _state.update { it.copy(user = mUser.valueOrNull) }
        }.launchIn(viewModelScope)
        banners
            .forEach { banner ->
                banner.onEach {
                    // Any one banner changing rebuilds the whole list from the current value of
                    // all three, dropping slots whose peekItem is null; e.g. if only slot 2 is
                    // empty the list is [slot 1, slot 3].
                    _state.update { state ->
                        state.copy(
                            bannerCustomizeAreas = banners.mapNotNull { customizeArea ->
                                customizeArea.value.peekItem()
                            }
                        )
                    }
                }.launchIn(viewModelScope)
            }
        // Unlike the top banners, a null peekItem is stored as is, so the middle area can become
        // empty.
        middleBanner.onEach {
            _state.update { state ->
                state.copy(
                    middleCustomizeArea = it.peekItem()
                )
            }
        }.launchIn(viewModelScope)
        bottomBanner.onEach {
            _state.update { state ->
                state.copy(
                    bottomCustomizeArea = it.peekItem()
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Called from the init collectors as well as from dispatch. A null id clears the selection and
     * zeroes or empties every per-category field, but leaves the tab list and listPosition
     * untouched.
     */
    fun selectCategory(categoryId: ValvaRoCategoryId?) {
        if (categoryId == null) {
            _state.update {
                it.copy(
                    categoryTitle = "",
                    selectedCategoryId = null,
                    jobPositionCount = 0,
                    searchConditionHistories = emptyList(),
                    latestSearchCondition = null,
                    recommendedJobPositions = emptyList(),
                    recommendedJobPositionsReadableMore = false,
                )
            }
            return
        }
        // The id is stored first because findSelectedCategory reads it from state, and every
        // lookup below depends on it.
        _state.update {
            it.copy(
                selectedCategoryId = categoryId,
            )
        }
        val categoryTitle = findSelectedCategory()?.name.orEmpty()
        // Rebuilt from the current tabs, so before the first store emission this list is empty and
        // only that emission's own update fills it.
        val categoryControllerItems = _state.value.categoryControllerItems.map { item ->
            item.copy(
                isSelected = item.id == categoryId
            )
        }
        val recommendedJobPositionsReadableMore = findSelectedCategory()?.hasRecommended == true &&
            findSelectedCategory()?.latestSearchCondition?.pscId != null
        // Values missing for the id fall back to the previous state, as in the store collector;
        // listPosition restores the saved position, or (0, 0) for a category never scrolled.
        _state.update {
            it.copy(
                categoryTitle = categoryTitle,
                categoryControllerItems = categoryControllerItems,
                // Restore the scroll position saved for this category
                listPosition = categoryPositions[categoryId] ?: (0 to 0),
                jobPositionCount = findSelectedCategory()?.jobPositionCount
                    ?: it.jobPositionCount,
                searchConditionHistories = findSelectedCategory()?.searchConditionHistories
                    ?: it.searchConditionHistories,
                latestSearchCondition = findSelectedCategory()?.latestSearchCondition
                    ?: it.latestSearchCondition,
                recommendedJobPositions = findSelectedCategory()?.recommendedJobPositions
                    ?: it.recommendedJobPositions,
                recommendedJobPositionsReadableMore = recommendedJobPositionsReadableMore,
            )
        }
    }

    /**
     * Linear search by the id held in current state; null when nothing is selected or the id is
     * not in the list.
     */
    private fun findSelectedCategory() =
        categories.find { category -> category.id == _state.value.selectedCategoryId }

    override fun dispatch(event: ValvaRoTopViewModel.Event) {
        when (event) {
            is ValvaRoTopViewModel.Event.ScrollItem -> {
                // Scrolls with no selection are ignored; each scroll overwrites the category's
                // previous entry.
                _state.value.selectedCategoryId?.also { categoryId ->
                    categoryPositions[categoryId] = event.index to event.offset
                }
            }

            is ValvaRoTopViewModel.Event.ClickCategoryControllerItem ->
                selectCategory(event.categoryId)
            // Both events trigger the same full reload; the store collectors then push the new
            // data into state.
            ValvaRoTopViewModel.Event.PullToRefresh,
            ValvaRoTopViewModel.Event.ClickErrorAction -> {
                contentsActionCreator.updateAllServices()
            }

            ValvaRoTopViewModel.Event.ClickBanner -> {
                // Emission is launched so dispatch returns at once, and here and in the other
                // branches the log below is sent without waiting for the effect to be delivered.
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ValvaRoTopViewModel.Effect.ShowPremiumLp(
                                inputParameter = ValvaRoPremiumLpFormInputParameter(
                                    utmSource = "m3app",
                                    utmMedium = "m3",
                                    utmTerm = "app_time2",
                                    utmContent = "1004",
                                )
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "registration"
                )
            }

            ValvaRoTopViewModel.Event.ClickBottomSearchCondition -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(ValvaRoTopViewModel.Effect.ShowSearchCondition)
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "search"
                )
            }

            is ValvaRoTopViewModel.Event.ClickTopSearchCondition -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(ValvaRoTopViewModel.Effect.ShowSearchCondition)
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "search_top"
                )
            }

            ValvaRoTopViewModel.Event.ClickReadMore -> {
                // Both values come from state, which may still hold the previous category's
                // condition kept by the fallbacks; if either is null the branch returns with no
                // effect and no log.
                val pscId = _state.value.latestSearchCondition?.pscId ?: return
                val searchCondition = _state.value.latestSearchCondition?.searchCondition ?: return
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ValvaRoTopViewModel.Effect.ShowSearchResult(
                                pscId = pscId,
                                searchCondition = searchCondition,
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "job-more"
                )
            }

            is ValvaRoTopViewModel.Event.ClickJobPosition -> {
                // These query parameters are added to the job's detail URL through
                // withQueryParameters.
                val params = hashMapOf(
                    "utm_source" to "m3app",
                    "utm_medium" to "m3",
                    "utm_content" to "pcareer",
                    "utm_campaign" to "positions",
                )
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ValvaRoTopViewModel.Effect.ShowDetail(
                                url = event.jobPosition.detailUrl.withQueryParameters(params)
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "item"
                )
            }
            is ValvaRoTopViewModel.Event.AppearCustomizeArea -> {
                // The view is recorded twice, once by the customize-area logger and once in the
                // event log.
                customizeAreaEventLogger.logView(event.ca)
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.View,
                    TrackingKey.ValvaRo,
                    "customize_area"
                )
            }
            is ValvaRoTopViewModel.Event.ClickCustomizeArea -> {
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ValvaRoTopViewModel.Effect.ShowCustomizeArea(event.ca)
                        )
                    )
                }
                // The click is logged to both loggers after the effect is launched, then
                // replaceCustomizeAreasIfNeeded runs last with the same area.
                customizeAreaEventLogger.logClick(event.ca)
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "customize_area"
                )
                customizeAreaActionCreator.replaceCustomizeAreasIfNeeded(event.ca)
            }
            is ValvaRoTopViewModel.Event.ClickHistory -> {
                // Uses the pscId and condition of the clicked history entry, not the state's
                // latest condition, so no null check is made here.
                viewModelScope.launch {
                    _effects.emit(
                        ConsumableEvent(
                            ValvaRoTopViewModel.Effect.ShowSearchResult(
                                pscId = event.history.pscId,
                                searchCondition = event.history.searchCondition,
                            )
                        )
                    )
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.ValvaRo,
                    "search-before"
                )
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Sends a page-view log every time onResume is called, so each return to the screen counts
        // again.
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.PageView,
            TrackingKey.ValvaRo,
            "top"
        )
    }
}
