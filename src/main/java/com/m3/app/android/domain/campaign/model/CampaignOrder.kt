package com.m3.app.android.domain.campaign.model

/**
 * The order of the campaign list. DispPriority leaves the order to the server and is the default.
 */
enum class CampaignOrder {
    DispPriority,
    Reward,
    AmazonGift,
    ;

    companion object {
        val Default = DispPriority
    }
}
