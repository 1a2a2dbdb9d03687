/*
 * Tests that the customize-area repository asks for several banner display sites in one
 * getCppViewMulti call and splits the returned JSON object by site. The fake API records each
 * request and returns a fixed body. The tests check the joined site codes, that malformed entries
 * and sites missing from the response are left out, and that a site whose value is not an array
 * fails the fetch.
 */
package com.m3.app.android.infra.repository

import app.api.CppViewApi
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.InHouseBannerDisplaySite
import com.m3.app.android.domain.customizearea.MtBannerDisplaySite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomizeAreaRepositoryImplTest {

    /**
     * A complete banner entry. params defaults to JSON null, and the first test passes an object
     * with a bannerTypeLabel.
     */
    private fun entry(groupId: Int, params: String = "null") = """
        {"categoryId": 1, "groupId": $groupId, "text": "t", "serviceInfo": "s",
         "onePointImageUrl": "https://www.example/i.png", "detailUrl": "https://www.example/d",
         "viewLogUrl": "https://www.example/v", "clickLogUrl": "https://www.example/c",
         "replaceAfterTap": false, "params": $params}
    """

    /**
     * Records each request as "codes from" and always answers with the given body parsed as a JSON
     * object.
     */
    private fun repository(body: String, asked: MutableList<String> = mutableListOf()) = CustomizeAreaRepositoryImpl(
        object : CppViewApi {
            override suspend fun getCppViewMulti(displaySiteCodeList: String, from: String): JsonObject {
                asked += "$displaySiteCodeList $from"
                return Json.parseToJsonElement(body).jsonObject
            }
        },
        OkHttpClient(),
        Dispatchers.Unconfined,
    )

    @Test
    fun sitesAreAskedInOneRequestAndBadEntriesAndMissingSitesAreLeftOut() = runBlocking {
        val asked = mutableListOf<String>()
        // The top list holds one valid entry and one with a string groupId and no other fields.
        val body = """{"app_m3com_top_list": [${entry(1, """{"bannerTypeLabel": "PR"}""")}, {"groupId": "broken"}]}"""

        val result = repository(body, asked).fetchMtBanners(
            listOf(MtBannerDisplaySite.Top, MtBannerDisplaySite.BraviRoTop, MtBannerDisplaySite.Top),
            "top",
        )

        // One request whose codes are joined with "." in the given order, with the duplicate Top
        // kept, followed by the from argument.
        assertEquals(listOf("app_m3com_top_list.app_m3com_clinical_01_limited.app_m3com_top_list top"), asked)
        val banners = (result as Result.Success).value
        // BraviRoTop is missing from the response, so it gets no key, and the duplicate Top yields
        // one key.
        assertEquals(setOf(MtBannerDisplaySite.Top), banners.keys)
        // The broken entry is skipped; the valid one stays.
        assertEquals(listOf(CustomizeAreaGroupId(1)), banners.getValue(MtBannerDisplaySite.Top).map { it.groupId })
        // The entry's params.bannerTypeLabel becomes bannerTypeText.
        assertEquals("PR", banners.getValue(MtBannerDisplaySite.Top)[0].bannerTypeText)
    }

    @Test
    fun aSiteWhoseValueIsNoArrayFailsTheWholeFetch() = runBlocking {
        // The site's value is an object instead of an array.
        val result = repository("""{"app_m3com_top_m2plus_limited": {"groupId": 1}}""")
            .fetchInHouseBanners(listOf(InHouseBannerDisplaySite.TopM2Plus), "top")
        assertTrue(result is Result.Failure)
    }
}
