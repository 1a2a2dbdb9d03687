package com.m3.app.android.domain.fenvozo.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * DiStationのお薬情報
 *
 * @param brandName 商品名
 * @param genericName 一般名
 * @param medicalEffect 効能(効果)
 * @param thumbnailUrl サムネイルURL
 * @param detailUrl 詳細ページへのURL
 */
@Serializable
data class FenvoZoMedicine(
    val id: FenvoZoMedicineId,
    val brandName: String,
    val genericName: String,
    val medicalEffect: String,
    val thumbnailUrl: @Serializable(with = UriSerializer::class) Uri?,
    val detailUrl: @Serializable(with = UriSerializer::class) Uri,
)
