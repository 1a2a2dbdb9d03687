/*
 * Checks that NewsActionCreator rejects an over-long reply before it talks to the community
 * repository. The error must arrive as a LoadFailed action on the dispatcher, tagged with the
 * PostComment location. The community repository is a dynamic proxy whose methods all throw, so
 * any call to post would end the test with that exception.
 */
package com.m3.app.android.domain.news

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.CommunityRepository
import com.m3.app.android.domain.news.model.NewsArticleId
import com.m3.app.android.domain.news.model.NewsCategory
import com.m3.app.android.domain.news.model.NewsCategoryId
import com.m3.app.android.domain.util.Dispatcher
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import model.NewsArticleDetail
import model.NewsArticlePage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsActionCreatorTest {

    /**
     * Only the cache methods do nothing; every fetch throws if called, so the reply path must not
     * load news.
     */
    private object UnusedNewsRepository : NewsRepository {
        override suspend fun updateCategoriesCache(categories: List<NewsCategory>) {}
        override suspend fun getCategoriesCache(): List<NewsCategory>? = null
        override suspend fun clearCache() {}
        override suspend fun getAllCategories(size: Int): Result<List<NewsCategory>> = error("unused")
        override suspend fun getAdditionalListItems(categoryId: NewsCategoryId, lastArticleId: NewsArticleId, size: Int): Result<NewsArticlePage> = error("unused")
        override suspend fun getDetailItem(articleId: NewsArticleId, isCommunityEnable: Boolean): Result<NewsArticleDetail> = error("unused")
    }

    /** Any post reaching the community repository fails the test. */
    private val community = Proxy.newProxyInstance(CommunityRepository::class.java.classLoader, arrayOf(CommunityRepository::class.java)) { _, method, _ ->
        error("posted: ${method.name}")
    } as CommunityRepository

    @Test
    fun aTooLongMessageIsReportedBeforeAnythingIsPosted() = runBlocking {
        val dispatcher = Dispatcher()
        val creator = NewsActionCreator(dispatcher, UnusedNewsRepository, community)

        val failed = withTimeout(5_000) {
            // UNDISPATCHED puts the collector on the dispatcher's events before
            // postReplyToNewsArticle runs, so its LoadFailed action is caught.
            val action = async(start = CoroutineStart.UNDISPATCHED) {
                dispatcher.events.filterIsInstance<NewsAction.LoadFailed>().first()
            }
            // The nickname is too short as well; the message is checked first.
            creator.postReplyToNewsArticle(1, Nickname("", false), "a".repeat(10_001), subscribeNotification = false)
            action.await()
        }

        assertEquals(NewsAction.ErrorLocation.PostComment, failed.location)
        assertTrue(failed.exception is AppException.Community.Validation.MessageTooLong)
    }
}
