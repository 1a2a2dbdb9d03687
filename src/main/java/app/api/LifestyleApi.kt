/*
 * Retrofit calls for the top screen, category article lists, a highlight, single articles and
 * three kinds of series list. Article lists page with a beforeArticleId cursor instead of a page
 * number. That cursor is a non-null Int, so it is always sent and cannot be left out of the URL.
 * fetchSeries instead pages by pageNum and size. The three series calls return List<JsonElement>,
 * which leaves each array element undecoded so callers must turn it into a concrete type
 * themselves.
 */
package app.api

import app.lifestyle.json.LifestyleArticleHeadersJson
import app.lifestyle.json.LifestyleArticleJson
import app.lifestyle.json.LifestyleCategoriesJson
import app.lifestyle.json.LifestyleSeriesWithArticlesJson
import kotlinx.serialization.json.JsonElement
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * ライフスタイル関連リクエストAPI。
 */
interface LifestyleApi {

    /**
     * ライフスタイルTOP画面情報の取得。
     * @param size カテゴリごとの取得数
     */
    @GET("/lifestyle/v2/all.json?serviceId=1032")
    suspend fun fetchAll(
        @Query("size") size: Int,
    ): LifestyleCategoriesJson

    /**
     * ライフスタイル記事のカテゴリ別一覧（ページング）取得
     * @param categoryId カテゴリID
     * @param size 記事取得数
     * @param beforeArticleId ページングの基準となる記事ID
     */
    @GET("/lifestyle/v1/articles.json?serviceId=1032")
    suspend fun fetchArticles(
        @Query("categoryId") categoryId: Int,
        @Query("size") size: Int,
        @Query("beforeArticleId") beforeArticleId: Int,
    ): LifestyleArticleHeadersJson

    /**
     * ハイライトの取得。
     */
    @GET("/lifestyle/v1/highlight.json?serviceId=1032")
    suspend fun fetchHighlight(): LifestyleSeriesWithArticlesJson

    /**
     * ライフスタイル記事の詳細情報を取得。
     * @param articleId 記事ID
     */
    @GET("/lifestyle/v1/article.json?serviceId=1032")
    suspend fun fetchArticle(
        @Query("articleId") articleId: Int,
    ): LifestyleArticleJson

    /**
     * ライフスタイルのシリーズの一覧を取得
     * 注意:レスポンスのTypeがArrayとなります。
     * @param seriesType シリーズType
     * @param pageNum ページ番号
     * @param size 取得数
     */
    @GET("/lifestyle/v1/series.json?serviceId=1032")
    suspend fun fetchSeries(
        @Query("seriesType") seriesType: String,
        @Query("pageNum") pageNum: Int,
        @Query("size") size: Int,
    ): List<JsonElement>

    /**
     * ライフスタイル記事関連シリーズの取得
     * @param seriesId シリーズ(ID)
     * @param seriesType シリーズType
     * @param size 取得数
     */
    @GET("/lifestyle/v1/recommendSeries.json?serviceId=1032")
    suspend fun fetchRecommendSeries(
        @Query("seriesId") seriesId: Int,
        @Query("seriesType") seriesType: String,
        @Query("size") size: Int,
    ): List<JsonElement>

    /**
     * Looks up series articles for one article ID. Like the other series calls it returns raw JSON
     * elements, but it sends no size, so the number of elements is whatever the response contains.
     */
    @GET("/lifestyle/v1/seriesArticles.json?serviceId=1032")
    suspend fun fetchSeriesArticles(
        @Query("articleId") articleId: Int,
    ): List<JsonElement>
}
