/*
 * Serializable campaign list entry whose URIs and times are converted by the custom UriSerializer
 * and ZonedDateTimeSerializer, not by built-in handling.
 */
package campaign

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

/**
 * startTime, endTime, timeBasedLabel and reward default to null when absent; every other property
 * has no default, so input missing one of them fails to decode.
 */
@Serializable
data class CampaignListItemJson(
    val groupId: Int,
    @Serializable(with = UriSerializer::class)
    val thumbnailUrl: Uri,
    val title: String,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val startTime: ZonedDateTime? = null,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val endTime: ZonedDateTime? = null,
    val timeBasedLabel: String? = null,
    val serviceName: String,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val viewLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    val clickLogUrl: Uri,
    val reward: CampaignRewardJson? = null
)
