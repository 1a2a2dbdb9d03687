package searchcondition

import app.pharmacist.search.ValvaRoSearchConditionOption
import app.pharmacist.search.ValvaRoSearchConditionSection
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId

/** The selected options of every sub-section with the given id, in their order. */
fun List<ValvaRoSearchConditionSection>.itemsInSection(
    sectionId: ValvaRoSearchConditionSectionId,
): List<ValvaRoSearchConditionOption> =
    flatMap { it.subSections }
        .filter { it.id == sectionId }
        .flatMap { it.options }
        .filter { it.isSelected }
