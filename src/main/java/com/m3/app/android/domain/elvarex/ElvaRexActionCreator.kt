/*
 * Wraps the ElvaRex repository calls and turns each outcome into an ElvaRexAction that is handed
 * to execute. Plain Int ids from callers are wrapped into ElvaRexArticleId or ElvaRexWriterId
 * before use. The suspend methods (follow, unfollow, readArticle, updateWriterListCategory) run
 * inside the caller's coroutine. The other load and update methods launch on GlobalScope and
 * return at once, so their actions arrive later. Paging methods read nextPageNum, readableMore and
 * items from the category value passed in, so callers must pass the current state.
 */
package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.util.Dispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLog
import app.result.DispatchingUseCase

class ElvaRexActionCreator(
    dispatcher: Dispatcher,
    private val repository: ElvaRexRepository,
) : DispatchingUseCase<ElvaRexAction>(dispatcher) {

    /**
     * Coroutines launched here are not tied to any caller lifecycle and keep running after the
     * caller returns.
     */
    private val globalScope = GlobalScope

    suspend fun followWriter(writerId: Int) {
        try {
            // getOrThrow makes a failed follow skip both the status action and the category
            // refetch, and jump to the catch below.
            repository.followWriter(ElvaRexWriterId(writerId)).getOrThrow()
            execute(
                ElvaRexAction.UpdateWriterFollowStatus(
                    writerId = ElvaRexWriterId(writerId),
                    isFollowing = true,
                ),
            )
            // カテゴリー一覧を再取得して更新
            repository.getCategories().run {
                // A failed refetch is only logged, because the follow itself has already succeeded
                // and been reported.
                when (this) {
                    is Result.Success -> execute(ElvaRexAction.UpdateAllCategories(value))

                    is Result.Failure -> AppLog.error(cause)
                }
            }
        } catch (exception: AppException) {
            // Only AppException is caught here; any other exception goes up to the caller.
            execute(ElvaRexAction.ErrorOccurredOnFollow(exception))
        }
    }

    fun loadAdditionalListItems(category: ElvaRexCategory) {
        // 既に全て読み込んでいる場合は何もしない
        if (category.readableMore.not()) return

        globalScope.launch {
            // The page sent in the action is the same nextPageNum that was requested, taken from
            // the category snapshot.
            repository.getListItems(category.id, category.nextPageNum)
                .onSuccess {
                    execute(
                        ElvaRexAction.AddAdditionalListItems(
                            categoryId = category.id,
                            page = category.nextPageNum,
                            items = it,
                        ),
                    )
                }
                .onFailure { execute(ElvaRexAction.ErrorOccurredOnList(it)) }
        }
    }

    fun loadAdditionalUnreadListItems(category: ElvaRexCategory) {
        // 既に全て読み込んでいる場合は何もしない
        if (category.readableMore.not()) return

        // 末尾の記事IDを取得する
        val lastItem = category.items.lastOrNull() as? ElvaRexListItem.Article
            ?: return

        globalScope.launch {
            // Unread paging is keyed by the id of the last loaded item instead of a page number.
            // If the list is empty or its last entry is not an Article, the method returns above
            // with no request and no action.
            repository.getUnreadListItems(lastItem.id)
                .onSuccess {
                    execute(ElvaRexAction.AddAdditionalUnreadArticleListItems(category.id, it))
                }
                .onFailure { execute(ElvaRexAction.ErrorOccurredOnList(it)) }
        }
    }

    fun loadAdditionalWriterListItems(
        category: ElvaRexCategory,
        isFollowingOnly: Boolean,
    ) {
        // 既に全て読み込んでいる場合は何もしない
        if (category.readableMore.not()) return

        globalScope.launch {
            // The request uses only the page and the follow filter; category.id is used only to
            // tag the resulting action.
            repository.getWriterListItems(category.nextPageNum, isFollowingOnly = isFollowingOnly)
                .onSuccess {
                    execute(
                        ElvaRexAction.AddAdditionalWriterListItems(
                            categoryId = category.id,
                            page = category.nextPageNum,
                            items = it,
                        ),
                    )
                }
                .onFailure {
                    execute(ElvaRexAction.ErrorOccurredOnList(it))
                }
        }
    }

    fun loadDetailItem(articleId: Int) {
        // 記事IDに対応する詳細アイテムを読み込む
        globalScope.launch {
            repository.getDetailItem(ElvaRexArticleId(articleId))
                .onSuccess { execute(ElvaRexAction.UpdateDetailItem(ElvaRexArticleId(articleId), it)) }
                .onFailure { execute(ElvaRexAction.ErrorOccurredOnDetail(it)) }
        }
    }

    fun loadWriterDetailItem(writerId: Int) {
        // 記者IDに対応する詳細アイテムを読み込む
        globalScope.launch {
            repository.getWriterDetailItem(ElvaRexWriterId(writerId))
                .onSuccess {
                    execute(ElvaRexAction.UpdateWriterDetailItem(ElvaRexWriterId(writerId), it))
                }
                .onFailure {
                    execute(ElvaRexAction.ErrorOccurredOnWriterDetail(it))
                }
        }
    }

    /**
     * Runs in the caller's coroutine. On failure it only logs, so no ReadArticle action is
     * emitted.
     */
    suspend fun readArticle(articleId: Int) {
        repository.readArticle(ElvaRexArticleId(articleId))
            .onSuccess {
                execute(ElvaRexAction.ReadArticle(ElvaRexArticleId(articleId)))
            }
            .onFailure {
                AppLog.error(it)
            }
    }

    suspend fun unfollowWriter(writerId: Int) {
        try {
            // Same flow as followWriter, except the status action carries isFollowing = false.
            repository.unfollowWriter(ElvaRexWriterId(writerId)).getOrThrow()
            execute(
                ElvaRexAction.UpdateWriterFollowStatus(
                    writerId = ElvaRexWriterId(writerId),
                    isFollowing = false,
                ),
            )
            // カテゴリー一覧を再取得して更新
            repository.getCategories().run {
                when (this) {
                    is Result.Success -> execute(ElvaRexAction.UpdateAllCategories(value))

                    is Result.Failure -> AppLog.error(cause)
                }
            }
        } catch (exception: AppException) {
            execute(ElvaRexAction.ErrorOccurredOnFollow(exception))
        }
    }

    fun updateAllCategories() {
        // Same request as the refetch after a follow, but here a failure emits ErrorOccurredOnList
        // instead of only being logged.
        globalScope.launch {
            // カテゴリー一覧を取得
            repository.getCategories()
                .onSuccess { execute(ElvaRexAction.UpdateAllCategories(it)) }
                .onFailure { execute(ElvaRexAction.ErrorOccurredOnList(it)) }
        }
    }

    suspend fun updateWriterListCategory(category: ElvaRexCategory, isFollowingOnly: Boolean) {
        // Always requests page 0, whatever category.nextPageNum holds. The follow filter is passed
        // through to both the request and the action.
        repository.getWriterListItems(0, isFollowingOnly = isFollowingOnly)
            .onSuccess {
                execute(
                    ElvaRexAction.UpdateWriterListCategory(category.id, it, isFollowingOnly = isFollowingOnly),
                )
            }
            .onFailure {
                execute(ElvaRexAction.ErrorOccurredOnList(it))
            }
    }
}
