/*
 * Holds one category's items and read-more state for kotlinx serialization; nextPageNum is 2
 * whenever it is not given.
 */
package com.m3.app.android.domain.elravel.model

import kotlinx.serialization.Serializable

@Serializable
data class ElraVelCategory(
    val id: ElraVelCategoryId,
    val name: String,
    /** 絞り込み検索の際のカテゴリ名 */
    val shortName: String,
    /** もっと読む表示 */
    val readableMore: Boolean,
    /** もっと読むを押したとき取得する最初のページ番号 */
    val nextPageNum: Int = 2,
    val items: List<ElraVelListItem>,
)
