package com.m3.app.android.feature.career.top

import career.CareerListItem

/**
 * キャリアトップリストのアイテム型定義
 */
internal sealed interface CareerTopItem {
    /** カスタマイズエリア */
    data class CustomizeArea(
        val customizeArea: com.m3.app.android.domain.customizearea.CustomizeArea,
        val key: String,
    ) : CareerTopItem

    /**
     * A titled header row that separates groups of rows in the list.
     */
    data class SectionHeader(val title: String) : CareerTopItem

    data class JobPosition(val jobPosition: CareerListItem.JobPosition) : CareerTopItem

    data class AppLink(val appLink: CareerListItem.AppLink) : CareerTopItem
}
