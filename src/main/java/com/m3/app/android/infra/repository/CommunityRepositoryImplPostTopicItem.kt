package com.m3.app.android.infra.repository

import com.m3.app.android.domain.community.model.CommunityCategoryId
import app.community.json.CommunityPostableCategory
import json.NicknameResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.community.ui.CommunityPostTopicItem
import app.community.ui.CommunityPostableCategoryItem

/**
 * ニックネームと投稿可能カテゴリの並列取得
 */
private suspend fun CoroutineScope.loadPostTopicItem(repository: CommunityRepositoryImpl): CommunityPostTopicItem {
    // Both loads start before either is awaited, so the two requests run concurrently; a failure
    // in one propagates through this scope and fails the whole item.
    val nicknameResponse = async { repository.loadNicknames() }
    val postableCategoriesResponse = async { repository.loadPostableCategories() }
    return CommunityPostTopicItem(
        nickname = nicknameResponse.await().nicknameState(),
        postableCategories = postableCategoriesResponse.await().map {
            CommunityPostableCategoryItem(
                id = CommunityCategoryId.create(it.id),
                name = it.name,
                allowsToPostImage = it.imagePostAllowed
            )
        }
    )
}
