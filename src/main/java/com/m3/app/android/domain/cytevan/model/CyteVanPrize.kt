/*
 * Prize data with its M3Point cost and exchangeability; both Uri fields use UriSerializer, as
 * kotlinx.serialization has no built-in Uri serializer.
 */
package com.m3.app.android.domain.cytevan.model

import android.net.Uri
import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable
import serializer.UriSerializer

@Serializable
data class CyteVanPrize(
    val id: CyteVanPrizeId,
    @Serializable(with = UriSerializer::class)
    val pictureUrl: Uri,
    val name: String,
    val isExchangeable: Boolean,
    val point: Point.M3Point,
    @Serializable(with = UriSerializer::class)
    val detailUrl: Uri,
)
