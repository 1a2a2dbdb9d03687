/*
 * Holds one customize-area item as a serializable value: its group and category, an optional
 * expiry that CustomizeAreaList checks against its clock, display text and image, and the detail,
 * view-log and click-log links it exposes through two interfaces.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri
import java.time.ZonedDateTime
import kotlinx.serialization.Serializable
import serializer.UriSerializer
import serializer.ZonedDateTimeSerializer

@Serializable
data class CustomizeArea(
    val groupId: CustomizeAreaGroupId,
    val categoryId: CustomizeAreaCategoryId,
    @Serializable(with = ZonedDateTimeSerializer::class)
    val expiredDateTime: ZonedDateTime?,
    val deadline: String?,
    val text: String,
    val serviceInfo: String,
    @Serializable(with = UriSerializer::class)
    val onePointImageUrl: Uri,
    @Serializable(with = UriSerializer::class)
    override val detailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    override val viewLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    override val clickLogUrl: Uri,
    val needsToReplaceAfterTap: Boolean,
) : CustomizeAreaLoggable, HasDetailUrl {
    /**
     * The empty companion gives extension members declared on CustomizeArea.Companion a receiver.
     */
    companion object
}
