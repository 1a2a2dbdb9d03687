package com.m3.app.android.domain.elvarex

import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexAdditionalWriterListItems
import com.m3.app.android.domain.elvarex.model.ElvaRexArticle
import com.m3.app.android.domain.elvarex.model.ElvaRexArticleId
import com.m3.app.android.domain.elvarex.model.ElvaRexCategory
import com.m3.app.android.domain.elvarex.model.ElvaRexCategoryId
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterDetailItem
import com.m3.app.android.domain.elvarex.model.ElvaRexWriterId

/**
 * The fetch methods with no return value give no result to the caller; the others return Result,
 * so a failure comes back as a value for the caller to handle.
 */
internal interface ElvaRexRepository {
    /**
     * 記事カテゴリーの一覧更新処理。
     */
    suspend fun updateCategories(categories: List<ElvaRexCategory>)

    /**
     * 未読記事の更新処理。
     */
    suspend fun fetchUnreadArticles()

    /**
     * 記者の更新処理。
     */
    suspend fun fetchWriters()

    /**
     * フォロー中の記者取得処理。
     */
    suspend fun fetchFollowingWriters(): Result<ElvaRexAdditionalWriterListItems>

    /**
     * 記事一覧の入力情報に応じたフィードの取得処理
     */
    suspend fun fetchArticleList(page: Int)
            : Result<ElvaRexAdditionalListItems>

    /**
     * 記者詳細画面のフィード一覧取得処理。
     */
    suspend fun fetchWriterDetail(writerId: ElvaRexWriterId)
            : Result<ElvaRexWriterDetailItem>

    /**
     * 記者のフォロー状態の更新処理。
     */
    suspend fun setWriterFollowing(writerId: ElvaRexWriterId, isFollowing: Boolean)
            : Result<Unit>

    /**
     * カテゴリー詳細の取得処理。
     */
    suspend fun fetchCategoryDetail(categoryId: Int)
            : Result<ElvaRexAdditionalListItems>

    /**
     * 記事読了処理。
     */
    suspend fun readArticle(articleId: ElvaRexArticleId?): Result<Unit>

    /**
     * 記事詳細取得処理。
     */
    suspend fun fetchArticleDetail(articleId: ElvaRexArticleId)
            : Result<ElvaRexArticle>

    /**
     * カテゴリー別ページ取得処理。
     */
    suspend fun fetchCategoryPage(id: ElvaRexCategoryId, page: Int)
            : Result<ElvaRexAdditionalListItems>

    /**
     * 記者の記事一覧取得処理。
     */
    suspend fun fetchWriterArticles(writerId: ElvaRexWriterId)
            : Result<ElvaRexAdditionalWriterListItems>

}
