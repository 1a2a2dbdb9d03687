package com.m3.app.android.infra.repository

import app.api.CampaignApi
import campaign.reward.Campaign
import campaign.CampaignReward
import campaign.CampaignRewardActionPoint
import campaign.reward.CampaignRewardActionPointRange
import campaign.reward.CampaignRewardAmazonGiftCard
import campaign.reward.CampaignRewardM3Point
import campaign.reward.CampaignRewardM3PointRange
import campaign.CampaignRewardNormal
import campaign.CampaignRewardOther
import campaign.CampaignRewardRange
import com.m3.app.android.domain.campaign.CampaignRepository
import com.m3.app.android.domain.campaign.model.CampaignFilterService
import com.m3.app.android.domain.campaign.model.CampaignFilterServiceCode
import com.m3.app.android.domain.campaign.model.CampaignOrder
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.infra.api.ConvertException
import app.core.createCache
import app.core.toAppException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

class CampaignRepositoryImpl @Inject constructor(
    private val campaignService: CampaignApi,
) : CampaignRepository {

    /**
     * Each item is mapped to the domain model inside the fetcher, so a conversion error surfaces
     * from fresh and becomes a Failure.
     */
    private val getListItemsStore: Store<GetListItemsParams, List<Campaign>> by createCache { params ->
        val response = campaignService.getCampaignList(
            filterServiceCodes = params.filterServiceCodes?.map { it.value },
            orderType = when (params.order) {
                // Display priority sends no order type, leaving the ordering to the server
                // default.
                CampaignOrder.DispPriority -> null
                CampaignOrder.Reward -> "reward"
                CampaignOrder.AmazonGift -> "amazongift"
            }
        )

        response.campaignList.map { jsonItem ->
            // A normal or range reward with an unknown point type falls through to the next reward kind.
            val reward: CampaignReward? = jsonItem.reward?.run {
                // Kinds are tried in order normal, range, amazonGift, other; the first that yields
                // a value wins. If none does, conversion throws, which fails the whole list rather
                // than dropping the item.
                normal?.let { json ->
                    when (json.type) {
                        "action" -> CampaignRewardActionPoint(Point.ActionPoint(json.value))
                        "m3point" -> CampaignRewardM3Point(Point.M3Point(json.value))
                        else -> null
                    }?.let { detail -> CampaignRewardNormal(json.prefix, json.suffix, detail) }
                }
                    ?: range?.let { json ->
                        when (json.type) {
                            "action" -> CampaignRewardActionPointRange(
                                Point.ActionPoint(json.values.min),
                                Point.ActionPoint(json.values.max),
                            )
                            "m3point" -> CampaignRewardM3PointRange(
                                Point.M3Point(json.values.min),
                                Point.M3Point(json.values.max),
                            )
                            else -> null
                        }?.let { detail -> CampaignRewardRange(json.prefix, json.suffix, detail) }
                    }
                    ?: amazonGift?.let { CampaignRewardAmazonGiftCard(it.text) }
                    ?: other?.let { CampaignRewardOther(it.text) }
                    ?: throw ConvertException.Campaign("Failed to convert CampaignRewardJson to CampaignReward.\n$this")
            }
            Campaign(
                groupId = CustomizeAreaGroupId(jsonItem.groupId),
                title = jsonItem.title,
                serviceName = jsonItem.serviceName,
                reward = reward,
                timeBasedLabel = jsonItem.timeBasedLabel,
                endTime = jsonItem.endTime,
                thumbnailUrl = jsonItem.thumbnailUrl,
                viewLogUrl = jsonItem.viewLogUrl,
                clickLogUrl = jsonItem.clickLogUrl,
                detailUrl = jsonItem.detailUrl,
            )
        }
    }

    private val getFilterServicesStore: Store<Unit, List<CampaignFilterService>> by createCache {
        val response = campaignService.getFilterServiceList()
        response.services.map { json -> CampaignFilterService(CampaignFilterServiceCode(json.code), json.name) }
    }

    override suspend fun fetchFilterServices(): Result<List<CampaignFilterService>> = try {
        // The filter list is keyed by Unit, so there is a single cache entry that every call
        // refreshes.
        val data = getFilterServicesStore.fresh(Unit)
        Result.Success(data)
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being turned into a Failure by
        // the Throwable catch below.
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Data class so equal filter and order values compare equal as a Store key; a null filter list
     * and an empty one are different keys.
     */
    private data class GetListItemsParams(
        val filterServiceCodes: List<CampaignFilterServiceCode>?,
        val order: CampaignOrder,
    )

    override suspend fun fetchListItems(
        filterServiceCodes: List<CampaignFilterServiceCode>?,
        order: CampaignOrder,
    ): Result<List<Campaign>> = try {
        /**
         * fresh always fetches from the network, so the cache never serves a stale list here; the
         * params data class is the cache key.
         */
        val data = getListItemsStore.fresh(GetListItemsParams(filterServiceCodes, order))
        Result.Success(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
