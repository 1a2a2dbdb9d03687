/*
 * Builds the screen state for the pharmacist career top page by folding several store flows into
 * one state flow, and turns user actions into one-shot effects and page logs. The init block
 * starts one collector per source (content category, career list, errors, loading, user, banner
 * areas), and each one merges its value into the state with update and copy. Category selection is
 * the central path: selectCategory and the career collector both read the same careers list
 * through findSelectedCareer, so the selected career's fields end up in the state whichever of the
 * two runs last. Effects go out through a shared flow, and the list scroll position is remembered
 * for each category and restored when that category is selected again.
 */
package com.m3.app.android.feature.pharmacist_career.top

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.Chooser
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaEventLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.pharmacist_career.ValvaRoStore
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCategory
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoCategoryId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPremiumLpFormInputParameter
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoPscId
import com.m3.app.android.domain.user.UserStore
import com.m3.app.android.feature.common.compose.component.CategoryChip
import com.m3.app.android.feature.common.ext.observeContentsCategory
import com.m3.app.android.util.Event
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import com.m3.app.shared.feature.eop.logEop
import eop.EopPage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import url.UrlBuilder

/**
 * Stores passed in without val are only read during construction to start collectors, so they are
 * not kept as fields.
 */
class ValvaRoTopViewModelImpl(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    contentsStore: ContentsStore,
    private val contentsActionCreator: ContentsActionCreator,
    private val customizeAreaStore: CustomizeAreaStore,
    private val customizeAreaActionCreator: CustomizeAreaActionCreator,
    private val customizeAreaEventLogger: CustomizeAreaEventLogger,
    valvaRoStore: ValvaRoStore,
    userStore: UserStore
) : ViewModel(), ValvaRoTopViewModel {

    /**
     * The init collectors, onEvent and selectCategory all change this through update with copy, so
     * each change keeps the fields it does not touch.
     */
    override val state: MutableStateFlow<State> = MutableStateFlow(State())

    /**
     * The first argument is the replay count, so the latest effect is kept and given to a
     * collector that subscribes later.
     */
    private val events = MutableSharedFlow<Event<Effect>>(1)
    override val effects: Flow<Event<Effect>>
        get() = events

    /**
     * This is the latest category list from the career store. Until the first emission it is
     * empty, so findSelectedCareer finds nothing and selection only sets the id.
     */
    private var careers: List<ValvaRoCategory> = emptyList()

    /**
     * Maps each category to its first visible item index and scroll offset. RangeChange writes to
     * it and selectCategory reads it, and a category with no entry restores to (0, 0).
     */
    private val categoryPositions: HashMap<ValvaRoCategoryId, Pair<Int, Int>?> = HashMap()

    /**
     * The order of this list fixes the order of the banners in the state.
     */
    private val bannerAreas = listOf(
        CustomizeAreaDisplaySite.ValvaRoTopBanner1,
        CustomizeAreaDisplaySite.ValvaRoTopBanner2,
        CustomizeAreaDisplaySite.ValvaRoTopBanner3
    ).map { customizeAreaStore.observe(it, viewModelScope) }

    private val middleBannerArea = customizeAreaStore.observe(
        CustomizeAreaDisplaySite.ValvaRoTopMiddle,
        viewModelScope
    )

    private val bottomBannerArea = customizeAreaStore.observe(
        CustomizeAreaDisplaySite.ValvaRoTopBottom,
        viewModelScope
    )

    init {
        // コンテンツストア
        observeContentsCategory(contentsStore, M3Service.PHARMACIST_CAREER) {
            // A content category equal to the Latest id selects Latest, and any other value is
            // wrapped as Other.
            selectCategory(
                if (it != ValvaRoCategoryId.Latest.ID) {
                    ValvaRoCategoryId.Other(it)
                } else {
                    ValvaRoCategoryId.Latest
                }
            )
        }

        // キャリアストア
        valvaRoStore.categories.onEach { carrers ->
            careers = carrers
            // Only the first list selects a category, and it picks the first entry. An empty list
            // gives firstOrNull() null, so selectCategory(null) clears the job fields.
            if (state.value.selectedCategoryId == null) {
                selectCategory(careers.map { it.id }.firstOrNull())
            }
            // Rebuilds the chips' selected flags and the selected career's fields. Description
            // falls back to an empty string, but the job fields keep their previous values when no
            // career matches.
            state.update {
                val selected = findSelectedCareer()
                it.copy(
                    categoryChips = careers.map { c -> CategoryChip(c.id, c.name, c.id == it.selectedCategoryId) },
                    description = selected?.description ?: "",
                    jobCount = selected?.jobCount ?: it.jobCount,
                    searches = selected?.searches ?: it.searches,
                    featuredSearch = selected?.featuredSearch ?: it.featuredSearch,
                    jobs = selected?.jobs ?: it.jobs,
                    isJobMoreVisible = selected?.hasMoreJobs == true && (selected?.featuredSearch?.pscId != null),
                )
            }
        }.launchIn(viewModelScope)

        // Each store error becomes a ShowError effect. The emit runs inside this collector, so the
        // next error is read only after it returns.
        valvaRoStore.errors.onEach { error ->
            events.emit(Event(Effect.ShowError(error)))
        }.launchIn(viewModelScope)

        // ローディング
        contentsStore.isLoading.onEach { isLoading ->
            state.update {
                it.copy(isLoading = isLoading)
            }
        }.launchIn(viewModelScope)

        // USER状態
        userStore.user.onEach { userState ->
            state.update {
                it.copy(
                    user = userState.getOrNull()
                )
            }
        }.launchIn(viewModelScope)

        // カスタマイズエリア
        bannerAreas.forEach { area ->
            area.onEach {
                // A change in any one of the three areas rebuilds the whole list from the current
                // values of all three. mapNotNull drops areas for which Chooser.choose gives null,
                // so if only the second area yields a choice, banners holds one item.
                state.update {
                    it.copy(
                        banners = bannerAreas.mapNotNull { area -> Chooser.choose(area.value) }
                    )
                }
            }.launchIn(viewModelScope)
        }
        // The middle banner is replaced on its own and may become null.
        middleBannerArea.onEach { chooser ->
            state.update {
                it.copy(
                    middleBanner = Chooser.choose(chooser)
                )
            }
        }.launchIn(viewModelScope)
        bottomBannerArea.onEach { chooser ->
            state.update {
                it.copy(
                    bottomBanner = Chooser.choose(chooser)
                )
            }
        }.launchIn(viewModelScope)
    }

    /**
     * A page view is logged on every resume, not only the first.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        valvaRoEopLogger.logEop(
            EopService.ValvaRo,
            EopAction.PageView,
            EopPage.ValvaRoTop,
            "top"
        )
    }

    /**
     * Effects are emitted in launched coroutines, so the log call that follows runs without
     * waiting for the emission.
     */
    override fun onEvent(event: Action) {
        when (event) {
            is Action.CustomizeAreaClick -> {
                // A plain click on a customize area logs an impression and a View action. The
                // detail click below logs the click itself.
                customizeAreaEventLogger.logImpression(event.item)

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.View,
                    EopPage.ValvaRoTop,
                    "customize_area"
                )
            }
            // The form always opens with the same fixed input values.
            Action.RegistrationClick -> {
                viewModelScope.launch {
                    events.emit(
                        Event(
                            Effect.OpenForm(
                                ValvaRoPremiumLpFormInputParameter("m3app", "m3", "app_time2", 1004)
                            )
                        )
                    )
                }

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "registration"
                )
            }
            // SearchClick and SearchTopClick both emit NavigateBack and differ only in their log
            // label.
            Action.SearchClick -> {
                viewModelScope.launch { events.emit(Event(Effect.NavigateBack)) }

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "search"
                )
            }
            is Action.SelectCategory -> {
                selectCategory(event.categoryId)
            }
            is Action.CustomizeAreaDetailClick -> {
                viewModelScope.launch {
                    events.emit(Event(Effect.ShowCustomizeArea(event.item)))
                }
                // The order here is: effect, click log, page log, and then the area is marked as
                // clicked.
                customizeAreaEventLogger.logClick(event.item)

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "customize_area"
                )

                customizeAreaActionCreator.markAsClicked(event.item)
            }
            Action.ActionClick -> {
                // ActionClick and ContentsRefreshClick both ask the contents store to refresh.
                contentsActionCreator.refresh()
            }
            is Action.PscClick -> {
                viewModelScope.launch {
                    events.emit(
                        Event(
                            Effect.OpenPsc(
                                pscId = event.search.pscId,
                                condition = event.search.condition
                            )
                        )
                    )
                }

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "search-before"
                )
            }
            is Action.ItemClick -> {
                // These tracking parameters are appended to the job URL before it is opened.
                val queryParameters = hashMapOf(
                    "utm_source" to "m3app",
                    "utm_medium" to "m3",
                    "utm_content" to "pcareer",
                    "utm_campaign" to "positions"
                )

                viewModelScope.launch {
                    events.emit(
                        Event(
                            Effect.OpenUri(
                                UrlBuilder.appendQueryParameters(event.job.url, queryParameters)
                            )
                        )
                    )
                }

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "item"
                )
            }
            is Action.SearchTopClick -> {
                viewModelScope.launch {
                    events.emit(Event(Effect.NavigateBack))
                }

                // EOP ログ
                valvaRoEopLogger.logEop(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    EopPage.ValvaRoTop,
                    "search_top"
                )
            }
            Action.ListRefresh -> {
                // Only when the featured search, its pscId and its condition are all non-null does
                // this open the search and log "job-more". Otherwise nothing is emitted or logged.
                // The pscId is wrapped again as ValvaRoPscId from its value.
                state.value.featuredSearch?.let { item ->
                    item.pscId?.let { pscId ->
                        state.value.featuredSearch?.condition?.let { condition ->
                            viewModelScope.launch {
                                events.emit(
                                    Event(
                                        Effect.OpenPsc(
                                            pscId = ValvaRoPscId(pscId.value),
                                            condition = condition
                                        )
                                    )
                                )
                            }

                            // EOP ログ
                            valvaRoEopLogger.logEop(
                                EopService.ValvaRo,
                                EopAction.Tap,
                                EopPage.ValvaRoTop,
                                "job-more"
                            )
                        }
                    }
                }
            }
            Action.ContentsRefreshClick -> {
                contentsActionCreator.refresh()
            }
            is Action.RangeChange -> {
                // The position is stored under the category selected now. With no category
                // selected it is dropped.
                state.value.selectedCategoryId?.let {
                    categoryPositions[it] = Pair(event.firstVisibleItemIndex, event.firstVisibleItemScrollOffset)
                }
            }
        }
    }

    /**
     * Returns null when careers is empty or no entry matches the selected id.
     */
    private fun findSelectedCareer(): ValvaRoCategory? {
        return careers.firstOrNull { it.id == state.value.selectedCategoryId }
    }

    private fun selectCategory(id: ValvaRoCategoryId?) {
        // Clearing the selection also resets all job fields, but it leaves the chips and scroll
        // position as they were.
        if (id == null) {
            state.update {
                it.copy(
                    description = "",
                    selectedCategoryId = null,
                    jobCount = 0,
                    searches = emptyList(),
                    featuredSearch = null,
                    jobs = emptyList(),
                    isJobMoreVisible = false
                )
            }
        } else {
            // The id must be written first, because findSelectedCareer reads state.value. Looking
            // it up before this would return the previous category.
            state.update {
                it.copy(
                    selectedCategoryId = id
                )
            }
            val description = findSelectedCareer()?.description ?: ""
            // The chips come from the current state. Before the careers arrive they are empty, and
            // they stay empty until the career collector rebuilds them.
            val chips = state.value.categoryChips.map { chip -> chip.copy(selected = chip.id == id) }
            val selectedCareer = findSelectedCareer()
            // The more-jobs link needs both hasMoreJobs true and a featured search with a pscId,
            // the same rule the career collector applies.
            val isJobMoreVisible = selectedCareer?.hasMoreJobs == true && (selectedCareer?.featuredSearch?.pscId != null)
            state.update {
                // A category never scrolled starts at (0, 0). One left at item 5 with offset 120
                // comes back at (5, 120).
                val scrollPosition = categoryPositions.getOrDefault(id, Pair(0, 0))
                val career = findSelectedCareer()
                it.copy(
                    categoryChips = chips,
                    description = description,
                    scrollPosition = scrollPosition,
                    jobCount = career?.jobCount ?: it.jobCount,
                    searches = career?.searches ?: it.searches,
                    featuredSearch = career?.featuredSearch ?: it.featuredSearch,
                    jobs = career?.jobs ?: it.jobs,
                    isJobMoreVisible = isJobMoreVisible
                )
            }
        }
    }
}
