package com.m3.app.android.domain.telvanor.model

import android.net.Uri
import kotlinx.serialization.Serializable
import serializer.UriSerializer

/**
 * ウェブコン（[Telvanor]）のカテゴリのうち、注意カテゴリ
 */
@Serializable
data class TelvanorPrecautionsCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    @Serializable(with = UriSerializer::class)
    val url: Uri
) : TelvanorCategory()
