/*
 * Tests that the community repository joins a topic's comments with their permissions and votes.
 * The proxy's getComments returns 201 comments and an article without a body. The permissions
 * endpoint receives comma-separated id lists and answers for every id except 2. The test checks
 * which comments are dropped, how permission flags reach the page, that the incomplete article is
 * dropped, and how many ids each permission request carries.
 */
package com.m3.app.android.infra.repository

import androidx.test.core.app.ApplicationProvider
import app.api.CommunityApi
import app.community.json.CommunityCommentJson
import app.community.json.CommunityCommentsAndNewsArticleJson
import app.community.json.CommunityNewsArticleJson
import app.community.json.CommunityPermissionsAndVotesContainerJson
import app.community.json.CommunityPermissionsAndVotesJson
import app.community.json.CommunityPermissionsJson
import app.community.json.CommunityVotesJson
import app.session.PersistentCookieManager
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.infra.local.CacheStorage
import dao.CommunityReadCommentDao
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommunityRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every DAO call fails, so this path must not touch read-comment tracking.
     */
    private val noDao = object : CommunityReadCommentDao() {
        override suspend fun insertAll(comments: ArrayList<*>) = error("unused")
        override suspend fun deleteAll() = error("unused")
        override suspend fun countByTopicId(topicId: Int): Int = error("unused")
    }

    /**
     * Gives an empty cookie header and makes removal and sync no-ops.
     */
    private val noCookies = object : PersistentCookieManager() {
        override fun getCookieHeader() = ""
        override suspend fun removeAllCookies() {}
        override fun syncCookies() {}
    }

    private fun comment(id: Int) = CommunityCommentJson(
        id = id, postNumber = id, title = "t", authorName = "a", nicknameId = 9, body = "b", viewCount = 0,
        images = emptyList(), blocked = false, sourcePostNumber = 0, postedAt = ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
    )

    /**
     * Fixed permissions and votes, the same for every id.
     */
    private fun permissions(id: Int) = CommunityPermissionsAndVotesJson(
        commentId = id,
        permissions = CommunityPermissionsJson(replyOk = true, cancelOk = false, recommendOk = true, opposeOk = false, complainOk = true, blockOk = false),
        votes = CommunityVotesJson(recommendationCount = 3, oppositionCount = 1, complaintCount = 0),
    )

    @Test
    fun commentsWithoutPermissionsAndAnIncompleteArticleAreDropped() = runBlocking {
        // The chunks are requested in parallel, so the list is synchronized.
        val requested = Collections.synchronizedList(mutableListOf<String>())
        val api = Proxy.newProxyInstance(CommunityApi::class.java.classLoader, arrayOf(CommunityApi::class.java)) { _, method, args ->
            when (method.name) {
                "getComments" -> CommunityCommentsAndNewsArticleJson(
                    comments = (1..201).map { comment(it) },
                    newsArticle = CommunityNewsArticleJson(id = 5, title = "news", body = null),
                )
                "getCommentPermissionsAndVotes" -> {
                    requested += args[0] as String
                    // Splits the joined ids back into numbers and leaves id 2 out, so comment 2
                    // gets no permission entry.
                    CommunityPermissionsAndVotesContainerJson((args[0] as String).split(",").map { it.toInt() }.filter { it != 2 }.map { permissions(it) })
                }
                else -> error("unexpected ${method.name}")
            }
        } as CommunityApi
        // Dispatchers.Unconfined is given to the repository as its dispatcher, so the work it
        // launches starts on the test's thread.
        val repository = CommunityRepositoryImpl(api, noDao, storage, Dispatchers.Unconfined, noCookies)

        // 201 comments at 200 ids per request give one request of 200 ids and one of 1, as the
        // final assertion checks.
        val page = (repository.getCommentsAndNewsArticle(1, 1, 201) as Result.Success).value
        // 201 fetched minus comment 2, which has no permissions.
        assertEquals(200, page.comments.size)
        // Comment 2 is gone and order is kept, so index 1 holds id 3.
        assertEquals(CommunityCommentId(3), page.comments[1].id)
        // These flags come from comment 1's permission entry.
        assertEquals(true, page.comments[0].permission.allowsToAgree)
        assertEquals(false, page.comments[0].permission.allowsToDelete)
        // An article with a null body is dropped, but the comments page still succeeds.
        assertNull(page.newsArticle)
        // Permissions are asked for 200 ids at a time.
        assertEquals(listOf(1, 200), requested.map { it.split(",").size }.sorted())
    }
}
