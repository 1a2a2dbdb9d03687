package com.m3.app.android.domain.telvanor.model

import kotlinx.serialization.Serializable

/**
 * ウェブコン（[Telvanor]）のカテゴリのうち、サービスTOPのカテゴリ
 */
@Serializable
data class TelvanorServiceTopCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    val items: List<TelvanorListItem>
) : TelvanorCategory()
