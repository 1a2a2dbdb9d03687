/*
 * Retrofit calls for categories, single articles, paged article lists, writers and their follow
 * state, read receipts and unread articles. Reads use GET, recording a read uses POST and
 * following uses PUT. The POST and PUT carry their arguments in the query string and return Unit,
 * so there is no body to decode, and a non-2xx status surfaces as an HttpException.
 * fetchUnreadArticles takes a nullable cursor: a null beforeArticleId is left out of the URL, so
 * the first request carries only serviceId.
 */
package app.api

import elvarex.ElvaRexArticleJson
import elvarex.ElvaRexCategoriesJson
import elvarex.ElvaRexLatestJson
import elvarex.ElvaRexUnreadArticlesJson
import elvarex.ElvaRexWriterDetailJson
import elvarex.ElvaRexWritersJson
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * updateWriterFollowing sends its Boolean as following=true or following=false, and fetchWriters
 * sends onlyFollow the same way after page.
 */
interface ElvaRexApi {

    /**
     * トップ画面API
     */
    @GET("/elvarex/v3/all.json?serviceId=1032")
    suspend fun fetchAll(): ElvaRexCategoriesJson

    /**
     * 会員向けメディア記事API
     */
    @GET("/elvarex/v2/article.json?serviceId=1032")
    suspend fun fetchArticle(@Query("articleId") articleId: Int): ElvaRexArticleJson

    /**
     * 会員向けメディア記事一覧（ページング）API
     */
    @GET("/elvarex/v1/latest.json?serviceId=1032")
    suspend fun fetchLatest(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
    ): ElvaRexLatestJson

    /**
     * 会員向けメディア製作者
     */
    @GET("/elvarex/v1/writer.json?serviceId=1032")
    suspend fun fetchWriter(@Query("authorId") authorId: Int): ElvaRexWriterDetailJson

    /**
     * 会員向けメディア閲覧履歴記録
     */
    @POST("/elvarex/v1/readReceiptArticle.json?serviceId=1032")
    suspend fun postReadReceipt(@Query("articleId") articleId: Int)

    /**
     * 会員向けメディア製作者「フォロー」アクション
     */
    @PUT("/elvarex/v1/writerFollowing.json?serviceId=1032")
    suspend fun updateWriterFollowing(
        @Query("authorId") authorId: Int,
        @Query("following") following: Boolean,
    )

    /**
     * 会員向けメディア未読記事取得API
     */
    @GET("/elvarex/v1/unreadArticles.json?serviceId=1032")
    suspend fun fetchUnreadArticles(@Query("beforeArticleId") beforeArticleId: Int?): ElvaRexUnreadArticlesJson

    /**
     * 会員向けメディア製作者一覧取得API
     */
    @GET("/elvarex/v1/writers.json?serviceId=1032")
    suspend fun fetchWriters(
        @Query("page") page: Int,
        @Query("onlyFollow") onlyFollow: Boolean,
    ): ElvaRexWritersJson
}
