/*
 * Declares the data source behind ElvaRex: a local category cache plus suspend calls for
 * categories, paged article and writer lists, details, read marking and follow changes. The fetch
 * methods return the same model types the ElvaRexAction cases carry, so a result can be placed
 * straight into an action.
 */
package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalWriterListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId

/**
 * The cache methods give no result to the caller; the others return Result, so a failure comes
 * back as a value for the caller to handle.
 */
interface ElvaRexRepository {
    /**
     * 記事カテゴリーの一覧更新処理。
     */
    suspend fun updateCategoriesCache(list: List<ElvaRexCategory>)

    /**
     * The nullable return lets a missing cache be told apart from a cached empty list.
     */
    suspend fun getCategoriesCache(): List<ElvaRexCategory>?

    suspend fun clearCategoriesCache()

    /**
     * カテゴリー一覧の取得処理。
     */
    suspend fun getCategories(): Result<List<ElvaRexCategory>>

    /**
     * 記事読了処理。
     */
    suspend fun readArticle(articleId: ElvaRexArticleId): Result<Unit>

    /**
     * 記者のフォロー状態の更新処理。
     */
    suspend fun followWriter(writerId: ElvaRexWriterId): Result<Unit>

    /**
     * Counterpart to followWriter; like it, the call reports only success or failure as
     * Result<Unit>, not the new follow state.
     */
    suspend fun unfollowWriter(writerId: ElvaRexWriterId): Result<Unit>

    /**
     * 記者一覧のページ取得処理。
     */
    suspend fun getWriterListItems(page: Int, isFollowingOnly: Boolean): Result<ElvaRexAdditionalWriterListItems>

    /**
     * 未読記事の取得処理。
     */
    suspend fun getUnreadListItems(beforeArticleId: ElvaRexArticleId?): Result<ElvaRexAdditionalListItems>

    /**
     * 記事詳細取得処理。
     */
    suspend fun getDetailItem(articleId: ElvaRexArticleId): Result<ElvaRexArticle>

    /**
     * カテゴリー別ページ取得処理。
     */
    suspend fun getListItems(categoryId: ElvaRexCategoryId, page: Int): Result<ElvaRexAdditionalListItems>

    /**
     * 記者詳細画面のフィード一覧取得処理。
     */
    suspend fun getWriterDetailItem(writerId: ElvaRexWriterId): Result<ElvaRexWriterDetailItem>
}
