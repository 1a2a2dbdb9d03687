/*
 * Backs the points-club top screen. It merges the category list, errors, refresh state and user
 * from several stores into one State flow, and turns UI events into store actions, web-page or
 * error effects, and tap logs. Category changes all go through selectCategory. The store's
 * category stream, the contents selection and some taps call it, and it reads the same categories
 * flow that feeds the chips. Scroll positions are kept per category, and loading plus page-view
 * logging run on each resume, which only happens once this object is added as an observer of a
 * lifecycle.
 */
package com.m3.app.android.feature.point_club.top

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.m3.app.android.ActionDispatcher
import com.m3.app.android.R
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.point_club.CyteVanActionCreator
import com.m3.app.android.domain.point_club.CyteVanStore
import com.m3.app.android.domain.point_club.model.PickupPrize
import com.m3.app.android.domain.point_club.model.CyteVanCategoryId
import com.m3.app.android.domain.user.User
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.collectContentsSelection
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.cytevan.CyteVanCategoryId as SharedCyteVanCategoryId
import com.m3.app.shared.feature.eop.CyteVanEopLogger
import com.m3.app.shared.feature.eop.sendEopLog
import cytevan.AccumulateActionItem
import cytevan.CategoryItem
import cytevan.PrizeCategory
import cytevan.PrizeListCategoryModel
import cytevan.SpecialFeature
import cytevan.TopCategoryData
import eop.EopPage
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Serves ActionDispatcher through getState, getEffects and uiEvent, and uses
 * DefaultLifecycleObserver only for onResume.
 */
class CyteVanTopViewModel(
    application: Application,
    private val cyteVanEopLogger: CyteVanEopLogger,
    private val contentsActionCreator: ContentsActionCreator,
    contentsStore: ContentsStore,
    private val cyteVanActionCreator: CyteVanActionCreator,
    private val cyteVanStore: CyteVanStore,
    userStore: UserStore,
) : AndroidViewModel(application),
    ActionDispatcher<CyteVanTopViewModel.Event>,
    DefaultLifecycleObserver {

    /**
     * Every interaction the screen can report. uiEvent handles them in one exhaustive when, so a
     * new subclass needs a branch there.
     */
    sealed class Event {
        data class CLickRecentlyExchangedPrize(val prize: PickupPrize) : Event()
        data class ClickAccumulateActionPointItem(val item: AccumulateActionItem) : Event()
        object ClickAccumulateStatus : Event()
        object ClickAction : Event()
        data class ClickCategoryControllerItem(val categoryId: CyteVanCategoryId) : Event()
        object ClickContents : Event()
        object ClickPoint : Event()
        data class ClickPickupPrize(val prize: PickupPrize) : Event()
        data class ClickPrizeCategory(val category: PrizeCategory) : Event()
        data class ClickRecommendedPrize(val prize: PickupPrize) : Event()
        data class ClickSpecialFeature(val feature: SpecialFeature) : Event()
        object ClickToPrize : Event()
        object ClickContentsRefresh : Event()
        data class ScrollList(val index: Int, val offset: Int) : Event()
    }

    /**
     * Outputs sent through the effects flow rather than kept in State: a page to open, or a store
     * error to show.
     */
    sealed class Effect {
        data class ShowWebPage(val url: Uri) : Effect()
        data class Error(val error: AppException) : Effect()
    }

    /**
     * listPosition stays null until a category is first selected. After that it holds the (index,
     * offset) to restore for that category, or (0, 0) when none was stored.
     */
    data class State(
        val categoryControllerItems: List<CategoryChip<CyteVanCategoryId>> = emptyList(),
        val selectedCategory: CategoryItem = TopCategoryData.EMPTY,
        val listPosition: Pair<Int, Int>? = null,
        val isRefreshing: Boolean = false,
        val user: User? = null,
    )

    private val state = MutableStateFlow(State())
    /**
     * With replay = 1, a collector that subscribes late still receives the most recent effect.
     */
    private val effects = MutableSharedFlow<com.m3.app.android.util.Event<Effect>>(replay = 1)

    // Last scroll position (index, offset) remembered for each category
    private val listPositions = EnumMap<CyteVanCategoryId, Pair<Int, Int>>(CyteVanCategoryId::class.java)

    init {
        collectContentsSelection(contentsStore, M3Service.POINT_CLUB) {
            // The selection from the contents store is matched on the enum's value. A value that
            // matches no CyteVanCategoryId is ignored and the current category is kept.
            CyteVanCategoryId.values().firstOrNull { id -> id.value == it }?.let(::selectCategory)
        }

        /**
         * Each new category list rebuilds all chips. A chip's title comes from the category's
         * type, not from its data, so two categories of the same type show the same label. The
         * selected flag compares each id with the currently selected category's id.
         */
        cyteVanStore.categories
            .onEach {
                // This when is used as a value, so it must cover every CategoryItem subtype.
                // Adding a subtype means adding a title here.
                state.update { state ->
                    state.copy(
                        categoryControllerItems = it.map { category ->
                            CategoryChip(category.id(), getApplication<Application>().getString(
                                when (category) {
                                    is TopCategoryData -> R.string.pcl_top_category_title
                                    is PrizeListCategoryModel -> R.string.pcl_prize_category_title
                                },
                            ), category.id() == state.selectedCategory.id())
                        }
                    )
                }
                // Selecting the same id again swaps selectedCategory for the new object from this
                // list and restores its saved scroll position. If the new list lacks that id,
                // selectCategory returns early and the old object stays selected. On the first
                // emission selectedCategory is still TopCategoryData.EMPTY, so that object's id
                // decides what gets selected.
                selectCategory(state.value.selectedCategory.id())
            }.launchIn(viewModelScope)

        /**
         * Each store error is wrapped and emitted as an Error effect; none is stored in State.
         */
        cyteVanStore.errors
            .onEach { effects.emit(com.m3.app.android.util.Event(Effect.Error(it))) }
            .launchIn(viewModelScope)

        /**
         * Mirrors the contents store's refresh flag into State for the pull-to-refresh indicator.
         */
        contentsStore.isRefreshing
            .onEach { isRefreshing -> state.update { it.copy(isRefreshing = isRefreshing) } }
            .launchIn(viewModelScope)

        /**
         * Only the user field of the user store's state is kept; a null user clears it.
         */
        userStore.state
            .map { it.user }
            .onEach { user -> state.update { it.copy(user = user) } }
            .launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // These three loads run on every resume, not only the first, so returning to the screen
        // refreshes status and action data.
        cyteVanActionCreator.loadM3PointStatus()
        cyteVanActionCreator.loadOwnedActionPoint()
        cyteVanActionCreator.loadAccumulateActionItems()
        // The page view is logged after the loads are requested, once per resume.
        cyteVanEopLogger.sendEopLog(com.m3.app.shared.domain.eop.EopService.CyteVan, EopAction.PageView, EopPage.CyteVanTop, "pcl_top")
    }

    override fun getEffects(): Flow<com.m3.app.android.util.Event<Effect>> = effects
    override fun getState(): StateFlow<State> = state
    /**
     * Most branches launch a coroutine to emit the effect and then log right away, so the log call
     * can run before the effect is emitted. ClickSpecialFeature instead logs inside the coroutine,
     * after the emit.
     */
    override fun uiEvent(event: Event) {
        val page = EopPage.CyteVanTop
        when (event) {
            is Event.CLickRecentlyExchangedPrize -> {
                // Logged with the label "repeat_prize_" plus the prize id.
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(event.prize.url))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "repeat_prize_${event.prize.id}"
                )
            }

            is Event.ClickAccumulateActionPointItem -> {
                // The URL goes to the action creator instead of becoming a ShowWebPage effect, so
                // the store decides how it is handled.
                cyteVanActionCreator.dispatchAccumulateActionUrl(event.item.url)
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "accumulate_action_${event.item.id}"
                )
            }

            is Event.ClickAccumulateStatus -> {
                // The page address is fixed here rather than taken from event data, as in the
                // ClickAction and ClickPoint branches.
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(Uri.parse("https://rewards.example/member_status")))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "accumulate_statusaction"
                )
            }

            is Event.ClickAction -> {
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(Uri.parse("https://rewards.example/action/history")))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "action"
                )
            }

            is Event.ClickCategoryControllerItem -> {
                // The category is selected before the tap is logged. If the store has no category
                // with this id, only the log happens.
                selectCategory(event.categoryId)
                // The screen enum is mapped onto the shared enum for the label. For example, a tap
                // on PrizeList logs "controller_pcl_" followed by
                // SharedCyteVanCategoryId.PrizeList.value. The when is exhaustive, so a new
                // CyteVanCategoryId needs a mapping here.
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "controller_pcl_${
                        when (event.categoryId) {
                            CyteVanCategoryId.Top -> SharedCyteVanCategoryId.Top
                            CyteVanCategoryId.PrizeList -> SharedCyteVanCategoryId.PrizeList
                        }.value
                    }"
                )
            }

            is Event.ClickContents -> {
                // Only reloads contents, with no log. ClickContentsRefresh does the same.
                contentsActionCreator.loadContents()
            }

            is Event.ClickPoint -> {
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(Uri.parse("https://rewards.example/point/history")))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "point"
                )
            }

            is Event.ClickPickupPrize -> {
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(event.prize.url))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "prize_${event.prize.id}"
                )
            }

            is Event.ClickPrizeCategory -> {
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(event.category.url))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "prize_category_${event.category.id}"
                )
            }

            is Event.ClickRecommendedPrize -> {
                viewModelScope.launch { effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(event.prize.url))) }
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "recommend_prize_${event.prize.id}"
                )
            }

            is Event.ClickSpecialFeature -> {
                viewModelScope.launch {
                    // Logging waits for this emit, since both run in the same coroutine.
                    effects.emit(com.m3.app.android.util.Event(Effect.ShowWebPage(event.feature.url)))
                    cyteVanEopLogger.sendEopLog(
                        com.m3.app.shared.domain.eop.EopService.CyteVan,
                        EopAction.Tap,
                        page,
                        "specials_${event.feature.id}"
                    )
                }
            }

            is Event.ClickToPrize -> {
                // Uses the same path as a chip tap to jump to the prize list. Nothing changes if
                // the store holds no PrizeList category.
                selectCategory(CyteVanCategoryId.PrizeList)
                cyteVanEopLogger.sendEopLog(
                    com.m3.app.shared.domain.eop.EopService.CyteVan,
                    EopAction.Tap,
                    page,
                    "to_prize"
                )
            }

            is Event.ClickContentsRefresh -> {
                contentsActionCreator.loadContents()
            }

            is Event.ScrollList -> {
                // The position is saved under whichever category is selected when the scroll
                // arrives. It is not written to State and is only read back by the next
                // selectCategory.
                with(state.value.selectedCategory.id()) {
                    listPositions[this] = event.index to event.offset
                }
            }
        }
    }

    /**
     * Makes the category with the given id current, updating chip flags, selectedCategory and the
     * position to restore in one state update.
     */
    private fun selectCategory(id: CyteVanCategoryId) {
        // Reads the store's current list synchronously. An id missing from it returns without
        // touching State.
        val category = cyteVanStore.categories.value
            .firstOrNull { category -> category.id() == id }
            ?: return
        state.update {
            it.copy(
                categoryControllerItems = it.categoryControllerItems.map { item -> item.copy(selected = item.id == id) },
                selectedCategory = category,
                listPosition = listPositions[id] ?: (0 to 0),
            )
        }
    }
}
