/*
 * Tests how the campaign repository maps list JSON to domain items, through a FakeApi that records
 * the service codes and sort it receives. It covers reward mapping by kind and point type, the
 * sort string sent for each CampaignOrder, decoding of a reward object with the shared json
 * instance, and a reward with no kind, which fails the whole fetch.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import app.api.CampaignApi
import campaign.CampaignFilterServiceJson
import campaign.CampaignFilterServiceListJson
import campaign.CampaignListItemJson
import campaign.CampaignListJson
import campaign.CampaignRewardJson
import campaign.CampaignRewardNormalJson
import campaign.CampaignRewardOtherJson
import campaign.CampaignRewardRangeJson
import campaign.CampaignRewardRangePointJson
import campaign.reward.CampaignListItem
import campaign.reward.CampaignRewardActionPoint
import campaign.reward.CampaignRewardM3PointRange
import campaign.reward.CampaignRewardNormal
import campaign.reward.CampaignRewardOther
import campaign.reward.CampaignRewardRange
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.infra.api.json
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CampaignRepositoryImplTest {
    /**
     * Title and URLs carry the group id so each item can be told apart. reward may be null.
     */
    private fun item(groupId: Int, reward: CampaignRewardJson?) = CampaignListItemJson(
        groupId = groupId,
        thumbnailUrl = Uri.parse("https://www.example/t$groupId.png"),
        title = "campaign $groupId",
        serviceName = "service",
        detailUrl = Uri.parse("https://www.example/d$groupId"),
        viewLogUrl = Uri.parse("https://www.example/v$groupId"),
        clickLogUrl = Uri.parse("https://www.example/c$groupId"),
        reward = reward,
    )

    private class FakeApi(val items: List<CampaignListItemJson>) : CampaignApi {
        // One (serviceCodes, sort) pair per getCampaignList call, nulls included, so tests can
        // check exactly what the repository sent.
        val requests = mutableListOf<Pair<List<String>?, String?>>()

        override suspend fun getCampaignList(serviceCodes: List<String>?, sort: String?): CampaignListJson {
            requests += serviceCodes to sort
            return CampaignListJson(items)
        }

        // Answers with a single "news" service. No test here asserts on it.
        override suspend fun getFilterServiceList() =
            CampaignFilterServiceListJson(listOf(CampaignFilterServiceJson("news", "News")))
    }

    @Test
    fun rewardsAreMappedByKindAndPointTypeAndTheOrderIsSentAsSort() = runBlocking {
        // Four items: an action-point normal reward, an m3point range, a "coin" normal reward that
        // also has an other reward, and no reward at all.
        val api = FakeApi(
            listOf(
                item(1, CampaignRewardJson(normal = CampaignRewardNormalJson("up to", "pt", 10, "action"))),
                item(2, CampaignRewardJson(range = CampaignRewardRangeJson(null, null, CampaignRewardRangePointJson(5, 50), "m3point"))),
                // A normal reward of an unknown point type falls through to the next kind.
                item(3, CampaignRewardJson(normal = CampaignRewardNormalJson(null, null, 1, "coin"), other = CampaignRewardOtherJson("gift"))),
                item(4, null),
            ),
        )
        val repository = CampaignRepositoryImpl(api)

        val services = listOf(CampaignFilterService(CampaignFilterServiceCode("news"), "News"))
        val items = (repository.fetchListItems(services, CampaignOrder.Reward) as Result.Success).value
            .map { it as CampaignListItem }

        // "action" gives an action point, the m3point range gives M3Point bounds 5 and 50, item 3
        // falls through to its other reward "gift", and a missing reward stays null instead of
        // failing the item.
        assertEquals(
            listOf(
                CampaignRewardNormal("up to", "pt", CampaignRewardActionPoint(Point.ActionPoint(10))),
                CampaignRewardRange(null, null, CampaignRewardM3PointRange(Point.M3Point(5), Point.M3Point(50))),
                CampaignRewardOther("gift"),
                null,
            ),
            items.map { it.reward },
        )
        // Items keep the order the API returned them in.
        assertEquals(listOf(1, 2, 3, 4), items.map { it.id.value })
        // The filter services are sent as their code strings, and CampaignOrder.Reward is sent as
        // "reward".
        assertEquals(listOf(listOf("news") to "reward"), api.requests)

        repository.fetchListItems(null, CampaignOrder.DispPriority)
        // A null service list is passed on as null, and DispPriority sends no sort at all.
        assertEquals(null to null, api.requests.last())
    }

    @Test
    fun aListItemDecodesItsRewardAsTheRewardJsonOfKinds() {
        // The normal reward JSON holds only point and pointType, so its other two fields must
        // decode as null.
        val decoded = json.decodeFromString(
            CampaignListJson.serializer(),
            """{"campaignList":[{"groupId":1,"thumbnailUrl":"https://www.example/t.png","title":"t","serviceName":"s",
            "detailUrl":"https://www.example/d","viewLogUrl":"https://www.example/v","clickLogUrl":"https://www.example/c",
            "reward":{"normal":{"point":10,"pointType":"action"}}}]}""",
        )
        assertEquals(CampaignRewardNormalJson(null, null, 10, "action"), decoded.campaignList.single().reward?.normal)
    }

    @Test
    fun aRewardOfNoKnownKindFailsTheWholeList() = runBlocking {
        // Item 1's null reward is accepted, but item 2's CampaignRewardJson sets no kind.
        val api = FakeApi(listOf(item(1, null), item(2, CampaignRewardJson())))
        val result = CampaignRepositoryImpl(api).fetchListItems(null, CampaignOrder.DispPriority)
        // The conversion error fails the whole list instead of leaving item 2 out.
        assertTrue(result is Result.Failure)
    }
}
