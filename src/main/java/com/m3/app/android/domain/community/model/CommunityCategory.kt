package com.m3.app.android.domain.community.model

import kotlinx.serialization.Serializable

/**
 * One community category with the topics loaded so far. [nextPageNum] is the next topic page to
 * load, and [readableMore] says whether the server may have it.
 */
@Serializable
data class CommunityCategory(
    val id: CommunityCategoryId,
    val name: String,
    val shortName: String,
    val readableMore: Boolean,
    val nextPageNum: Int = 2,
    val topics: List<CommunityListItem>,
)
