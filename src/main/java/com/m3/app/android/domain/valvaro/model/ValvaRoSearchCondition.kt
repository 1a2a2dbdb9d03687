/*
 * Holds one pharmacist job search condition as plain data that can be saved by both kotlinx
 * serialization and Java serialization. The secondary constructor builds it from a search
 * condition item split into sections, plus an optional prefecture. Each section's entries become
 * one list of typed values. toSearchParams turns the prefecture and its cities back into the
 * search prefecture shape.
 */
package com.m3.app.android.domain.valvaro.model

import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoWorkLifeBalanceTypeId
import kotlinx.serialization.Serializable
import searchcondition.itemsInSection

@Serializable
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
) : java.io.Serializable {
    /**
     * Each list comes only from the section with the matching id, keeping each entry's id value
     * and name. When searchPrefecture is null, prefecture is null and cities is an empty list.
     */
    constructor(
        searchConditionItem: ValvaRoSearchConditionItem,
        searchPrefecture: ValvaRoSearchConditionPrefecture?,
    ) : this(
        prefecture = searchPrefecture?.let { ValvaRoPrefecture(it.id, it.name) },
        cities = searchPrefecture?.cities.orEmpty(),
        industryTypes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.IndustryType).map {
            // Wraps the raw id value in its typed id class. Every mapping below follows this
            // pattern.
            ValvaRoIndustryType(ValvaRoIndustryTypeId(it.id.value), it.name)
        },
        employmentTypes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.EmploymentType).map {
            ValvaRoEmploymentType(ValvaRoEmploymentTypeId(it.id.value), it.name)
        },
        jobTypes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.JobType).map {
            ValvaRoJobType(ValvaRoJobTypeId(it.id.value), it.name)
        },
        incomeRanges = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.IncomeRange).map {
            ValvaRoIncomeRange(ValvaRoIncomeRangeId(it.id.value), it.name)
        },
        workAndCommuteTimes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.WorkAndCommuteTime).map {
            ValvaRoWorkAndCommuteTime(ValvaRoWorkAndCommuteTimeId(it.id.value), it.name)
        },
        easeOfWorks = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.EaseOfWork).map {
            ValvaRoEaseOfWorkType(ValvaRoEaseOfWorkTypeId(it.id.value), it.name)
        },
        skills = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.Skill).map {
            ValvaRoSkill(ValvaRoSkillId(it.id.value), it.name)
        },
        workLifeBalanceTypes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.WorkLifeBalanceType).map {
            ValvaRoWorkLifeBalanceType(ValvaRoWorkLifeBalanceTypeId(it.id.value), it.name)
        },
        inexperienceTypes = searchConditionItem.sections.itemsInSection(ValvaRoSearchConditionSectionId.InexperienceType).map {
            ValvaRoInexperienceType(ValvaRoInexperienceTypeId(it.id.value), it.name)
        }
    )

    // MARK: - public

    fun toSearchParams(): ValvaRoSearchConditionPrefecture? {
        // Gives null whenever prefecture is null, so any cities are dropped. Otherwise it pairs
        // the prefecture's id and name with the current cities list.
        return prefecture?.let { ValvaRoSearchConditionPrefecture(it.id, it.name, cities) }
    }

    companion object {
        /**
         * A fixed serialVersionUID keeps Java deserialization of stored instances working.
         * Changing it makes earlier serialized data fail to load with InvalidClassException.
         */
        private const val serialVersionUID: Long = -24L
    }
}
