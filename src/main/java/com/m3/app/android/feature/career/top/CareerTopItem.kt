/*
 * Declares the four row kinds of the career top list; as a sealed interface, a when over it can
 * cover every kind without an else branch.
 */
package com.m3.app.android.feature.career.top

import career.model.CareerListItem

/**
 * キャリアトップリストのアイテム型定義
 */
internal sealed interface CareerTopItem {
    /** カスタマイズエリア */
    data class CustomizeAreaItem(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : CareerTopItem

    data class SectionHeaderItem(val title: String) : CareerTopItem

    data class JobPositionItem(val jobPosition: CareerListItem.JobPosition) : CareerTopItem

    data class AppLinkItem(val appLink: CareerListItem.AppLink) : CareerTopItem
}
