package valvaro

import com.m3.app.android.domain.valvaro.model.ValvaRoCityId
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryType
import com.m3.app.android.domain.valvaro.model.ValvaRoIndustryTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceType
import com.m3.app.android.domain.valvaro.model.ValvaRoInexperienceTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import com.m3.app.android.domain.valvaro.model.ValvaRoJobType
import com.m3.app.android.domain.valvaro.model.ValvaRoJobTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.infra.api.json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValvaRoSearchJsonTest {
    @Test
    fun searchConditionPairsTheJsonListsWithTheirDomainSections() {
        // The input has no prefecture key, and the lists in selectedOptions are renamed by the
        // mapping: positionTypes becomes industryTypes, specialtyTypes becomes jobTypes and
        // experienceTypes becomes inexperienceTypes.
        val history = json.decodeFromString(
            ValvaRoSearchConditionJson.serializer(),
            """{"pscId":8,"cities":[{"id":131,"name":"Chiyoda"}],"selectedOptions":{
               "positionTypes":[{"id":1,"name":"Pharmacy"}],"employmentTypes":[],"specialtyTypes":[{"id":2,"name":"Oncology"}],
               "incomeRanges":[],"workingCommuteTimes":[],"workEnvironmentTypes":[],"skills":[],"workLifeBalanceTypes":[],
               "experienceTypes":[{"id":3,"name":"New grad"}]}}""",
        ).toDomainModel()

        assertEquals(ValvaRoPscId(8), history.pscId)
        // Since the JSON gives no prefecture, the mapped condition has none.
        assertNull(history.searchCondition.prefecture)
        assertEquals(ValvaRoCityId(131), history.searchCondition.cities.single().id)
        assertEquals(listOf(ValvaRoIndustryType(ValvaRoIndustryTypeId(1), "Pharmacy")), history.searchCondition.industryTypes)
        assertEquals(listOf(ValvaRoJobType(ValvaRoJobTypeId(2), "Oncology")), history.searchCondition.jobTypes)
        assertEquals(listOf(ValvaRoInexperienceType(ValvaRoInexperienceTypeId(3), "New grad")), history.searchCondition.inexperienceTypes)
    }

    @Test
    fun aNewPositionLeadsWithTheUnspecifiedTagThenEmploymentThenPositionTypes() {
        // isNew is true, and the JSON lists positionTypes before employmentTypes, which the tag
        // assertion below depends on.
        val position = json.decodeFromString(
            ValvaRoSearchPositionJson.serializer(),
            """{"id":4,"isNew":true,"positionTypes":[{"id":1,"name":"Pharmacy"}],"employmentTypes":[{"id":2,"name":"Full time"}],
               "catchCopy":"C","salaryRemarks":"S","workingTime":"W","holiday":"H","prefecture":{"id":13,"name":"Tokyo"},
               "cityName":"Chiyoda","url":"https://v.example/4"}""",
        ).toDomainModel()

        // The mapping sets the tag order, not the JSON. The new flag puts
        // UnspecifiedJobPositionTag first, then come employment type names, then position type
        // names.
        assertEquals(
            listOf(
                ValvaRoJobPositionTag.UnspecifiedJobPositionTag,
                ValvaRoJobPositionTag.OtherJobPositionTag("Full time"),
                ValvaRoJobPositionTag.OtherJobPositionTag("Pharmacy"),
            ),
            position.tags,
        )
        // salary is taken from salaryRemarks.
        assertEquals("S", position.salary)
        // The JSON url becomes detailUrl and is compared as text.
        assertEquals("https://v.example/4", position.detailUrl.toString())
    }
}
