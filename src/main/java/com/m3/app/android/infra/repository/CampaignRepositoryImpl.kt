/*
 * Loads the campaign list and the list of filter services from CampaignApi and turns the JSON
 * replies into domain models, each through its own Store built with createCache. The two public
 * fetch methods always call fresh on their Store. They wrap the converted data in Result.Success
 * and turn every other error into Result.Failure, but let cancellation pass through. The list
 * Store is keyed by a value object that holds the service codes and the sort order, so each
 * combination of filter and order is its own key.
 */
package com.m3.app.android.infra.repository

import app.api.CampaignApi
import campaign.reward.CampaignListItem
import campaign.reward.CampaignReward
import campaign.reward.CampaignRewardActionPoint
import campaign.reward.CampaignRewardActionPointRange
import campaign.reward.CampaignRewardAmazonGiftCard
import campaign.reward.CampaignRewardM3Point
import campaign.reward.CampaignRewardM3PointRange
import campaign.reward.CampaignRewardNormal
import campaign.reward.CampaignRewardOther
import campaign.reward.CampaignRewardRange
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

internal class CampaignRepositoryImpl @Inject constructor(
    private val campaignService: CampaignApi,
) : CampaignRepository {

    /**
     * The fetcher sends the filter's raw code strings, or null when no filter is given, and maps
     * each JSON item to a CampaignListItem.
     */
    private val getListItemsStore: Store<GetListItemsParams, List<CampaignListItem>> by createCache { params ->
        val response = campaignService.getCampaignList(
            serviceCodes = params.filterServiceCodes?.map { it.value },
            sort = when (params.order) {
                // Display priority sends no sort value at all, for example CampaignOrder.Reward
                // sends "reward" but DispPriority leaves sort null.
                CampaignOrder.DispPriority -> null
                CampaignOrder.Reward -> "reward"
                CampaignOrder.AmazonGift -> "amazongift"
            }
        )

        // A single item with a reward that can't be converted throws out of this map, so the whole
        // fetch fails rather than dropping that item.
        response.campaignList.map { jsonItem ->
            // A normal or range reward with an unknown point type falls through to the next reward kind.
            val reward: CampaignReward? = jsonItem.reward?.run {
                // The reward kinds are tried in a fixed order: normal, then range, then Amazon
                // gift, then other. The first one that gives a value wins, and a missing reward
                // object leaves reward null without throwing.
                normal?.let { json ->
                    when (json.pointType) {
                        "action" -> CampaignRewardActionPoint(Point.ActionPoint(json.point))
                        "m3point" -> CampaignRewardM3Point(Point.M3Point(json.point))
                        else -> null
                    }?.let { detail -> CampaignRewardNormal(json.prefix, json.suffix, detail) }
                }
                    ?: range?.let { json ->
                        when (json.pointType) {
                            "action" -> CampaignRewardActionPointRange(
                                Point.ActionPoint(json.point.from),
                                Point.ActionPoint(json.point.to),
                            )
                            "m3point" -> CampaignRewardM3PointRange(
                                Point.M3Point(json.point.from),
                                Point.M3Point(json.point.to),
                            )
                            else -> null
                        }?.let { detail -> CampaignRewardRange(json.prefix, json.suffix, detail) }
                    }
                    ?: amazonGift?.let { CampaignRewardAmazonGiftCard(it.text) }
                    ?: other?.let { CampaignRewardOther(it.text) }
                    ?: throw ConvertException.Campaign("Failed to convert CampaignRewardJson to CampaignReward.\n$this", null)
            }
            CampaignListItem(
                id = CustomizeAreaGroupId(jsonItem.groupId),
                title = jsonItem.title,
                serviceName = jsonItem.serviceName,
                reward = reward,
                timeBasedLabel = jsonItem.timeBasedLabel,
                endDateTime = jsonItem.endTime,
                thumbnailUrl = jsonItem.thumbnailUrl,
                viewLogUrl = jsonItem.viewLogUrl,
                clickLogUrl = jsonItem.clickLogUrl,
                detailUrl = jsonItem.detailUrl,
            )
        }
    }

    /**
     * There is only the single Unit key, so this Store holds one list of filter services.
     */
    private val getFilterServicesStore: Store<Unit, List<CampaignFilterService>> by createCache { _: Unit ->
        val response = campaignService.getFilterServiceList()
        response.services.map { json -> CampaignFilterService(CampaignFilterServiceCode(json.code), json.name) }
    }

    /**
     * The fresh extension from Store5 asks for new data for the key instead of serving a cached
     * value.
     */
    override suspend fun fetchFilterServices(): Result<List<CampaignFilterService>> = try {
        val data = getFilterServicesStore.fresh(Unit)
        Result.Success(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * As a data class it compares by value, so equal code lists and order give the same Store key;
     * a null filter and an empty list are different keys.
     */
    private data class GetListItemsParams(
        val filterServiceCodes: List<CampaignFilterServiceCode>?,
        val order: CampaignOrder,
    )

    override suspend fun fetchListItems(
        filterServices: List<CampaignFilterService>?,
        order: CampaignOrder,
    ): Result<List<Any>> = try {
        /**
         * Only the codes of the chosen services go into the key, so services with the same code
         * and a different name give the same key.
         */
        val data = getListItemsStore.fresh(GetListItemsParams(filterServices?.map { it.code }, order))
        Result.Success(data)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }
}
