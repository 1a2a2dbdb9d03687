/*
 * Backs the search-condition screen. It folds the store's prefectures and experience years into
 * State and sends one-shot effects: store errors, Close and ShowSearchResult. Option taps go to
 * the action creator, and their results come back through the store flows. Both collectors start
 * before the initial load is requested. onCleared cancels the action creator's scope and the
 * store's job.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionActionCreator
import com.m3.app.android.domain.valvaro.searchcondition.ValvaRoSearchConditionStore
import com.m3.app.android.util.ConsumableEvent
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import com.m3.app.shared.feature.eop.ValvaRoEopLogger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * initialSearchCondition seeds both the initial load and the field used to decide whether the job
 * count must be reloaded.
 */
class SearchConditionViewModelImpl(
    private val valvaRoEopLogger: ValvaRoEopLogger,
    private val valvaRoSearchConditionActionCreator: ValvaRoSearchConditionActionCreator,
    private val valvaRoSearchConditionStore: ValvaRoSearchConditionStore,
    initialSearchCondition: ValvaRoSearchCondition,
): SearchConditionViewModel, DefaultLifecycleObserver, ViewModel() {

    /**
     * Assisted-style factory used by createFactory to build the view model for a given condition.
     */
    interface Factory {
        fun create(searchCondition: ValvaRoSearchCondition): SearchConditionViewModelImpl
    }

    override val state = MutableStateFlow(SearchConditionViewModel.State())
    /**
     * The shared flow has no replay, so an effect emitted while nothing collects it is not kept
     * for later collectors.
     */
    private val events = MutableSharedFlow<ConsumableEvent<SearchConditionViewModel.Effect>>()
    override val effects get() = events

    companion object {
        /** The provider factory of the screen's view model, built with the condition the screen was opened with. */
        fun createFactory(
            factory: Factory,
            searchCondition: ValvaRoSearchCondition?,
        ): ViewModelProvider.Factory = SearchConditionViewModelFactory(factory, searchCondition)
    }
    /**
     * Holds the latest condition seen from the store; ClickSearch sends this value, not the
     * initial one.
     */
    private var searchCondition = initialSearchCondition

    init {
        // The store's prefectures value is nullable, and null values are dropped here, so state is
        // only updated once both flows have given a usable value.
        // Errors of the loads reach the screen once each.
        valvaRoSearchConditionStore.events.onEach { error ->
            events.emit(ConsumableEvent(SearchConditionViewModel.Effect.Error(error)))
        }.launchIn(viewModelScope)

        // combine waits for both flows to emit once, then emits on every change.
        // distinctUntilChanged compares the pairs by equality, so repeated identical values do not
        // touch state or trigger a reload.
        combine(
            valvaRoSearchConditionStore.prefectures.mapNotNull { it },
            valvaRoSearchConditionStore.experienceYears
        ) { prefectures, experienceYears ->
            return@combine prefectures to experienceYears
        }.distinctUntilChanged().onEach { (prefectures, experienceYears) ->
            state.update {
                // The first combined value hides the loading indicator; later values keep it
                // hidden.
                it.copy(
                    isLoadingVisible = false,
                    jobPositionCount = prefectures.jobPositionCount,
                    prefecture = experienceYears,
                    sections = prefectures.sections
                )
            }

            // For example, if the first value equals the initial condition, no reload happens.
            // After an option toggle changes the prefectures, the new condition differs, so the
            // field is updated and the count reloaded.
            ValvaRoSearchCondition(
                prefectures,
                experienceYears
            ).let {
                // Reload the job position count only when the condition has changed
                if (searchCondition != it) {
                    searchCondition = it
                    valvaRoSearchConditionActionCreator.loadJobPositionCount(it)
                }
            }
        }.launchIn(viewModelScope)

        // This runs after both collectors are launched in viewModelScope.
        valvaRoSearchConditionActionCreator.loadSearchConditionItem(initialSearchCondition)
    }

    override fun dispatch(event: SearchConditionViewModel.Event) {
        when (event) {
            SearchConditionViewModel.Event.ClickArea -> {
                // emit suspends, so it runs in a coroutine; the tap log below is sent without
                // waiting for it.
                viewModelScope.launch {
                    events.emit(ConsumableEvent(SearchConditionViewModel.Effect.Close))
                }
                valvaRoEopLogger.sendSimple(
                    EopService.ValvaRo,
                    EopAction.Tap,
                    TrackingKey.SearchConditionSection,
                    "area"
                )
            }

            SearchConditionViewModel.Event.ClickSearch -> {
                // Sends whichever condition the store flows last produced at the moment of the
                // click.
                viewModelScope.launch {
                    events.emit(ConsumableEvent(SearchConditionViewModel.Effect.ShowSearchResult(searchCondition)))
                }
            }
            is SearchConditionViewModel.Event.ClickOption -> {
                // Only the option id's value is passed on; the updated selection returns through
                // the store's prefectures flow.
                valvaRoSearchConditionActionCreator.toggleOption(event.id.value)
            }
        }
    }

    /**
     * Cancelling the action creator's scope means it cannot launch further work, so these
     * instances are not usable after this view model is cleared.
     */
    override fun onCleared() {
        valvaRoSearchConditionActionCreator.scope.cancel()
        valvaRoSearchConditionStore.job.cancel()
    }

    /**
     * Runs only while this object is registered as an observer of a lifecycle, each time that
     * lifecycle resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        valvaRoEopLogger.sendSimple(
            EopService.ValvaRo,
            EopAction.PageView,
            TrackingKey.SearchConditionSection,
            "search-select"
        )
    }
}
