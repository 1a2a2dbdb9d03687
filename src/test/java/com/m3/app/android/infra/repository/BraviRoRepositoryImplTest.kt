/*
 * Tests that the BraviRo repository still builds an article's detail item when the conference
 * topic request fails. The fake BraviRoApi answers only getArticle. The conference proxy throws on
 * getTopic but answers comments and the nickname, and the community proxy rejects every call. The
 * test checks that the article fields, the conference area flag, the topic id and the nickname
 * survive, that only the conference item is null, and that related headers of the paper category
 * are turned into paper ids.
 */
package com.m3.app.android.infra.repository

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import api.conference.ConferenceCommentsJson
import api.conference.ConferenceNicknameJson
import app.api.BraviRoApi
import app.api.CommunityApi
import app.api.ConferenceApi
import app.qualevan.BraviRoArticle
import app.qualevan.BraviRoArticleHeader
import app.qualevan.BraviRoArticleHeadersJson
import app.qualevan.BraviRoCategories
import app.qualevan.BraviRoThesisJson
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.infra.local.CacheStorage
import java.io.IOException
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import model.DiseaseCategoriesJson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class BraviRoRepositoryImplTest {
    /**
     * A real CacheStorage on the Robolectric application context, passed to the repository as its
     * cache.
     */
    private val storage = CacheStorage(ApplicationProvider.getApplicationContext())

    /**
     * Every member except getArticle fails with error, so any other BraviRo call made during
     * getDetailItem ends the test with an exception.
     */
    private val api = object : BraviRoApi {
        override suspend fun getAll(): BraviRoCategories = error("unused")
        override suspend fun getArticles(categoryId: Int, size: Int, beforeArticleId: Int): BraviRoArticleHeadersJson = error("unused")
        override suspend fun getThesis(thesisId: Int): BraviRoThesisJson = error("unused")
        override suspend fun getDiseaseCategories(): DiseaseCategoriesJson = error("unused")
        override suspend fun postDiseaseCategories(diseaseCategoryIds: String): Response<Unit> = error("unused")
        // Echoes the requested id into the URL and carries conference topic 77, which the test
        // expects back as ConferenceTopicId(77).
        override suspend fun getArticle(articleId: Int) = BraviRoArticle(
            id = articleId,
            title = "title",
            bodyHtml = "<p>body</p>",
            publisher = "publisher",
            publishedAt = ZonedDateTime.parse("2024-03-05T10:00:00+09:00"),
            thumbnail = false,
            url = Uri.parse("https://www.example/$articleId"),
            relatedArticleHeaders = listOf(
                BraviRoArticleHeader(id = 5, title = "paper", publisher = "p", thumbnail = false, categoryId = BraviRoNewsCategoryId.Paper.value),
            ),
            diseaseCategories = emptyList(),
            conferenceTopicId = 77,
        )
    }

    /** The conference topic cannot be loaded; its comments and the nickname for it can. */
    private val conference = Proxy.newProxyInstance(ConferenceApi::class.java.classLoader, arrayOf(ConferenceApi::class.java)) { _, method, _ ->
        when (method.name) {
            "getTopic" -> throw IOException("offline")
            "getComments" -> ConferenceCommentsJson(emptyList())
            "getNickname" -> ConferenceNicknameJson("doctor")
            else -> error("unused: ${method.name}")
        }
    } as ConferenceApi

    /**
     * Every method fails, so the detail path must not touch the community API at all.
     */
    private val community = Proxy.newProxyInstance(CommunityApi::class.java.classLoader, arrayOf(CommunityApi::class.java)) { _, method, _ ->
        error("unused: ${method.name}")
    } as CommunityApi

    @Test
    fun aFailedConferenceRequestDropsOnlyTheConferencePart() = runBlocking {
        val repository = BraviRoRepositoryImpl(api, conference, community, storage)
        // The cast fails the test if the conference failure turns the whole item into a Failure.
        // isConferenceEnable is true so that the conference requests are made at all.
        val detail = (repository.getDetailItem(BraviRoItemId.Article(BraviRoArticleId(3)), isConferenceEnable = true) as Result.Success).value

        assertEquals("title", detail.title)
        // The area is still shown even though the topic could not be loaded.
        assertEquals(true, detail.showConferenceArea)
        assertEquals(ConferenceTopicId(77), detail.conferenceTopicId)
        // getTopic threw IOException, so only this part is null while the topic id above still
        // comes from the article.
        assertNull(detail.conferenceItem)
        // The nickname request does not depend on getTopic, so its answer "doctor" still reaches
        // the detail.
        assertEquals(NicknameState.Using(Nickname("doctor", true)), detail.conferenceNickname)
        // A related header of the paper category opens the paper.
        assertEquals(BraviRoItemId.Paper(BraviRoPaperId(5)), detail.relatedArticles.single().id)
        // The header's categoryId is BraviRoNewsCategoryId.Paper.value, so id 5 becomes
        // BraviRoPaperId(5) instead of an article id.
        assertEquals(BraviRoNewsCategoryId.Paper, detail.relatedArticles.single().newsCategoryId)
    }
}
