package valvaro

import kotlinx.serialization.Serializable

/**
 * No list has a default, so every key must be present when decoding, though an empty array is
 * accepted.
 */
@Serializable
data class ValvaRoSearchConditionOptionsJson(
    val positionTypes: List<ValvaRoPositionTypeJson>,
    val employmentTypes: List<ValvaRoEmploymentType2>,
    val specialtyTypes: List<ValvaRoSpecialtyTypeJson>,
    val incomeRanges: List<ValvaRoIncomeRangeJson>,
    val workingCommuteTimes: List<ValvaRoWorkingCommuteTime>,
    val workEnvironmentTypes: List<ValvaRoWorkEnvironmentTypeJson>,
    val skills: List<ValvaRoSkillJson>,
    val workLifeBalanceTypes: List<ValvaRoWorkLifeBalanceType2>,
    val experienceTypes: List<ValvaRoExperienceTypeJson>,
)
