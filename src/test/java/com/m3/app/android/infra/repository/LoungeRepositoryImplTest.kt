/*
 * Tests LoungeRepositoryImpl under Robolectric against API fakes built as dynamic proxies, so one
 * lambda answers every API call by method name. The tests cover four things: how the next paging
 * offset is derived, how HTTP 400 and 403 map to nickname errors, that a nickname registration or
 * a terms agreement shows in the very next read, and that the category cache round-trips through
 * CacheStorage until cleared. A fake throws, naming the method, whenever it gets a call it was not
 * written to answer, so an unexpected request fails the test.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.api.CommunityApi
import app.api.LoungeApi
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.lounge.model.LoungeCategory
import com.m3.app.android.domain.lounge.model.LoungeCategoryId
import com.m3.app.android.infra.local.CacheStorage
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import lounge.json.LoungeLatestTopicsJson
import lounge.json.LoungeMyNicknameProfileJson
import lounge.json.LoungeMyProfileJson
import lounge.json.LoungeTopicJson
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LoungeRepositoryImplTest {
    /**
     * Built from the Robolectric application context. JUnit makes a new test instance per test
     * method, so each test gets its own storage object.
     */
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Returns a java.lang.reflect.Proxy that implements interface T and sends every call to
     * answer, with the method name and its arguments. A call with no arguments gets an empty
     * array, not null. T is reified so T::class.java can be read, and answer is crossinline
     * because it runs inside the proxy's handler lambda. For suspend methods, whatever answer
     * returns is handed straight back as the result, without suspending.
     */
    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    /**
     * Only the id varies, feeding the id, title and URL. The date and counts are fixed because no
     * test asserts them.
     */
    private fun topic(id: Int) = LoungeTopicJson(
        id = id.toString(), title = "t$id", updatedAt = ZonedDateTime.parse("2024-04-01T10:00:00+09:00"),
        groupName = "g", numComments = 1, numFavorites = 2, numPageviews = 3, url = Uri.parse("https://example.com/$id"),
    )

    /**
     * A Retrofit HttpException with the given status and an empty body, as if the server had
     * rejected the request.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Unit>(code, "".toResponseBody()))

    /**
     * These tests only touch lounge endpoints, so any CommunityApi call fails.
     */
    private val noCommunity = fake<CommunityApi> { name, _ -> error("unexpected $name") }

    /**
     * The fake reports readableMore only for offset 0 and always returns one topic. So offset 0
     * with limit 20 gives nextOffset 20, and offset 20 gives null. The offset advances by the
     * requested limit, not by the single item returned.
     */
    @Test
    fun theNextOffsetIsSetOnlyWhileTheServerHasMore() = runBlocking {
        val api = fake<LoungeApi> { name, args ->
            check(name == "fetchLatestTopics") { "unexpected $name" }
            // args[0] is the first declared parameter, which the test treats as the offset.
            LoungeLatestTopicsJson(readableMore = args[0] == 0, contents = listOf(topic(1)))
        }
        val repository = LoungeRepositoryImpl(noCommunity, api, storage)

        assertEquals(20, (repository.getRecommendedCategoryItem(0, 20) as Result.Success).value.nextOffset)
        assertNull((repository.getRecommendedCategoryItem(20, 20) as Result.Success).value.nextOffset)
    }

    @Test
    fun nicknameRejectionsAreMappedToNicknameErrors() = runBlocking {
        // The fake reads this var on every call, so one fake can throw 400 and then 403.
        var code = 400
        // Every method throws, whatever its name.
        val api = fake<LoungeApi> { _, _ -> throw httpError(code) }
        val repository = LoungeRepositoryImpl(noCommunity, api, storage)

        assertEquals(AppException.NicknameInvalid, (repository.registerNickname(Nickname("n", false)) as Result.Failure).cause)
        // Switching to 403 turns the same call into NicknameDuplication.
        code = 403
        assertEquals(AppException.NicknameDuplication, (repository.registerNickname(Nickname("n", false)) as Result.Failure).cause)
    }

    @Test
    fun aRegisteredNicknameIsSeenAtOnce() = runBlocking {
        // Shared by both handlers so the fake acts like a server: an update changes what the next
        // fetch returns.
        var registered = false
        val api = fake<LoungeApi> { name, _ ->
            when (name) {
                "fetchNicknameProfile" -> LoungeMyNicknameProfileJson(registered)
                "updateNicknameProfile" -> { registered = true; Unit }
                else -> error("unexpected $name")
            }
        }
        val repository = LoungeRepositoryImpl(noCommunity, api, storage)

        // If the repository cached the first fetch, the later read would still give false. The
        // test requires a fresh value after registerNickname.
        assertEquals(false, (repository.isNicknameRegistered() as Result.Success).value)
        repository.registerNickname(Nickname("n", false))
        assertEquals(true, (repository.isNicknameRegistered() as Result.Success).value)
    }

    @Test
    fun anAgreementToTheTermsIsSeenAtOnce() = runBlocking {
        // Same shared-flag pattern as the nickname test, here for the terms-of-service agreement.
        var agreed = false
        val api = fake<LoungeApi> { name, _ ->
            when (name) {
                "fetchMyProfile" -> LoungeMyProfileJson(agreed)
                "acceptAgreement" -> { agreed = true; Unit }
                else -> error("unexpected $name")
            }
        }
        val repository = LoungeRepositoryImpl(noCommunity, api, storage)

        assertEquals(false, (repository.getProfile() as Result.Success).value.isTermsOfServiceAgreed)
        repository.agreeTermsOfService()
        assertEquals(true, (repository.getProfile() as Result.Success).value.isTermsOfServiceAgreed)
    }

    @Test
    fun cachedCategoriesAreReadBackUntilCleared() = runBlocking {
        // The LoungeApi fake fails on any call, so updating, reading and clearing the cache must
        // not reach the API. T is inferred from the constructor's parameter type.
        val repository = LoungeRepositoryImpl(noCommunity, fake { name, _ -> error("unexpected $name") }, storage)
        val categories = listOf(LoungeCategory(LoungeCategoryId.Groups, "groups", "g"))

        repository.updateCategoriesCache(categories)
        assertEquals(categories, repository.getCategoriesCache())
        // After clearCache, getCategoriesCache returns null rather than an empty list.
        repository.clearCache()
        assertNull(repository.getCategoriesCache())
    }
}
