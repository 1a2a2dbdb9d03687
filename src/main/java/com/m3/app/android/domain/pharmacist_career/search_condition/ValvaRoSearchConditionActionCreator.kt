/*
 * Turns search-condition requests into actions sent through the dispatcher. Each public method
 * starts a coroutine in this class's own scope. The loading methods call the repository and
 * dispatch either a loaded action or LoadFailed. The toggle, select and deselect methods dispatch
 * their action without calling the repository. Loading search sections also marks which options
 * are selected by matching item ids against the ids held in the given condition. No selection
 * state is kept between calls, so callers pass the current condition each time.
 */
package com.m3.app.android.domain.pharmacist_career.search_condition

import coroutines.DispatcherProvider
import flux.DispatchingActionCreator
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.pharmacist_career.ValvaRoRepository
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoSearchCondition
import com.m3.app.android.domain.util.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.B_2
import kotlinx.coroutines.C0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.d_2
import kotlinx.coroutines.launch
import valvaro.ValvaRoPrefectureCondition
import valvaro.ValvaRoSearchSectionGroupKind
import valvaro.SearchSections

internal class ValvaRoSearchConditionActionCreator(
    dispatcher: Dispatcher,
    private val repository: ValvaRoRepository,
    coroutineDispatcher: DispatcherProvider
) : DispatchingActionCreator<ValvaRoSearchConditionAction>(dispatcher), CoroutineScope {
    private val coroutineDispatcher: B_2 = coroutineDispatcher
    private val job: C0_2 = d_2.b()

    /**
     * This getter is read on each access and combines the two private fields, so every launch in
     * this class runs with that combined context.
     */
    override val coroutineContext: CoroutineContext
        get() = job + coroutineDispatcher

    fun loadSearchConditionItem(searchCondition: ValvaRoSearchCondition) {
        launch {
            // The repository result is either Success or Failure, and each branch dispatches one
            // action.
            when (val result = repository.getSearchSections(searchCondition)) {
                is Result.Success -> {
                    // Mark each option as selected when its id is part of the current condition.
                    val sections = result.value.sections.map { section ->
                        section.copy(groups = section.groups.map { group ->
                            group.copy(items = group.items.map {
                                // An item is selected when its id appears among the ids of the
                                // condition list that matches its group's kind. For example, in a
                                // JobType group with condition jobTypes ids [3, 7], an item with
                                // id 7 gets true and one with id 5 gets false. Ids are compared
                                // only within the list for that kind, so an equal id in another
                                // kind's list does not count.
                                it.copy(selected = when (group.kind) {
                                    ValvaRoSearchSectionGroupKind.EmploymentType -> searchCondition.employmentTypes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.WorkLifeBalanceType -> searchCondition.workLifeBalanceTypes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.InexperienceType -> searchCondition.inexperienceTypes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.IndustryType -> searchCondition.industryTypes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.JobType -> searchCondition.jobTypes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.IncomeRange -> searchCondition.incomeRanges.map { it.id }
                                    ValvaRoSearchSectionGroupKind.WorkAndCommuteTime -> searchCondition.workAndCommuteTimes.map { it.id }
                                    ValvaRoSearchSectionGroupKind.EaseOfWork -> searchCondition.easeOfWorks.map { it.id }
                                    ValvaRoSearchSectionGroupKind.Skill -> searchCondition.skills.map { it.id }
                                }.any { optionId -> optionId == it.id })
                            })
                        })
                    }
                    // The count from the repository is passed on unchanged beside the rewritten
                    // sections.
                    dispatch(ValvaRoSearchConditionAction.ItemLoaded(
                        sections = SearchSections(
                            sections = sections,
                            count = result.value.count,
                        ),
                        loadedPrefecture = searchCondition.toItem(),
                    ))
                }
                is Result.Failure -> {
                    // LoadFailed carries only the exception, so every loader in this class sends
                    // the same action and it does not say which load failed.
                    dispatch(ValvaRoSearchConditionAction.LoadFailed(result.exception))
                }
            }
        }
    }

    /**
     * This dispatches inside a coroutine with no repository call, as do toggleOption, toggleCity
     * and deselectAllCity.
     */
    fun selectPrefecture(prefecture: ValvaRoPrefectureCondition) {
        launch {
            dispatch(ValvaRoSearchConditionAction.PrefectureSelected(prefecture))
        }
    }

    /**
     * This makes the same repository call as loadSelectedCitiesJobPositionCount; the two differ
     * only in the action dispatched on success.
     */
    fun loadJobPositionCount(searchCondition: ValvaRoSearchCondition) {
        launch {
            when (val result = repository.getJobPositionCount(searchCondition)) {
                is Result.Success -> {
                    dispatch(ValvaRoSearchConditionAction.JobPositionCountLoaded(result.value))
                }
                is Result.Failure -> {
                    dispatch(ValvaRoSearchConditionAction.LoadFailed(result.exception))
                }
            }
        }
    }

    fun toggleOption(id: Int) {
        launch {
            dispatch(ValvaRoSearchConditionAction.OptionToggled(id))
        }
    }

    /**
     * This takes no condition, so it makes the same request on every call.
     */
    fun loadSearchConditionAreaItem() {
        launch {
            when (val result = repository.getAreaItems()) {
                is Result.Success -> {
                    dispatch(ValvaRoSearchConditionAction.AreaItemsLoaded(result.value))
                }
                is Result.Failure -> {
                    dispatch(ValvaRoSearchConditionAction.LoadFailed(result.exception))
                }
            }
        }
    }

    /**
     * City items are requested for the passed condition and dispatched as returned.
     */
    fun loadSearchConditionCityItem(searchCondition: ValvaRoSearchCondition) {
        launch {
            when (val result = repository.getCityItems(searchCondition)) {
                is Result.Success -> {
                    dispatch(ValvaRoSearchConditionAction.CityItemsLoaded(
                        cities = result.value,
                    ))
                }
                is Result.Failure -> {
                    dispatch(ValvaRoSearchConditionAction.LoadFailed(result.exception))
                }
            }
        }
    }

    /**
     * Nothing here cancels or orders launched calls against each other, so two quick calls can
     * dispatch their counts in either order.
     */
    fun loadSelectedCitiesJobPositionCount(searchCondition: ValvaRoSearchCondition) {
        launch {
            when (val result = repository.getJobPositionCount(searchCondition)) {
                is Result.Success -> {
                    dispatch(ValvaRoSearchConditionAction.SelectedCitiesJobPositionCountLoaded(result.value))
                }
                is Result.Failure -> {
                    dispatch(ValvaRoSearchConditionAction.LoadFailed(result.exception))
                }
            }
        }
    }

    fun toggleCity(id: Int) {
        launch {
            dispatch(ValvaRoSearchConditionAction.CityToggled(id))
        }
    }

    /**
     * Unlike toggleCity, this action carries no id.
     */
    fun deselectAllCity() {
        launch {
            dispatch(ValvaRoSearchConditionAction.DeselectAllCity)
        }
    }
}
