package com.m3.app.android.domain.dorranex.model

import kotlinx.serialization.Serializable

/**
 * MRお知らせ一覧
 * @param items MRお知らせの一覧
 * @param readableMore 次ページが読み込み可能か
 */
@Serializable
data class DorranexMrMessageListItems(
    val items: List<DorranexListItem>,
    val readableMore: Boolean
)
