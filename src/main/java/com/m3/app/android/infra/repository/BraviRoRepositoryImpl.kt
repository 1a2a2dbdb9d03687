/*
 * Serves one content service's category list, paged item headers and item details, reading each
 * through a Store-backed lookup built by createCache and keyed by small parameter objects. A
 * detail request branches on whether the id is an article or a paper. When conference display is
 * enabled and the item names a topic, the detail is also given that topic, its first few comments
 * and the user's nickname. Public fetch methods turn any failure except coroutine cancellation
 * into Result.Failure. Categories can also be saved to and read from CacheStorage as JSON, which
 * is separate from the in-memory lookups.
 */
package com.m3.app.android.infra.repository

import app.api.BraviRoApi
import app.api.CommunityApi
import app.api.ConferenceApi
import app.braviro.BraviRoAdditionalListItems
import app.braviro.BraviRoConferenceComment
import app.braviro.BraviRoConferenceItem
import app.braviro.BraviRoDetailItem
import app.braviro.BraviRoRelatedArticle
import app.core.createCache
import app.core.toAppException
import api.conference.ConferenceCommentsJson
import api.conference.ConferenceTopicJson
import com.m3.app.android.domain.braviro.BraviRoRepository
import com.m3.app.android.domain.braviro.model.BraviRoCategory
import com.m3.app.android.domain.braviro.model.BraviRoCategoryId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.infra.local.CacheStorage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import logging.AppLog
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.qualevan.BraviRoArticleHeadersJson
import app.qualevan.BraviRoCategories

/**
 * Holds one lookup per kind of remote read. All network calls go through the three injected APIs,
 * and local persistence goes through cacheStorage.
 */
internal class BraviRoRepositoryImpl(
    private val braviRoService: BraviRoApi,
    private val conferenceService: ConferenceApi,
    private val communityService: CommunityApi,
    private val cacheStorage: CacheStorage

) : BraviRoRepository {

    /**
     * Used as a lookup key, so data-class equality makes two requests for the same category, last
     * item and page size hit the same entry.
     */
    private data class GetAdditionalListItemsParams(
        val categoryId: BraviRoCategoryId,
        val lastItemId: BraviRoItemId,
        val pageSize: Int
    )

    /**
     * The flag is part of the key, so one item fetched with conference display on and off gives
     * two separate cached details, one with conference data and one without.
     */
    private data class GetDetailItemParams(
        val id: BraviRoItemId,
        val isConferenceEnable: Boolean
    )

    /**
     * Keyed by Unit, so there is a single entry for the whole category list.
     */
    private val getAllCategoriesStore by createCache<Unit, BraviRoCategories> { //NOSONAR
        braviRoService.getAll()
    }

    /**
     * The service takes its arguments positionally as category id, page size, then last item id,
     * which is not the order of the parameter class.
     */
    private val getAdditionalListItemsStore by
        createCache<GetAdditionalListItemsParams, BraviRoArticleHeadersJson> { params -> //NOSONAR
            braviRoService.getArticles(
                params.categoryId.value,
                params.pageSize,
                params.lastItemId.value
            )
        }

    /**
     * Builds a complete detail per key. The article and paper branches differ only in the endpoint
     * called and in whether a source URL is set.
     */
    private val getDetailItemStore by
        createCache<GetDetailItemParams, BraviRoDetailItem> { params -> //NOSONAR
            when (val id = params.id) {
                is BraviRoItemId.Article -> {
                    // The article payload supplies the optional conference topic id that every
                    // later conference step depends on.
                    val articleItem = braviRoService.getArticle(id.value)
                    val conferenceTopicId = articleItem.conferenceTopicId
                    // A failed conference request only drops the conference part of the detail
                    val conferenceTopicAndCommentsJson =
                        if (params.isConferenceEnable && conferenceTopicId != null) {
                            (try {
                                Result.Success(getConferenceTopicAndCommentsJson(conferenceTopicId))
                            } catch (e: CancellationException) {
                                // Cancellation must stay an exception so the coroutine actually
                                // stops, instead of being folded into a Failure and then dropped
                                // by getOrNull.
                                throw e
                            } catch (e: Throwable) {
                                Result.Failure(e.toAppException())
                            }).getOrNull()
                        } else {
                            null
                        }
                    // Unlike the topic request above, this lookup has no try block, so an
                    // exception from either nickname call propagates and fails the whole detail
                    // fetch.
                    val nicknameState =
                        if (params.isConferenceEnable && conferenceTopicId != null) {
                            val nickname =
                                conferenceService.getNickname(conferenceTopicId).nickname
                            // A nickname stored for this topic wins. Only when the topic has none
                            // are the user's community nicknames converted into a state.
                            if (nickname != null) {
                                NicknameState.Using(Nickname(nickname, true))
                            } else {
                                communityService.getNicknames().toNicknameState()
                            }
                        } else {
                            null
                        }
                    // Articles have no separate source link, so articleSourceUrl stays null.
                    // Category names fall back to an empty list when the payload has none.
                    BraviRoDetailItem(
                        id = BraviRoItemId.Article(BraviRoArticleId(articleItem.id)),
                        title = articleItem.title,
                        publishedAt = articleItem.publishedAt,
                        publisher = articleItem.publisher,
                        articleCategoryNames = articleItem.articleCategories?.map { it.categoryName }
                            ?: emptyList(),
                        diseaseCategoryNames = ArrayList(articleItem.diseaseCategories.map { it.name }),
                        summary = articleItem.summary,
                        articleBody = articleItem.bodyHtml,
                        articleSourceUrl = null,
                        relatedArticles = ArrayList(articleItem.relatedArticleHeaders.map {
                            // Each related header is turned back into an item id so the UI can
                            // open it with the same detail lookup.
                            BraviRoRelatedArticle(
                                id = it.toItemId(),
                                title = it.title,
                                publisher = it.publisher,
                                newsCategoryId = if (it.categoryId == BraviRoNewsCategoryId.Paper.value) {
                                    // Only an exact match with the paper category value gives
                                    // Paper. Any other value, for example 5, becomes Other(5) with
                                    // the raw id kept.
                                    BraviRoNewsCategoryId.Paper
                                } else {
                                    BraviRoNewsCategoryId.Other(it.categoryId)
                                }
                            )
                        }),
                        showConferenceArea = params.isConferenceEnable && conferenceTopicId != null,
                        conferenceTopicId = if (params.isConferenceEnable && conferenceTopicId != null) {
                            // Both this id and showConferenceArea depend only on the flag and the
                            // topic id, so if the topic request failed the area is still shown
                            // with a null conferenceItem.
                            ConferenceTopicId(conferenceTopicId)
                        } else {
                            null
                        },
                        conferenceItem = conferenceTopicAndCommentsJson?.let { (topic, comments) ->
                            BraviRoConferenceItem(
                                comments = ArrayList(comments.comments.map { comment ->
                                    BraviRoConferenceComment(
                                        id = ConferenceCommentId(comment.id),
                                        title = comment.title,
                                        body = comment.body
                                    )
                                }),
                                commentId = ConferenceCommentId(topic.commentId),
                                totalCommentCount = topic.answerCount
                            )
                        },
                        conferenceNickname = nicknameState,
                        shareUrl = articleItem.url
                    )
                }

                is BraviRoItemId.Paper -> {
                    // Same flow as the article branch, but it reads the thesis endpoint.
                    val thesisJson = braviRoService.getThesis(id.value)
                    val conferenceTopicId = thesisJson.conferenceTopicId
                    // A failed conference request only drops the conference part of the detail
                    val conferenceTopicAndCommentsJson =
                        if (params.isConferenceEnable && conferenceTopicId != null) {
                            (try {
                                // Any failure other than cancellation becomes null here, which
                                // leaves conferenceItem empty while the rest of the paper detail
                                // still loads.
                                Result.Success(getConferenceTopicAndCommentsJson(conferenceTopicId))
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Throwable) {
                                Result.Failure(e.toAppException())
                            }).getOrNull()
                        } else {
                            null
                        }
                    val nicknameState =
                        if (params.isConferenceEnable && conferenceTopicId != null) {
                            val nickname =
                                conferenceService.getNickname(conferenceTopicId).nickname
                            if (nickname != null) {
                                NicknameState.Using(Nickname(nickname, true))
                            } else {
                                // Fallback when the topic-specific nickname is null, the same as
                                // in the article branch.
                                communityService.getNicknames().toNicknameState()
                            }
                        } else {
                            null
                        }
                    // Papers carry a sourceUrl, which is passed through as articleSourceUrl. Every
                    // other field is mapped the same way as for articles.
                    BraviRoDetailItem(
                        id = BraviRoItemId.Paper(BraviRoPaperId(thesisJson.id)),
                        title = thesisJson.title,
                        publishedAt = thesisJson.publishedAt,
                        publisher = thesisJson.publisher,
                        articleCategoryNames = thesisJson.articleCategories?.map {
                            it.categoryName
                        } ?: emptyList(),
                        diseaseCategoryNames = ArrayList(thesisJson.diseaseCategories.map { it.name }),
                        summary = thesisJson.summary,
                        articleBody = thesisJson.bodyHtml,
                        articleSourceUrl = thesisJson.sourceUrl,
                        relatedArticles = ArrayList(thesisJson.relatedArticleHeaders.map {
                            BraviRoRelatedArticle(
                                id = it.toItemId(),
                                title = it.title,
                                publisher = it.publisher,
                                newsCategoryId = if (it.categoryId == BraviRoNewsCategoryId.Paper.value) {
                                    BraviRoNewsCategoryId.Paper
                                } else {
                                    BraviRoNewsCategoryId.Other(it.categoryId)
                                }
                            )
                        }),
                        showConferenceArea = params.isConferenceEnable && conferenceTopicId != null,
                        conferenceTopicId = if (params.isConferenceEnable && conferenceTopicId != null) {
                            // Wrapped only under the same condition that sets showConferenceArea,
                            // so the two always agree.
                            ConferenceTopicId(conferenceTopicId)
                        } else {
                            null
                        },
                        conferenceItem = conferenceTopicAndCommentsJson?.let { (topic, comments) ->
                            BraviRoConferenceItem(
                                comments = ArrayList(comments.comments.map { comment ->
                                    BraviRoConferenceComment(
                                        id = ConferenceCommentId(comment.id),
                                        title = comment.title,
                                        body = comment.body
                                    )
                                }),
                                commentId = ConferenceCommentId(topic.commentId),
                                totalCommentCount = topic.answerCount
                            )
                        },
                        conferenceNickname = nicknameState,
                        shareUrl = thesisJson.url
                    )
                }
            }
        }

    /**
     * A save error is logged and swallowed, so callers never see a persistence failure, and the
     * stored list may simply stay stale.
     */
    override suspend fun updateCategoriesCache(items: List<BraviRoCategory>) {
        try {
            cacheStorage.save(
                key = CacheStorage.Key.BraviRoCategories,
                value = items
            )
        } catch (e: Exception) {
            AppLog.e(e)
        }
    }

    /**
     * Reads the first value from the storage flow and decodes it as a nullable JSON list. A
     * missing key, a null payload or any decode error all end up as null, and errors are also
     * logged.
     */
    override suspend fun getAllCategoriesCache(): List<BraviRoCategory>? = try {
        cacheStorage
            .getOrNull(CacheStorage.Key.BraviRoCategories)
            .first()
            ?.let { Json.decodeFromString(ListSerializer(BraviRoCategory.serializer()).nullable, it) }
    } catch (e: Exception) {
        AppLog.e(e)
        null
    }

    /**
     * Removes only the persisted category entry. The in-memory lookups in this class are left
     * untouched.
     */
    override suspend fun clearAll() {
        cacheStorage.delete(CacheStorage.Key.BraviRoCategories)
    }

    /**
     * Converts each wire category to the domain model, and a failure of any step gives Failure.
     */
    override suspend fun getAllCategories(): Result<List<BraviRoCategory>> = try {
        Result.Success(getAllCategoriesStore.get(Unit).categories.map { it.toDomain() })
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    override suspend fun getAdditionalListItems(
        categoryId: BraviRoCategoryId,
        lastItemId: BraviRoItemId,
        pageSize: Int
    ): Result<BraviRoAdditionalListItems> = try {
        // Paging is cursor-based: the last item id already shown marks where the next page starts.
        val articles = getAdditionalListItemsStore.get(
            GetAdditionalListItemsParams(
                categoryId,
                lastItemId,
                pageSize
            )
        )
        val headers = articles.articleHeaders.map { it.toModel() }
        // readableMore is true only for a full page. With pageSize 20, receiving 20 headers gives
        // true and 12 gives false, which ends paging.
        Result.Success(
            BraviRoAdditionalListItems(
                items = headers,
                readableMore = headers.size == pageSize
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Thin wrapper around the detail lookup. Conference errors already handled inside it do not
     * reach this point, but nickname and item errors do.
     */
    override suspend fun getDetailItem(
        id: BraviRoItemId,
        isConferenceEnable: Boolean
    ): Result<BraviRoDetailItem> = try {
        // Both arguments form the key, so a repeated call with the same id and flag goes through
        // the same lookup entry.
        val detailItem =
            getDetailItemStore.get(
                GetDetailItemParams(
                    id = id,
                    isConferenceEnable = isConferenceEnable
                )
            )
        Result.Success(detailItem)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.Failure(e.toAppException())
    }

    /**
     * Requests the topic and its comments at the same time inside coroutineScope. If either
     * request throws, the other is cancelled and the exception reaches the caller's try block.
     */
    private suspend fun getConferenceTopicAndCommentsJson(
        conferenceTopicId: Int
    ): Pair<ConferenceTopicJson, ConferenceCommentsJson> = coroutineScope {
        val topic =
            async { conferenceService.getTopic(conferenceTopicId) }
        val comments =
            async {
                // Only the first page of three comments is fetched. The full count comes
                // separately from the topic's answerCount.
                conferenceService.getComments(
                    topicId = conferenceTopicId,
                    page = 1,
                    size = 3
                )
            }
        // Waits for both results and returns them as a pair, which the caller destructures into
        // topic and comments.
        topic.await() to comments.await()
    }
}
