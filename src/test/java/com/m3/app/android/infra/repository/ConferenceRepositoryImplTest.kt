/*
 * Tests the conference repository against proxy fakes built by fake(), each answering by method
 * name only. The tests cover dropping comments that have no permission, the paging flags of a
 * comment list, the default disease index taken from the specialty category, search paging, and
 * the numbering of image-title fields on a reply. The community fake answers only getNicknames,
 * which supplies the nickname state of the post-topic item.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.conference.ConferenceCommentJson
import api.conference.ConferenceCommentPermissionJson
import api.conference.ConferenceCommentPermissionsJson
import api.conference.ConferenceCommentsJson
import api.conference.ConferenceDiseaseJson
import api.conference.ConferenceDiseasesJson
import api.conference.ConferenceSearchJson
import api.conference.ConferenceSearchResultJson
import api.conference.ConferenceSpecialtyCategoryContainerJson
import api.conference.ConferenceSpecialtyCategoryJson
import api.conference.ConferenceTopicJson
import app.api.CommunityApi
import app.api.ConferenceApi
import app.community.json.CommunityNicknamesJson
import app.image.ImageFile
import app.session.PersistentCookieManager
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.infra.local.CacheStorage
import dao.ConferenceReadCommentDao
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConferenceRepositoryImplTest {
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every call on the proxy goes to answer with the method name and the arguments. A call
     * without arguments gets an empty array instead of null.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * DAO and cookie fakes: DAO calls fail, so these paths must not use read-comment tracking. The
     * cookie manager returns an empty header and does nothing else.
     */
    private val noDao = object : ConferenceReadCommentDao() {
        override suspend fun insertAll(comments: ArrayList<*>) = error("unused")
        override suspend fun deleteAll() = error("unused")
        override suspend fun countByTopicId(topicId: Int): Int = error("unused")
    }

    private val noCookies = object : PersistentCookieManager() {
        override fun getCookieHeader() = ""
        override suspend fun removeAllCookies() {}
        override fun syncCookies() {}
    }

    /**
     * check fails on any call other than getNicknames.
     */
    private val community = fake<CommunityApi> { name, _ ->
        check(name == "getNicknames") { "unexpected $name" }
        CommunityNicknamesJson(nicknames = listOf("a"), defaultNickname = null)
    }

    /**
     * Comments differ only by id and post number.
     */
    private fun comment(id: Int) = ConferenceCommentJson(
        id = id, postNumber = id, authorName = "author", postedAt = ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
        title = "t", body = "b", images = emptyList(), links = emptyList(), recommendationCount = 0,
    )

    private fun permission(id: Int) = ConferenceCommentPermissionJson(id, true, true, true, true, false)

    @Test
    fun commentsWithoutPermissionsAreDroppedAndAFullPageReadsOn() = runBlocking {
        // getTopic echoes the requested topic id. Three comments come back, but permissions exist
        // only for 1 and 3.
        val api = fake<ConferenceApi> { name, args ->
            when (name) {
                "getTopic" -> ConferenceTopicJson(id = args[0] as Int, commentId = 1, title = "topic", answerCount = 3, viewCount = 9, thesisId = 4, braviRoArticleId = 0, braviRoPaperId = 6)
                "getComments" -> ConferenceCommentsJson(listOf(comment(1), comment(2), comment(3)))
                "getCommentPermissions" -> ConferenceCommentPermissionsJson(listOf(permission(1), permission(3)))
                else -> error("unexpected $name")
            }
        }
        val repository = ConferenceRepositoryImpl(api, community, noDao, storage, noCookies)

        // Both calls get the same three comments; only the arguments differ, and they alone flip
        // hasMore from true to false.
        val full = (repository.getCommentListItem(7, 1, 2) as Result.Success).value
        assertEquals(listOf(ConferenceCommentId(1), ConferenceCommentId(3)), full.comments.map { it.id })
        assertEquals(true, full.hasMore)
        assertEquals(2, full.page)
        // The topic's braviRoArticleId is 0 and braviRoPaperId is 6, and the linked item id comes
        // out as 6.
        assertEquals(6, full.topic.article!!.braviRoItemId!!.value)
        assertEquals(false, (repository.getCommentListItem(7, 2, 3) as Result.Success).value.hasMore)
    }

    @Test
    fun theSpecialtysDiseaseIsTheDefaultOfThePostTopicItem() = runBlocking {
        // Captured by the fake, so changing it changes the next getSpecialtyCategory answer.
        var specialtyDisease = 20
        val api = fake<ConferenceApi> { name, _ ->
            when (name) {
                "getDiseases" -> ConferenceDiseasesJson(listOf(ConferenceDiseaseJson(10, "a"), ConferenceDiseaseJson(20, "b")))
                "getSpecialtyCategory" -> ConferenceSpecialtyCategoryContainerJson(ConferenceSpecialtyCategoryJson(1, "cd", 1, specialtyDisease))
                else -> error("unexpected $name")
            }
        }
        val repository = ConferenceRepositoryImpl(api, community, noDao, storage, noCookies)

        val item = (repository.getPostTopicItem() as Result.Success).value
        // The specialty's disease 20 sits at index 1 of the diseases [10, 20].
        assertEquals(1, item.defaultDiseaseIndex)
        // The community fake gives nicknames ["a"] and no default, which yields Registered.
        assertEquals(true, item.nicknameState is NicknameState.Registered)
        specialtyDisease = 99
        // 99 is not in the disease list, so there is no default index, and the item still
        // succeeds.
        assertEquals(null, (repository.getPostTopicItem() as Result.Success).value.defaultDiseaseIndex)
    }

    @Test
    fun aSearchAsksForThePageGivenAndNamesTheOneAfterAsNext() = runBlocking {
        val pagesAsked = mutableListOf<Any?>()
        val api = fake<ConferenceApi> { name, args ->
            check(name == "searchComments") { "unexpected $name" }
            // args[1] is the page number the repository passes to searchComments.
            pagesAsked += args[1]
            ConferenceSearchJson(1, listOf(ConferenceSearchResultJson(comment = comment(5), highlightedTitle = "t", highlightedBody = "b", highlightedNickName = "n")))
        }
        val repository = ConferenceRepositoryImpl(api, community, noDao, storage, noCookies)

        // The next page is the given page plus one, and the given page is sent unchanged.
        assertEquals(2, (repository.search("asthma", 1, 20) as Result.Success).value.nextPageNum)
        assertEquals(3, (repository.search("asthma", 2, 20) as Result.Success).value.nextPageNum)
        assertEquals(listOf<Any?>(1, 2), pagesAsked)
    }

    @Test
    fun aReplysImageTitlesAreNumberedLikeTheirImages() = runBlocking {
        var titleKeys: Set<String>? = null
        val api = fake<ConferenceApi> { name, args ->
            check(name == "postReply") { "unexpected $name" }
            // args[10] is the map of image title parts; its keys show which titles were sent.
            titleKeys = (args[10] as Map<*, *>).keys.map { it.toString() }.toSet()
            Unit
        }
        val repository = ConferenceRepositoryImpl(api, community, noDao, storage, noCookies)
        // The middle title is blank.
        val images = listOf(ImageFile(title = "a"), ImageFile(title = " "), ImageFile(title = "b"))

        repository.postReply(7, 3, Nickname("n", false), "text", images)

        // The blank title is left out, but numbering follows the 1-based image position, so "b" is
        // imageTitle3.
        assertEquals(setOf("imageTitle1", "imageTitle3"), titleKeys)
    }
}
