/*
 * Turns search-condition requests into SearchConditionAction values passed to execute, each on a
 * coroutine launched in this object's own scope. The loaders ask the repository for data and emit
 * either an update action carrying the result or an Error action carrying the failure cause. The
 * selection methods emit their action without any fetch. The condition-item loader also marks
 * which options are selected by matching option ids against the lists in the given search
 * condition, and it works only from its argument and the repository's answer.
 */
package com.m3.app.android.domain.valvaro.searchcondition

import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.ValvaRoRepository
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId
import com.m3.app.android.domain.util.Dispatcher
import app.result.DispatchingUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ValvaRoSearchConditionActionCreator(dispatcher: Dispatcher, private val repository: ValvaRoRepository, private val coroutineDispatcher: CoroutineDispatcher) : DispatchingUseCase<SearchConditionAction>(dispatcher), CoroutineScope {
    /**
     * Because this is a SupervisorJob, one launched load failing with an exception does not cancel
     * its siblings or later launches. Cancelling this job cancels every pending load.
     */
    val scope = SupervisorJob()
    /**
     * Every launch here runs on coroutineDispatcher under the scope job, since the plus combines
     * both into one context.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineDispatcher + scope

    fun loadSearchConditionItem(searchCondition: ValvaRoSearchCondition) {
        launch {
            val result = repository.getSearchConditionItem(searchCondition)
            when (result) {
                is Result.Success -> {
                    val searchConditionItem = result.value
                    // Mark each option as selected when its id is part of the current search condition
                    val sections = searchConditionItem.sections.map { section ->
                        section.subSections.map { subSection ->
                            val selectedOptionIds = when (subSection.id) {
                                ValvaRoSearchConditionSectionId.IndustryType -> searchCondition.industryTypes.map { it.id.value }
                                ValvaRoSearchConditionSectionId.EmploymentType -> searchCondition.employmentTypes.map { it.id.value }
                                ValvaRoSearchConditionSectionId.JobType -> searchCondition.jobTypes.map { it.id.value }
                                ValvaRoSearchConditionSectionId.IncomeRange -> searchCondition.incomeRanges.map { it.id.value }
                                ValvaRoSearchConditionSectionId.WorkAndCommuteTime -> searchCondition.workAndCommuteTimes.map { it.id.value }
                                ValvaRoSearchConditionSectionId.EaseOfWork -> searchCondition.easeOfWorks.map { it.id.value }
                                ValvaRoSearchConditionSectionId.Skill -> searchCondition.skills.map { it.id.value }
                                ValvaRoSearchConditionSectionId.WorkLifeBalanceType -> searchCondition.workLifeBalanceTypes.map { it.id.value }
                                ValvaRoSearchConditionSectionId.InexperienceType -> searchCondition.inexperienceTypes.map { it.id.value }
                            }
                            // Selection is recomputed, not merged. If the condition's jobTypes
                            // hold ids 3 and 5, a JobType subsection with options 3, 4 and 5 comes
                            // out with 3 and 5 selected and 4 unselected, even if 4 was selected
                            // before.
                            val options = subSection.options.map { option ->
                                option.copy(isSelected = selectedOptionIds.contains(option.id.value))
                            }
                            subSection.copy(options = options)
                        }.let {
                            section.copy(subSections = it)
                        }
                    }
                    val copy = searchConditionItem.copy(sections = sections)
                    // The value from toSearchParams travels in the same action as the marked item,
                    // so a receiver gets both together.
                    val prefecture = searchCondition.toSearchParams()
                    execute(SearchConditionAction.UpdateSearchConditionItem(copy, prefecture))
                }

                is Result.Failure -> {
                    // Every loader reports failure the same way, passing only the cause, so the
                    // receiver cannot tell which load failed from this action.
                    execute(SearchConditionAction.Error(result.cause))
                }
            }
        }
    }

    fun loadSearchConditionAreaItem() {
        launch {
            val result = repository.getSearchConditionAreaItem()
            when (result) {
                is Result.Success -> {
                    execute(SearchConditionAction.UpdateSearchConditionAreaItem(result.value))
                }

                is Result.Failure -> {
                    execute(SearchConditionAction.Error(result.cause))
                }
            }
        }
    }

    fun loadSearchConditionCityItem(searchCondition: ValvaRoSearchCondition) {
        launch {
            val result = repository.getSearchConditionCityItem(searchCondition)
            when (result) {
                is Result.Success -> {
                    execute(SearchConditionAction.UpdateSearchConditionCityItem(result.value))
                }

                is Result.Failure -> {
                    execute(SearchConditionAction.Error(result.cause))
                }
            }
        }
    }

    /**
     * This method and loadSelectedCitiesJobPositionCount make the same repository call. They
     * differ only in the action that carries the count, which lets the receiver keep the two
     * counts apart.
     */
    fun loadJobPositionCount(searchCondition: ValvaRoSearchCondition) {
        launch {
            val result = repository.getJobPositionCount(searchCondition)
            when (result) {
                is Result.Success -> {
                    execute(SearchConditionAction.UpdateJobPositionCount(result.value))
                }

                is Result.Failure -> {
                    execute(SearchConditionAction.Error(result.cause))
                }
            }
        }
    }

    fun loadSelectedCitiesJobPositionCount(searchCondition: ValvaRoSearchCondition) {
        launch {
            val result = repository.getJobPositionCount(searchCondition)
            when (result) {
                is Result.Success -> {
                    execute(SearchConditionAction.UpdateSelectedJobPositionCount(result.value))
                }

                is Result.Failure -> {
                    execute(SearchConditionAction.Error(result.cause))
                }
            }
        }
    }

    /**
     * A null prefecture is passed through unchanged in the action.
     */
    fun selectPrefecture(prefecture: ValvaRoSearchConditionPrefecture?) {
        launch {
            execute(SearchConditionAction.UpdateSearchConditionPrefecture(prefecture))
        }
    }

    /**
     * The raw int is wrapped in ValvaRoCityId before emitting. Because the action is sent from a
     * launched coroutine, it may reach execute only after this method returns.
     */
    fun toggleCity(id: Int) {
        launch {
            execute(SearchConditionAction.ToggleCity(ValvaRoCityId(id)))
        }
    }

    /**
     * Option ids are wrapped the same way. Whether the option turns on or off is left to whatever
     * handles ToggleOption.
     */
    fun toggleOption(id: Int) {
        launch {
            execute(SearchConditionAction.ToggleOption(ValvaRoSearchConditionOptionId(id)))
        }
    }

    /**
     * Emits ClearAll, which carries no city ids. What gets cleared is decided by the action's
     * handler.
     */
    fun deselectAllCity() {
        launch {
            execute(SearchConditionAction.ClearAll)
        }
    }
}
