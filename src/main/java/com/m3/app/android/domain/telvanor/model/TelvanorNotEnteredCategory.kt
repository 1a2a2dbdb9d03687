package com.m3.app.android.domain.telvanor.model

import com.m3.app.android.domain.common.Point
import kotlinx.serialization.Serializable

/**
 * ウェブコン（[Telvanor]）のカテゴリのうち、未入力カテゴリ
 */
@Serializable
data class TelvanorNotEnteredCategory(
    override val id: TelvanorCategoryId,
    override val name: String,
    override val shortName: String,
    val maxActionPoint: Point.ActionPoint,
    val items: List<TelvanorListItem>
) : TelvanorCategory()
