package com.m3.app.android.domain.dorranex.model

import com.m3.app.android.domain.customizearea.CustomizeAreaGroupId
import kotlinx.serialization.Serializable

/**
 * カテゴリクラス
 * @param id カテゴリID
 * @param name カテゴリ名
 * @param shortName カテゴリ短縮名
 * @param messages カテゴリ内のお知らせ一覧
 * @param unreadCount 未読の総数
 * @param readableMore 次ページが読み込み可能か
 * @param customizeAreaGroupId カスタマイズエリアグループID
 */
@Serializable
data class DorranexCategory(
    val id: DorranexCategoryId,
    val name: String,
    val shortName: String,
    val messages: List<DorranexListItem>,
    val unreadCount: Int,
    val readableMore: Boolean,
    val customizeAreaGroupId: CustomizeAreaGroupId? = null
)
