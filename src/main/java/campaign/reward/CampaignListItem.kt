/*
 * Models one campaign entry as a serializable value. The @SerialName fixes its serialized type
 * name, and its ZonedDateTime and Uri fields go through custom serializers. The three overridden
 * URIs fulfil the logging and detail-link interfaces.
 */
package campaign.reward

import android.net.Uri

import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import com.m3.app.android.domain.customizearea.CustomizeAreaLoggable
import com.m3.app.android.domain.customizearea.HasDetailUrl

import java.time.ZonedDateTime

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * Reward, time label and end date may be null, but every Uri is required.
 */
@Serializable
@SerialName("com.m3.app.android.domain.campaign.model.CampaignListItem")
data class CampaignListItem(
    val id: CustomizeAreaGroupId,
    val title: String,
    val serviceName: String,
    val reward: CampaignReward?,
    val timeBasedLabel: String?,
    @Serializable(ZonedDateTimeSerializer::class)
    val endDateTime: ZonedDateTime?,
    @Serializable(UriSerializer::class)
    val thumbnailUrl: Uri,
    @Serializable(UriSerializer::class)
    override val viewLogUrl: Uri,
    @Serializable(UriSerializer::class)
    override val clickLogUrl: Uri,
    @Serializable(UriSerializer::class)
    override val detailUrl: Uri,
) : CustomizeAreaLoggable, HasDetailUrl {
    companion object
}
