/*
 * Holds a pharmacist job search condition as typed selections, and converts between it and the
 * API's prefecture condition and sectioned condition item. The secondary constructor takes the
 * prefecture and cities from the prefecture condition. It takes every other category from the
 * item's sections, looked up by section id. toItem goes back the other way, but only for the
 * prefecture part. The class supports both kotlinx serialization and Java serialization.
 */
package com.m3.app.android.domain.pharmacist_career.model

import java.io.Serializable
import kotlinx.serialization.Serializable as KSerializable
import pharmacistcareerapi.ValvaRoPrefectureCondition
import pharmacistcareerapi.ValvaRoSearchConditionItem
import searchcondition.itemsOf

@KSerializable
data class ValvaRoSearchCondition(
    val prefecture: ValvaRoPrefecture?,
    val cities: List<ValvaRoCity>,
    val industryTypes: List<ValvaRoIndustryType>,
    val employmentTypes: List<ValvaRoEmploymentType>,
    val jobTypes: List<ValvaRoJobType>,
    val incomeRanges: List<ValvaRoIncomeRange>,
    val workAndCommuteTimes: List<ValvaRoWorkAndCommuteTime>,
    val easeOfWorks: List<ValvaRoEaseOfWorkType>,
    val skills: List<ValvaRoSkill>,
    val workLifeBalanceTypes: List<ValvaRoWorkLifeBalanceType>,
    val inexperienceTypes: List<ValvaRoInexperienceType>,
) : Serializable {

    /** Prefecture condition with the selected cities, or null when no prefecture is set. */
    val toItem: ValvaRoPrefectureCondition?
        get() = prefecture?.let {
            // The cities list is passed through unchanged. When prefecture is null, any cities in
            // the list are dropped, because the whole result is null.
            ValvaRoPrefectureCondition(it.id, it.name, cities)
        }

    /**
     * A null prefectureCondition yields a null prefecture and an empty cities list. Calling toItem
     * on that object gives null again, so the absence round-trips.
     */
    constructor(
        searchConditionItem: ValvaRoSearchConditionItem,
        prefectureCondition: ValvaRoPrefectureCondition?,
    ) : this(
        prefecture = prefectureCondition?.let { ValvaRoPrefecture(id = it.id, name = it.name) },
        cities = prefectureCondition?.cities ?: listOf(),
        industryTypes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.IndustryType).map {
            // Every category below follows the same pattern: it wraps each raw item id in its own
            // typed id class and copies the name, in the order itemsOf returns them.
            ValvaRoIndustryType(ValvaRoIndustryTypeId(it.id), it.name)
        },
        employmentTypes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.EmploymentType).map {
            ValvaRoEmploymentType(ValvaRoEmploymentTypeId(it.id), it.name)
        },
        jobTypes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.JobType).map {
            ValvaRoJobType(ValvaRoJobTypeId(it.id), it.name)
        },
        incomeRanges = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.IncomeRange).map {
            ValvaRoIncomeRange(ValvaRoIncomeRangeId(it.id), it.name)
        },
        workAndCommuteTimes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.WorkAndCommuteTime).map {
            ValvaRoWorkAndCommuteTime(ValvaRoWorkAndCommuteTimeId(it.id), it.name)
        },
        easeOfWorks = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.EaseOfWork).map {
            ValvaRoEaseOfWorkType(ValvaRoEaseOfWorkTypeId(it.id), it.name)
        },
        skills = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.Skill).map {
            ValvaRoSkill(ValvaRoSkillId(it.id), it.name)
        },
        workLifeBalanceTypes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.WorkLifeBalanceType).map {
            ValvaRoWorkLifeBalanceType(ValvaRoWorkLifeBalanceTypeId(it.id), it.name)
        },
        inexperienceTypes = searchConditionItem.sections.itemsOf(ValvaRoSearchConditionSectionId.InexperienceType).map {
            ValvaRoInexperienceType(ValvaRoInexperienceTypeId(it.id), it.name)
        },
    )

    companion object {
        // Java serialization checks this value, so changing it makes previously serialized
        // instances fail to deserialize.
        private const val serialVersionUID: Long = -24
    }
}
