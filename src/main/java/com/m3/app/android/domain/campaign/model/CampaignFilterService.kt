/*
 * A filter choice whose code and display name serialize through kotlinx.serialization.
 */
package com.m3.app.android.domain.campaign.model

import kotlinx.serialization.Serializable

@Serializable
data class CampaignFilterService(
    val code: CampaignFilterServiceCode,
    val name: String
)
