/*
 * Serializable banner record for the customize area, holding a group, service text, an image URI
 * and the detail, view-log and click-log URIs its interfaces require.
 */
package com.m3.app.android.domain.customizearea

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class MtBanner(
    val groupId: CustomizeAreaGroupId,
    val serviceInfo: String,
    @Serializable(with = UriSerializer::class)
    val onePointImageUrl: Uri,
    val bannerTypeText: String?,
    @Serializable(with = UriSerializer::class)
    override val detailUrl: Uri,
    @Serializable(with = UriSerializer::class)
    override val viewLogUrl: Uri,
    @Serializable(with = UriSerializer::class)
    override val clickLogUrl: Uri,
) : CustomizeAreaLoggable, HasDetailUrl
