/*
 * Wraps a filter code string that kotlinx.serialization writes as the plain string, and fixes its
 * Java serialization version.
 */
package com.m3.app.android.domain.campaign.model

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CampaignFilterServiceCode(val value: String) : java.io.Serializable {
    companion object {
        private const val serialVersionUID = -13566L
    }
}
