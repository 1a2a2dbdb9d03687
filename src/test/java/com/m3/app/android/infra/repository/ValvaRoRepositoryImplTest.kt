/*
 * Tests ValvaRoRepositoryImpl end to end under Robolectric. A real Retrofit PCareerService,
 * decoding with the app's json, talks to a StandInServer that answers requests from files in a
 * temporary folder. Each test writes the JSON its calls read with serve(), calls one repository
 * method and checks the mapped domain values; a request with no file behind it comes back as an
 * HTTP error. JUnit builds a fresh instance, folder and server for each test, and tearDown()
 * closes and deletes them.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.PCareerService
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.valvaro.model.ValvaRoEmploymentTypeId
import com.m3.app.android.domain.valvaro.model.ValvaRoJobPositionTag
import com.m3.app.android.domain.valvaro.model.ValvaRoPscId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchCondition
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchConditionSectionId
import com.m3.app.android.domain.valvaro.model.ValvaRoSearchResultOrder
import com.m3.app.android.infra.api.json
import com.m3.app.android.infra.local.CacheStorage
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ValvaRoRepositoryImplTest {
    private val data: File = Files.createTempDirectory("valvaro").toFile()
    private val server = StandInServer(data, 0)
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Retrofit rejects a base URL that does not end in '/', hence the added slash; the converter
     * uses the app's own json, so decoding rules match the app's.
     */
    private val repository = ValvaRoRepositoryImpl(
        Retrofit.Builder()
            .baseUrl(server.baseUrl() + "/")
            .client(OkHttpClient())
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(PCareerService::class.java),
        storage,
    )

    /**
     * A search condition with its first argument null and every list empty, used wherever a test
     * needs nothing selected.
     */
    private val noCondition = ValvaRoSearchCondition(
        null, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
        emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
    )

    private fun serve(path: String, body: String) {
        // Creates the folders of a nested path such as pcareer/v1 before writing, and overwrites
        // any earlier body for the same path.
        File(data, path).apply { parentFile!!.mkdirs() }.writeText(body)
    }

    @After
    fun tearDown() {
        server.close()
        data.deleteRecursively()
    }

    @Test
    fun searchPositionsMapToJobPositionsWithTheNewTagFirst() = runBlocking {
        serve(
            "pcareer/v1/searchPositions.json",
            """{"pscId":7,"readableMore":true,"positionCount":31,"positions":[
              {"id":1,"isNew":true,"positionTypes":[{"id":3,"name":"Pharmacy"}],
               "employmentTypes":[{"id":1,"name":"Full time"}],"catchCopy":"Catch","salaryRemarks":"5M",
               "workingTime":"9-18","holiday":"Sat/Sun","prefecture":{"id":13,"name":"Tokyo"},
               "cityName":"Chiyoda","url":"https://job.example/1"}]}""",
        )

        val item = (repository.getSearchPositions(null, ValvaRoSearchResultOrder.Recommend, noCondition, 20)
            as Result.Success).value

        assertEquals(ValvaRoPscId(7), item.pscId)
        assertEquals(31, item.jobPositionCount)
        // With no page asked for (null) and readableMore true, the next page number comes out as
        // 2.
        assertEquals(2, item.nextPageNum)
        val position = item.jobPositions.single()
        // The isNew flag becomes UnspecifiedJobPositionTag at the front, followed by the
        // employment type and then the position type, although the JSON lists positionTypes first.
        assertEquals(
            listOf(
                ValvaRoJobPositionTag.UnspecifiedJobPositionTag,
                ValvaRoJobPositionTag.OtherJobPositionTag("Full time"),
                ValvaRoJobPositionTag.OtherJobPositionTag("Pharmacy"),
            ),
            position.tags,
        )
        assertEquals("5M", position.salary)
        assertEquals("Tokyo", position.prefectureName)
        assertEquals("https://job.example/1", position.detailUrl.toString())
    }

    @Test
    fun searchConditionSectionsPutTheUntitledMainItemFirstAndSkipUnknownKeys() = runBlocking {
        serve(
            "pcareer/v1/searchItemSections.json",
            """[{"name":"Conditions",
               "mainItem":{"key":"incomeRanges","name":"Income","options":[{"id":1,"name":"3M-"}]},
               "subItems":[{"key":"skills","name":"Skills","options":[{"id":5,"name":"Home care"}]},
                           {"key":"unknown","name":"Other","options":[]}]}]""",
        )
        // getSearchConditionItem also requests the count, so both files are served.
        serve("pcareer/v1/positionCount.json", """{"positionCount":42}""")

        val item = (repository.getSearchConditionItem(noCondition) as Result.Success).value

        assertEquals(42, item.jobPositionCount)
        val section = item.sections.single()
        assertEquals("Conditions", section.title)
        // The mainItem (incomeRanges) becomes the first subsection, with a null title, followed by
        // the subItems in order; the "unknown" key maps to no section id and is dropped.
        assertEquals(
            listOf(ValvaRoSearchConditionSectionId.IncomeRange, ValvaRoSearchConditionSectionId.Skill),
            section.subSections.map { it.id },
        )
        assertEquals(listOf(null, "Skills"), section.subSections.map { it.title })
        assertEquals(false, section.subSections[1].options.single().isSelected)
    }

    @Test
    fun theTestLandingPageReadsTheV2ListsAndFallsBackToTheFirstEmploymentType() = runBlocking {
        serve("pcareer/v1/premiumLpContents.json", """{"text":"Promo","jobPositions":[],"preparedPhone":"0312345678"}""")
        // defaultEmploymentTypeId 9 matches no listed type, so the repository falls back to the
        // first one, id 1, as checked below.
        serve(
            "pcareer/v2/employmentTypes.json",
            """{"defaultEmploymentTypeId":9,"employmentTypes":[{"id":1,"name":"Full time"},{"id":2,"name":"Part time"}]}""",
        )
        serve("pcareer/v1/prefectures.json", """{"defaultPrefectureId":13,"prefectures":[{"id":13,"name":"Tokyo"}]}""")
        serve("pcareer/v1/cities.json", """{"defaultCityId":101,"cities":[{"id":101,"name":"Chiyoda"}]}""")
        serve("pcareer/v2/wishfulTimes.json", """{"defaultWishfulTimeId":2,"wishfulTimes":[{"id":2,"name":"Morning"}]}""")

        // With isTestTarget = true the repository reads the v2 employment types and wishful times;
        // only those v2 files are served, so a v1 request for them would 404 and the Success cast
        // would fail.
        val contents = (repository.getPremiumLpContents("c1", isTestTarget = true) as Result.Success).value

        assertEquals(ValvaRoEmploymentTypeId(1), contents.defaultEmploymentTypeId)
        assertEquals("Promo", contents.promotionText)
        assertEquals("0312345678", contents.defaultPhoneNumber)
        assertEquals(listOf("Tokyo"), contents.prefectures.map { it.name })
        assertEquals(listOf("Chiyoda"), contents.cities.map { it.name })
        assertEquals(listOf("Morning"), contents.preferredTimes.map { it.name })
    }

    @Test
    fun anHttpErrorBecomesAFailure() = runBlocking {
        // No positionCount.json is served here, so the server answers 404, which the repository
        // turns into a Failure carrying AppException.Api.NotFound.
        val result = repository.getJobPositionCount(noCondition)

        assertTrue((result as Result.Failure).cause is AppException.Api.NotFound)
    }

    @Test
    fun categoriesSkipAnElementThatFailsToDecodeAndAreCachedUntilCleared() = runBlocking {
        // The second element has only an id and fails to decode; the repository drops it rather
        // than failing the whole list.
        serve(
            "pcareer/v1/pcareerTop.json",
            """[{"id":2,"name":"Latest","shortName":"New","readableMore":false,
                 "content":{"positionCount":3,"searchHistories":[],
                            "recommendedPositions":{"positions":[],"readableMore":false}}},
                {"id":3}]""",
        )

        val categories = (repository.getAllCategories() as Result.Success).value
        assertEquals(listOf(2), categories.map { it.id })
        assertEquals(3, categories[0].content.positionCount)

        // The cache round-trips through CacheStorage and compares equal; clearCareerList() empties
        // it, after which getCategoriesCache() answers null.
        repository.updateCategoriesCache(categories)
        assertEquals(categories, repository.getCategoriesCache())
        repository.clearCareerList()
        assertNull(repository.getCategoriesCache())
    }
}
