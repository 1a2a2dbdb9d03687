package valvaro

import com.m3.app.android.domain.valvaro.model.ValvaRoCity
import com.m3.app.android.domain.valvaro.model.ValvaRoEaseOfWorkType
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentType
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceType
import com.m3.app.android.domain.valvaro.model.ValvaRoIncomeRange
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryType
import com.m3.app.android.domain.valvaro.model.ValvaRoJobType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefecture
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionHistory
import com.m3.app.android.domain.valvaro.model.ValvaRoSkill
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkAndCommuteTime
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkLifeBalanceType
import com.m3.app.android.domain.valvaro.model.ValvaRoPrefectureId
import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoIncomeRangeId
import com.m3.app.android.domain.valvaro.model.ValvaRoWorkAndCommuteTimeId
import com.m3.app.android.domain.valvaro.model.ValvaRoEaseOfWorkTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoSkillId
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceTypeId
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoWorkLifeBalanceTypeId
import kotlinx.serialization.Serializable

/**
 * Serialized form of one saved search condition. pscId and prefecture default to null, so a
 * payload without those keys still decodes and gives a condition with no id and no prefecture.
 * cities and selectedOptions have no default, so kotlinx.serialization rejects a payload missing
 * either key. An empty array is accepted and yields an empty list.
 */
@Serializable
data class ValvaRoSearchConditionJson(
    val pscId: Int? = null,
    val prefecture: ValvaRoPrefectureJson? = null,
    val cities: List<ValvaRoCity2>,
    val selectedOptions: ValvaRoSearchConditionOptionsJson,
) {
    /**
     * Builds the domain history entry by copying only id and name from each JSON item. JSON and
     * domain names differ, and this pairing is the only place that links them: positionTypes
     * become industryTypes (ValvaRoIndustryType), specialtyTypes become jobTypes (ValvaRoJobType),
     * workingCommuteTimes become workAndCommuteTimes, workEnvironmentTypes become easeOfWorks
     * (ValvaRoEaseOfWorkType), and experienceTypes become inexperienceTypes.
     * Swapping two of these would still compile wherever the constructor shapes match, so check
     * the pairing when renaming. Every list is mapped one to one, so order, duplicates and
     * emptiness carry over unchanged. For example, two cities in JSON give exactly two cities in
     * the same order. A null pscId or prefecture stays null rather than becoming a placeholder.
     */
    fun toDomainModel(): ValvaRoSearchConditionHistory =
        ValvaRoSearchConditionHistory(
            pscId = pscId?.let(::ValvaRoPscId),
            searchCondition =
                ValvaRoSearchCondition(
                    prefecture =
                        prefecture?.let { prefecture ->
                            ValvaRoPrefecture(
                                id = ValvaRoPrefectureId(prefecture.id),
                                name = prefecture.name,
                            )
                        },
                    cities =
                        cities.map { city ->
                            ValvaRoCity(
                                id = ValvaRoCityId(city.id),
                                name = city.name,
                            )
                        },
                    industryTypes =
                        selectedOptions.positionTypes.map { positionType ->
                            ValvaRoIndustryType(
                                id = ValvaRoIndustryTypeId(positionType.id),
                                name = positionType.name,
                            )
                        },
                    employmentTypes =
                        selectedOptions.employmentTypes.map { employmentType ->
                            ValvaRoEmploymentType(
                                id = ValvaRoEmploymentTypeId(employmentType.id),
                                name = employmentType.name,
                            )
                        },
                    jobTypes =
                        selectedOptions.specialtyTypes.map { specialtyType ->
                            ValvaRoJobType(
                                id = ValvaRoJobTypeId(specialtyType.id),
                                name = specialtyType.name,
                            )
                        },
                    incomeRanges =
                        selectedOptions.incomeRanges.map { incomeRange ->
                            ValvaRoIncomeRange(
                                id = ValvaRoIncomeRangeId(incomeRange.id),
                                name = incomeRange.name,
                            )
                        },
                    workAndCommuteTimes =
                        selectedOptions.workingCommuteTimes.map { workingCommuteTime ->
                            ValvaRoWorkAndCommuteTime(
                                id = ValvaRoWorkAndCommuteTimeId(workingCommuteTime.id),
                                name = workingCommuteTime.name,
                            )
                        },
                    easeOfWorks =
                        selectedOptions.workEnvironmentTypes.map { workEnvironmentType ->
                            ValvaRoEaseOfWorkType(
                                id = ValvaRoEaseOfWorkTypeId(workEnvironmentType.id),
                                name = workEnvironmentType.name,
                            )
                        },
                    skills =
                        selectedOptions.skills.map { skill ->
                            ValvaRoSkill(
                                id = ValvaRoSkillId(skill.id),
                                name = skill.name,
                            )
                        },
                    workLifeBalanceTypes =
                        selectedOptions.workLifeBalanceTypes.map { workLifeBalanceType ->
                            ValvaRoWorkLifeBalanceType(
                                id = ValvaRoWorkLifeBalanceTypeId(workLifeBalanceType.id),
                                name = workLifeBalanceType.name,
                            )
                        },
                    inexperienceTypes =
                        selectedOptions.experienceTypes.map { experienceType ->
                            ValvaRoInexperienceType(
                                id = ValvaRoInexperienceTypeId(experienceType.id),
                                name = experienceType.name,
                            )
                        },
                ),
        )
}
