/*
 * Builds the career top screen's state as one StateFlow. It feeds the category list from the
 * career store, the selected category, a loading flag, saved positions, an in-house banner, two
 * customize-area lists and a pending alert into combineCareerTopState, which yields a
 * CareerTopUiState. Switch-category events from the contents store set the selection. Career store
 * errors are queued as events until the screen removes them through onEventConsumed. The item list
 * for the chosen category is rebuilt on each emission, and a page view is logged on each resume of
 * a lifecycle this object observes.
 */
package com.m3.app.android.feature.career.top

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.article.view.CategoryControllerItem
import app.domain.ExternalAppLauncher
import app.tracking.keys.TrackingKey
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.career.CareerStore
import com.m3.app.android.domain.contents.ContentsActionCreator
import com.m3.app.android.domain.contents.ContentsStore
import com.m3.app.android.domain.customizearea.CustomizeAreaActionCreator
import com.m3.app.android.domain.customizearea.CustomizeAreaDisplaySite
import com.m3.app.android.domain.customizearea.CustomizeAreaList
import com.m3.app.android.domain.customizearea.CustomizeAreaLogger
import com.m3.app.android.domain.customizearea.CustomizeAreaStore
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.RotatingPicker
import com.m3.app.android.feature.common.ext.collectSwitchCategoryEvent
import com.m3.app.android.util.combineCareerTopState
import com.m3.app.shared.feature.eop.CareerEopLogger
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import career.model.CareerCategory
import career.model.CareerCategoryId
import career.model.CareerListItem
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

internal class CareerTopViewModel(
    val careerEopLogger: CareerEopLogger,
    careerStore: CareerStore,
    contentsStore: ContentsStore,
    val contentsActionCreator: ContentsActionCreator,
    customizeAreaStore: CustomizeAreaStore,
    val customizeAreaActionCreator: CustomizeAreaActionCreator,
    val customizeAreaEventLogger: CustomizeAreaLogger,
    val externalAppLauncher: ExternalAppLauncher,
) : ViewModel(), DefaultLifecycleObserver {

    val selectedCategoryIdState = MutableStateFlow<CareerCategoryId?>(null)
    val loadingState = MutableStateFlow(false)
    /**
     * Keyed by category id. A category with no entry gets a null position, unless a banner is
     * present.
     */
    val savedPositionsState = MutableStateFlow<Map<CareerCategoryId, Pair<Int, Int>>>(emptyMap())
    /**
     * Stays null until something assigns it, and is then passed into the state unchanged.
     */
    val alertState = MutableStateFlow<CareerUiAction?>(null)

    val uiState: StateFlow<CareerTopUiState> =
        combineCareerTopState(
            careerStore.categories.map { list -> list.filter { it.id != CareerCategoryId.Excluded } },
            selectedCategoryIdState,
            loadingState,
            savedPositionsState,
            customizeAreaStore.observeInHouseBanner(InHouseBannerDisplaySite.CareerTopBanner, viewModelScope),
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.CareerTopConsultant, viewModelScope),
            customizeAreaStore.observeCustomizeArea(CustomizeAreaDisplaySite.CareerTopPartner, viewModelScope),
            alertState,
        ) { categories, selectedCategoryId, isLoading, savedPositions, inHouseBanners, consultantAreas, partnerAreas, alert ->
            // Keep the selection only while it still exists, otherwise fall back to the first category
            val categoryId = selectedCategoryId?.takeIf { id -> categories.any { it.id == id } }
                ?: categories.firstOrNull()?.id
            // This is null only when the filtered list is empty, which gives an empty title and no
            // items.
            val category = categories.firstOrNull { it.id == categoryId }
            val banner = RotatingPicker.nextItem(inHouseBanners)
            var position = savedPositions[categoryId]
            val tabs = categories.map { CategoryControllerItem(it.id, it.shortName, it.id == categoryId) }
            val title = category?.name ?: ""
            val items = category?.let { createListItems(it, consultantAreas, partnerAreas) } ?: emptyList()
            // For example, if category 3 has no saved entry and a banner was picked, the state
            // carries Pair(0, 0). Without a banner the position stays null.
            if (position == null && banner != null) {
                position = Pair(0, 0)
            }
            CareerTopUiState(tabs, title, isLoading, banner, items, position, categoryId, alert)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 2000),
            initialValue = CareerTopUiState(),
        )

    /**
     * Events are kept as a list rather than a single value, so several errors can wait side by
     * side until each is consumed.
     */
    val eventState = MutableStateFlow<List<CareerTopEvent>>(emptyList())
    val events: StateFlow<List<CareerTopEvent>> =
        eventState.asStateFlow()

    init {
        // The id is stored even if no loaded category has it. uiState then falls back to the first
        // category instead of failing.
        collectSwitchCategoryEvent(contentsStore, M3Service.CAREER) { categoryId ->
            // Ids compare by their number, so the requested one matches the category the store holds.
            selectedCategoryIdState.value = CareerCategoryId.UnknownId(categoryId)
        }
        // Each error is appended and nothing replaces it. Two failures in a row leave two
        // ShowError events pending.
        careerStore.errors.onEach { error ->
            eventState.update { it + CareerTopEvent.ShowError(error.error) }
        }.launchIn(viewModelScope)
        // The loading flag mirrors the contents store, not the career store.
        contentsStore.loading.onEach {
            loadingState.value = it
        }.launchIn(viewModelScope)
    }

    private fun createListItems(
        category: CareerCategory,
        consultantAreas: CustomizeAreaList,
        partnerAreas: CustomizeAreaList,
    ): List<CareerTopItem> {
        // Every rebuild picks the customize areas from the first one again
        consultantAreas.position = 0
        partnerAreas.position = 0
        // The positions are reset before this early return, so an empty category still leaves both
        // lists at 0.
        val sections = category.sections
        if (sections.isEmpty()) {
            return emptyList()
        }
        // For each section, the header comes first, then its job positions and app links in order,
        // then at most one customize area.
        return buildList {
            for (section in sections) {
                add(CareerTopItem.SectionHeaderItem(section.title))
                for (content in section.items) {
                    when (content) {
                        is CareerListItem.JobPosition -> add(CareerTopItem.JobPositionItem(content))
                        is CareerListItem.AppLink -> add(CareerTopItem.AppLinkItem(content))
                    }
                }
                val consultantSites = listOf(
                    CustomizeAreaDisplaySite.CareerTopConsultant.value,
                    CustomizeAreaDisplaySite.CareerTopPartner.value,
                )
                val site = section.displaySite
                // The partner site is tested first, so a partner section always draws from
                // partnerAreas. Only the consultant site reaches the branch below.
                if (site == CustomizeAreaDisplaySite.CareerTopPartner.value) {
                    val area = RotatingPicker.nextItem(partnerAreas)
                    if (area != null) {
                        // A new random id is made on every rebuild, so the same area gets a
                        // different id on each emission.
                        add(CareerTopItem.CustomizeAreaItem(area, UUID.randomUUID().toString()))
                    }
                } else if (site in consultantSites) {
                    val area = RotatingPicker.nextItem(consultantAreas)
                    if (area != null) {
                        add(CareerTopItem.CustomizeAreaItem(area, UUID.randomUUID().toString()))
                    }
                }
            }
        }
    }

    fun onEventConsumed(event: CareerTopEvent) {
        // Removes the event handled; each event has its own id, so an equal one queued later stays.
        eventState.update { events -> events.filter { it.id != event.id } }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // This runs only while the view model is registered as an observer of a lifecycle. Each
        // resume, including a return from the background, sends another page view.
        careerEopLogger.sendSimple(EopService.Career, EopAction.PageView, TrackingKey.CareerPage, "top")
    }
}
