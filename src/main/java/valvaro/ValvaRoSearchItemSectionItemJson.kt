/*
 * Decodes one search-condition item from JSON and converts it into a domain sub-section. The
 * string key picks the section id, the options become unselected domain options, and the name
 * becomes the title only when the caller asks for one.
 */
package valvaro

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId
import com.m3.app.android.infra.api.ConvertException
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.pharmacist.search.ValvaRoSearchConditionOption
import app.pharmacist.search.ValvaRoSearchConditionSubSection

@Serializable
@SerialName("com.m3.app.android.infra.api.model.valvaro.ValvaRoSearchItemSectionItemJson")
data class ValvaRoSearchItemSectionItemJson(
    val key: String,
    val name: String,
    val options: List<ValvaRoSearchItemSectionItemOptionJson>,
) {
    /**
     * When showTitle is false the sub-section title is null. The key is checked before any option
     * is mapped, so a bad key throws and gives no partial result.
     */
    fun toSearchConditionSection(showTitle: Boolean): ValvaRoSearchConditionSubSection {
        // Unknown API keys cannot be mapped to a section and are rejected.
        val sectionId = when (key) {
            "incomeRanges" -> ValvaRoSearchConditionSectionId.IncomeRange
            "workingCommuteTimes" -> ValvaRoSearchConditionSectionId.WorkAndCommuteTime
            "skills" -> ValvaRoSearchConditionSectionId.Skill
            "employmentTypes" -> ValvaRoSearchConditionSectionId.EmploymentType
            "workEnvironmentTypes" -> ValvaRoSearchConditionSectionId.EaseOfWork
            "positionTypes" -> ValvaRoSearchConditionSectionId.IndustryType
            "specialtyTypes" -> ValvaRoSearchConditionSectionId.JobType
            "workLifeBalanceTypes" -> ValvaRoSearchConditionSectionId.WorkLifeBalanceType
            "experienceTypes" -> ValvaRoSearchConditionSectionId.InexperienceType
            else -> throw ConvertException.ValvaRo.SearchConditionSubSection(
                "Failed to convert to ValvaRoSearchConditionSubSection.\n$this",
                null,
            )
        }
        return ValvaRoSearchConditionSubSection(
            sectionId,
            if (showTitle) name else null,
            options.mapTo(ArrayList()) {
                // Each option is built unselected, with its Int id wrapped in the option-id type.
                // mapTo keeps the JSON order, and an empty options list gives an empty list.
                ValvaRoSearchConditionOption(
                    ValvaRoSearchConditionOptionId(it.id),
                    it.name,
                    false,
                )
            },
        )
    }
}
