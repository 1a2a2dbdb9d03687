/*
 * Keeps job search conditions as separate StateFlows and updates them from SearchConditionAction
 * values observed on the dispatcher. The class is its own CoroutineScope, combining the given
 * coroutine dispatcher with a SupervisorJob, so the observer launched in init lives until job is
 * cancelled. handleAction maps each action to writes: it replaces whole items, flips or clears
 * selection flags inside nested items through copies, sets counts, or forwards errors on events.
 * When the needed item is null, the selection actions do nothing.
 */
package com.m3.app.android.domain.valvaro.searchcondition

import app.pharmacist.search.ValvaRoSearchConditionAreaItem
import app.pharmacist.search.ValvaRoSearchConditionCityItem
import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext

class ValvaRoSearchConditionStore(
    dispatcher: Dispatcher,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : CoroutineScope {
    /**
     * With SupervisorJob a failing child fails alone without cancelling its siblings. Cancelling
     * this public job stops the init observer and anything else launched in this scope.
     */
    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + job
    /**
     * prefectures holds the ValvaRoSearchConditionItem, cities the area item, workStyles the city
     * item and experienceYears the prefecture, and each stays null until its update action
     * arrives.
     */
    val prefectures: MutableStateFlow<ValvaRoSearchConditionItem?> = MutableStateFlow(null)
    val cities: MutableStateFlow<ValvaRoSearchConditionAreaItem?> = MutableStateFlow(null)
    val workStyles: MutableStateFlow<ValvaRoSearchConditionCityItem?> = MutableStateFlow(null)
    val experienceYears: MutableStateFlow<ValvaRoSearchConditionPrefecture?> = MutableStateFlow(null)
    /**
     * count is set only by UpdateSelectedJobPositionCount and is separate from jobPositionCount
     * inside the prefectures item.
     */
    val count: MutableStateFlow<Int> = MutableStateFlow(0)
    /**
     * events has no replay, so an error emitted while nothing is collecting is dropped.
     */
    val events = MutableSharedFlow<AppException>()

    init {
        dispatcher
            .observe<SearchConditionAction>()
            .onEach { action -> handleAction(action) }
            .launchIn(this)
    }

    private suspend fun handleAction(action: SearchConditionAction) {
        when (action) {
            is SearchConditionAction.UpdateSearchConditionAreaItem -> cities.value = action.item
            is SearchConditionAction.UpdateSearchConditionCityItem -> workStyles.value = action.item
            is SearchConditionAction.UpdateSearchConditionItem -> {
                // UpdateSearchConditionItem replaces two flows at once: its prefecture goes to
                // experienceYears and its item goes to prefectures.
                experienceYears.value = action.prefecture
                prefectures.value = action.item
            }
            is SearchConditionAction.UpdateSearchConditionPrefecture -> {
                experienceYears.value = action.prefecture
            }

            is SearchConditionAction.ToggleCity -> {
                // ToggleCity flips isSelected on each city whose id matches. With cities 3 and 5
                // where only 5 is selected, toggling 5 leaves both unselected. Without a
                // workStyles item it does nothing.
                val current = workStyles.value ?: return
                val updated = current.cities.map {
                    if (it.id == action.id) it.copy(isSelected = !it.isSelected) else it
                }
                workStyles.value = workStyles.value?.copy(cities = updated)
            }

            SearchConditionAction.ClearAll -> {
                val current = workStyles.value ?: return
                // ClearAll resets only the city selections in workStyles, and options under
                // prefectures keep their flags.
                val updated = current.cities.map { it.copy(isSelected = false) }
                workStyles.value = workStyles.value?.copy(cities = updated)
            }

            is SearchConditionAction.ToggleOption -> {
                val current = prefectures.value ?: return
                // ToggleOption walks sections, then subSections, then options, copying each level
                // so prefectures receives a new value rather than a mutated one. A missing item or
                // null sections makes it do nothing, and an id shared by several options flips
                // every one of them.
                val sections = current.sections ?: return
                val updated = sections.map { section ->
                    section.copy(
                        subSections = section.subSections.map { subSection ->
                            subSection.copy(
                                options = subSection.options.map { option ->
                                    if (option.id == action.id) {
                                        option.copy(isSelected = !option.isSelected)
                                    } else {
                                        option
                                    }
                                },
                            )
                        },
                    )
                }
                prefectures.value = prefectures.value?.copy(sections = updated)
            }

            is SearchConditionAction.UpdateJobPositionCount -> {
                // With no prefectures item the count is dropped and prefectures stays null.
                val current = prefectures.value
                val updated = current?.copy(jobPositionCount = action.jobPositionCount)
                prefectures.value = updated
            }

            is SearchConditionAction.UpdateSelectedJobPositionCount -> {
                count.value = action.jobPositionCount
            }

            is SearchConditionAction.Error -> {
                // emit suspends handleAction until the collectors of events take the error, which
                // delays later actions handled by the same observer.
                events.emit(action.error)
            }
        }
    }
}

