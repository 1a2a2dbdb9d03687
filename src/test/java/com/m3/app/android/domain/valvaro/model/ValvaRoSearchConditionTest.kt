/*
 * Checks how a search condition is built from a fetched condition item and an optional prefecture.
 * For each section type, only the selected options are taken, in order. A section type with no
 * selected option, or with no subsection at all, gives an empty list. The prefecture is kept as id
 * and name, and toSearchParams returns the full prefecture with its cities, or null when there is
 * no prefecture.
 */
package com.m3.app.android.domain.valvaro.model

import app.pharmacist.search.ValvaRoSearchConditionItem
import app.pharmacist.search.ValvaRoSearchConditionOption
import app.pharmacist.search.ValvaRoSearchConditionPrefecture
import app.pharmacist.search.ValvaRoSearchConditionSection
import app.pharmacist.search.ValvaRoSearchConditionSubSection
import com.m3.app.android.domain.pharmacist_career.model.ValvaRoWorkLifeBalanceTypeId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ValvaRoSearchConditionTest {

    /**
     * Builds an option from an id, a name and whether it is selected.
     */
    private fun option(id: Int, name: String, selected: Boolean) =
        ValvaRoSearchConditionOption(ValvaRoSearchConditionOptionId(id), name, selected)

    /**
     * Builds a subsection with null as its second value and the given options in order.
     */
    private fun subSection(id: ValvaRoSearchConditionSectionId, vararg options: ValvaRoSearchConditionOption) =
        ValvaRoSearchConditionSubSection(id, null, arrayListOf(*options))

    /**
     * Industry type options 1 and 3 are selected and 2 is not. The skill option is unselected,
     * work-life-balance option 4 is selected, and no subsection is a job type.
     */
    private val item = ValvaRoSearchConditionItem(
        sections = listOf(
            ValvaRoSearchConditionSection(
                "work",
                arrayListOf(
                    subSection(
                        ValvaRoSearchConditionSectionId.IndustryType,
                        option(1, "pharmacy", true),
                        option(2, "hospital", false),
                        option(3, "drugstore", true),
                    ),
                    subSection(ValvaRoSearchConditionSectionId.Skill, option(7, "home care", false)),
                ),
            ),
            ValvaRoSearchConditionSection(
                "life",
                arrayListOf(subSection(ValvaRoSearchConditionSectionId.WorkLifeBalanceType, option(4, "no overtime", true))),
            ),
        ),
        jobPositionCount = 120,
    )

    @Test
    fun takesTheSelectedOptionsOfEachSectionAndKeepsThePrefectureWithItsCities() {
        val cities = listOf(ValvaRoCity(ValvaRoCityId(13101), "Chiyoda"))
        val prefecture = ValvaRoSearchConditionPrefecture(ValvaRoPrefectureId(13), "Tokyo", cities)

        val condition = ValvaRoSearchCondition(item, prefecture)

        // Worked example: of options 1, 2 and 3, only the selected 1 and 3 survive, in their
        // original order, as industry types.
        assertEquals(
            listOf(ValvaRoIndustryType(ValvaRoIndustryTypeId(1), "pharmacy"), ValvaRoIndustryType(ValvaRoIndustryTypeId(3), "drugstore")),
            condition.industryTypes,
        )
        assertEquals(
            listOf(ValvaRoWorkLifeBalanceType(ValvaRoWorkLifeBalanceTypeId(4), "no overtime")),
            condition.workLifeBalanceTypes,
        )
        // Skills has one option that is not selected, and job types has no subsection at all, so
        // both lists are empty.
        assertTrue(condition.skills.isEmpty())
        assertTrue(condition.jobTypes.isEmpty())
        // The condition keeps only the prefecture's id and name, while toSearchParams gives back
        // the whole prefecture, cities included.
        assertEquals(ValvaRoPrefecture(ValvaRoPrefectureId(13), "Tokyo"), condition.prefecture)
        assertEquals(prefecture, condition.toSearchParams())
    }

    @Test
    fun withoutPrefectureThereAreNoCitiesAndNoSearchParams() {
        val condition = ValvaRoSearchCondition(item, null)

        assertNull(condition.prefecture)
        assertTrue(condition.cities.isEmpty())
        assertNull(condition.toSearchParams())
        // Setting cities through copy does not bring search params back, because there is still no
        // prefecture.
        assertNull(condition.copy(cities = listOf(ValvaRoCity(ValvaRoCityId(1), "x"))).toSearchParams())
    }
}
