/*
 * Checks that ValvaRoSearchItemSectionItemJson.toSearchConditionSection maps the API key to a
 * section id, uses the name as title only when showTitle is true, and turns options into
 * unselected ones; an unknown key throws. The json helper builds one section with the single
 * option 5 and varies only the key.
 */
package valvaro

import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionOptionId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId
import com.m3.app.android.infra.api.ConvertException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class ValvaRoSearchItemSectionItemJsonTest {
    private fun json(key: String) = ValvaRoSearchItemSectionItemJson(
        key = key,
        name = "Specialty",
        options = listOf(ValvaRoSearchItemSectionItemOptionJson(5, "oncology")),
    )

    @Test
    fun apiKeyBecomesTheSectionIdAndOptionsStartUnselected() {
        val subSection = json("specialtyTypes").toSearchConditionSection(showTitle = true)
        // The key specialtyTypes maps to JobType.
        assertEquals(ValvaRoSearchConditionSectionId.JobType, subSection.id)
        assertEquals("Specialty", subSection.title)
        assertEquals(ValvaRoSearchConditionOptionId(5), subSection.options.single().id)
        assertEquals(false, subSection.options.single().isSelected)

        // The key positionTypes maps to IndustryType; passing false by position is the same as
        // showTitle = false.
        assertEquals(ValvaRoSearchConditionSectionId.IndustryType, json("positionTypes").toSearchConditionSection(false).id)
        // With showTitle false, the section has no title (null) even though a name is given.
        assertNull(json("positionTypes").toSearchConditionSection(showTitle = false).title)
    }

    @Test
    fun unknownApiKeyIsRejected() {
        // No section id matches "salary", so the conversion throws SearchConditionSubSection.
        assertThrows(ConvertException.ValvaRo.SearchConditionSubSection::class.java) {
            json("salary").toSearchConditionSection(showTitle = true)
        }
    }
}
