package com.m3.app.android.infra.repository

import com.m3.app.android.domain.common.NicknameState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import mapper.fromNickname
import mapper.fromNicknames
import app.community.ui.CommunityPostReplyItem

/**
 * レスしようとする投稿スレッドの情報を取得する。
 */
internal suspend fun CoroutineScope.getPostReplyItemLambda(
    impl: CommunityRepositoryImpl,
    topicId: Int,
): CommunityPostReplyItem {
    // The nickname and category for the topic are fetched concurrently, since neither depends on
    // the other.
    val nicknameJsonDeferred = async {
        impl.api.getNickname(topicId)
    }
    val categoryContainerJsonDeferred = async {
        impl.api.getCategory(topicId)
    }
    val nicknameJson = nicknameJsonDeferred.await()
    val category = categoryContainerJsonDeferred.await().category
    val nickname = nicknameJson.nickname
    // A nickname bound to this topic decides the posting role; without one, the user's nickname
    // list is fetched afterwards.
    return if (nickname != null) {
        CommunityPostReplyItem(
            postingRoleState = NicknameState.fromNickname(nickname),
            isImagePostingAllowed = category.imagePostAllowed,
        )
    } else {
        // This call runs only on the fallback path, after both earlier requests have finished.
        val nicknames = impl.api.getNicknames()
        CommunityPostReplyItem(
            postingRoleState = NicknameState.fromNicknames(nicknames),
            isImagePostingAllowed = category.imagePostAllowed,
        )
    }
}
