package com.m3.app.android.infra.repository

import android.graphics.Bitmap
import app.api.CommunityApi
import app.api.ConferenceApi
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.conference.ConferenceRepository
import com.m3.app.android.domain.conference.model.ConferenceCategory
import com.m3.app.android.domain.conference.model.ConferenceCategoryId
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceComplaintReason
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import dao.ConferenceReadCommentDao
import entity.ReadComment
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import api.conference.ConferenceTopicJson
import kotlinx.coroutines.coroutineScope
import mapper.fromNickname
import model.CommentRequest
import model.ConferenceAdditionalItems
import model.ConferenceSearchResults
import model.ImageUpload
import model.TopicComments
import model.VoteRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.session.PersistentCookieManager

class ConferenceRepositoryImpl(
    private val conferenceService: ConferenceApi,
    private val communityService: CommunityApi,
    private val conferenceReadCommentDao: ConferenceReadCommentDao,
    private val cacheStorage: CacheStorage,
    private val persistCookieManager: PersistentCookieManager,
) : ConferenceRepository {
    private val plainTextMediaType = "text/plain; charset=utf-8".toMediaType()

    /**
     * Keyed by Unit, so all callers share one cached category list.
     */
    private val getAllCategoriesStore by createCache<Unit, List<ConferenceCategory>> {
        val response = conferenceService.getAll()
        response.categories.map { categoryJson ->
            ConferenceCategory(
                id =
                    when (categoryJson.categoryId) {
                        // Only ids 1 to 3 map to fixed categories; any other id is kept as Other
                        // with its raw value.
                        1 -> ConferenceCategoryId.Top
                        2 -> ConferenceCategoryId.New
                        3 -> ConferenceCategoryId.Ranking
                        else -> ConferenceCategoryId.Other(categoryJson.categoryId)
                    },
                name = categoryJson.name,
                shortName = categoryJson.shortName,
                readableMore = categoryJson.readableMore,
                max = 2,
                topics = categoryJson.topics.map { it.toListItem() },
            )
        }
    }

    /**
     * The cache is keyed by GetAdditionalListItemsParams equality. A repeated category, page and
     * size is served from the cache rather than fetched again.
     */
    private val getAdditionalListItemsStore by
        createCache<GetAdditionalListItemsParams, ConferenceAdditionalItems> { params ->
            val result =
                conferenceService.getTopics(params.categoryId.value, params.page, params.pageSize)
            ConferenceAdditionalItems(
                items = result.topics.map { it.toListItem() },
                // A full page means more items may follow.
                hasNext = result.topics.size == params.pageSize,
            )
        }

    override suspend fun getAllCategories(): Result<List<ConferenceCategory>> {
        return runCatchingCancellable {
            getAllCategoriesStore.get(Unit)
        }
    }

    override suspend fun getPostTopicItem(): Result<VoteRequest> {
        return runCatchingCancellable {
            coroutineScope {
                conferenceService.postTopicItem().toFavoriteItem()
            }
        }
    }

    override suspend fun sendCommentViewLog(ids: Set<ConferenceCommentId>): Result<Unit> {
        return runCatchingCancellable {
            conferenceService.postViewRecord(
                ids.joinToString(",", transform = { it.value.toString() }),
            )
        }
    }

    /**
     * This only empties the read-comment table. The saved category list is removed by reload
     * instead.
     */
    override suspend fun clearCache() {
        conferenceReadCommentDao.deleteAll()
    }

    override suspend fun updateCategoriesCache(categories: List<ConferenceCategory>) {
        cacheStorage.save(CacheStorage.Key.ConferenceCategories, categories)
    }

    override suspend fun getAllCategoriesCache(): List<ConferenceCategory>? {
        return cacheStorage.get<List<ConferenceCategory>>(CacheStorage.Key.ConferenceCategories)
    }

    override suspend fun reload() {
        cacheStorage.delete(CacheStorage.Key.ConferenceCategories)
    }

    override suspend fun search(
        searchWords: String,
        start: Int,
        length: Int,
    ): Result<ConferenceSearchResults> {
        return runCatchingCancellable {
            conferenceService.searchComments(searchWords, start, length).run {
                ConferenceSearchResults(
                    searchWords = searchWords,
                    totalHit = totalHits,
                    hasNextPage = commentSearchResults.isNotEmpty(),
                    topics = commentSearchResults.map { it.toSearchResult() },
                    2,
                )
            }
        }
    }

    override suspend fun getCommentListItem(
        topicId: Int,
        page: Int,
        length: Int,
    ): Result<TopicComments> {
        return runCatchingCancellable {
            coroutineScope {
                // length is passed only to toTopicComments; the request itself uses topicId and
                // page.
                conferenceService.getComments(topicId, page).toTopicComments(length)
            }
        }
    }

    override suspend fun getPostReplyItem(id: Int): Result<CommentRequest> =
        runCatchingCancellable {
            // A nickname tied to this id takes precedence. The community nickname list is fetched
            // only when it is null.
            val response = conferenceService.getNickname(id)
            CommentRequest(
                nicknameState =
                    response.nickname?.let { NicknameState.fromNickname(it) }
                        ?: communityService.getNicknames().toNicknameState(),
            )
        }

    override suspend fun reportHelpfulComment(id: Int): Result<Unit> =
        runCatchingCancellable {
            conferenceService.postRecommend(id)
        }

    override suspend fun getAdditionalListItems(
        categoryId: ConferenceCategoryId,
        page: Int,
        length: Int,
    ): Result<ConferenceAdditionalItems> =
        runCatchingCancellable {
            getAdditionalListItemsStore.get(GetAdditionalListItemsParams(categoryId, page, length))
        }

    override suspend fun postReply(
        topicId: Int,
        commentId: Int,
        nickname: Nickname,
        text: String,
        images: List<ImageUpload>,
    ): Result<Unit> =
        runCatchingCancellable {
            val imagePart = images.toImageParts()
            val titlePart = images.toImageTitlePart()
            // Every field is sent as a text/plain UTF-8 part alongside the image and title parts.
            conferenceService.postReply(
                comicId = "1032".toRequestBody(plainTextMediaType),
                appVersion = "exampleapp_android".toRequestBody(plainTextMediaType),
                cookie = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                topicId = topicId.toString().toRequestBody(plainTextMediaType),
                commentId = commentId.toString().toRequestBody(plainTextMediaType),
                title = "".toRequestBody(plainTextMediaType),
                content = text.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                checkNickname = nickname.isRegistered.toString().toRequestBody(plainTextMediaType),
                imageParts = imagePart,
                imageTitleParts = titlePart,
            )
        }

    override suspend fun postReplyToArticle(
        topicId: Int,
        nickname: Nickname,
        text: String,
    ): Result<Unit> =
        runCatchingCancellable {
            conferenceService.postReplyArticle(
                comicId = "1032".toRequestBody(plainTextMediaType),
                appVersion = "exampleapp_android".toRequestBody(plainTextMediaType),
                cookie = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                topicId = topicId.toString().toRequestBody(plainTextMediaType),
                content = text.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                checkNickname = "false".toRequestBody(plainTextMediaType),
            )
        }

    override suspend fun reportInappropriateComment(commentId: Int): Result<Unit> =
        runCatchingCancellable {
            conferenceService.postComplain(commentId)
        }

    override suspend fun deleteComment(commentId: Int): Result<Unit> =
        runCatchingCancellable {
            conferenceService.deleteComment(commentId)
        }

    override suspend fun getReadCommentsCount(topicId: Int): Result<Int> {
        return runCatchingCancellable {
            conferenceReadCommentDao.countByTopicId(topicId)
        }
    }

    override suspend fun addReadComments(
        topicId: Int,
        ids: Set<ConferenceCommentId>,
    ): Result<Unit> {
        return runCatchingCancellable {
            // Each id is stored with this topicId, and that pairing is what getReadCommentsCount
            // counts by.
            conferenceReadCommentDao.insertAll(ids.map { ReadComment(it.value, topicId) })
        }
    }

    override suspend fun reportComplaint(
        commentId: Int,
        reason: ConferenceComplaintReason,
        additionalInfo: String,
    ): Result<Unit> =
        runCatchingCancellable {
            // The when has no else branch, so a new ConferenceComplaintReason fails to compile
            // until it is given a server string.
            val reason =
                when (reason) {
                    ConferenceComplaintReason.ThirdParty -> "THIRDPARTY"
                    ConferenceComplaintReason.Privacy -> "PRIVACY"
                    ConferenceComplaintReason.PatientInfo -> "PATIENT_INFO"
                    ConferenceComplaintReason.Illegal -> "ILLEGAL"
                    ConferenceComplaintReason.Disrepute -> "DISREPUTE"
                    ConferenceComplaintReason.Nuisance -> "NUISANCE"
                    ConferenceComplaintReason.Other -> "OTHER"
                }
            conferenceService.postAbuse(commentId, reason, additionalInfo)
        }

    override suspend fun postTopic(
        nickname: Nickname,
        topic: String,
        question: String,
        images: List<ImageUpload>,
        categoryId: Int,
        type: ConferenceQuestionType,
        isAnonymous: Boolean,
        themePickupId: ConferenceThemePickupId?,
    ): Result<Unit> =
        runCatchingCancellable {
            val imagePart = images.toImageParts()
            val titlePart = images.toImageTitlePart()
            // This stays null when no theme is picked and is passed to postTopic as null.
            val pickupTheme = themePickupId?.value?.toString()?.toRequestBody(plainTextMediaType)
            conferenceService.postTopic(
                comicId = "1032".toRequestBody(plainTextMediaType),
                appVersion = "exampleapp_android".toRequestBody(plainTextMediaType),
                cookie = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                topic = topic.toRequestBody(plainTextMediaType),
                question = question.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                checkNickname = nickname.isRegistered.toString().toRequestBody(plainTextMediaType),
                isEr = (type == ConferenceQuestionType.Er).toString().toRequestBody(plainTextMediaType),
                isInternal =
                    (type == ConferenceQuestionType.Resident)
                        .toString()
                        .toRequestBody(plainTextMediaType),
                categoryId = categoryId.toString().toRequestBody(plainTextMediaType),
                anonymous = isAnonymous.toString().toRequestBody(plainTextMediaType),
                pickupTheme = pickupTheme,
                imageParts = imagePart,
                imageTitleParts = titlePart,
            )
        }

    // Rethrows cancellation; any other failure becomes a Result.Failure.
    private inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
        try {
            // block is inlined, so it may call suspend functions from the calling coroutine.
            Result.Success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    private fun ConferenceTopicJson.toListItem() =
        ConferenceListItem(
            id = id,
            title = title,
            commentCount = answerCount,
            lastCommentedAt = lastCommentedAt,
            viewCount = viewCount,
            0,
            imageId = imageId?.let(::ConferenceImageId),
        )

    private fun List<ImageUpload>.toImageParts() =
        mapIndexed { i, image ->
            val byteArrayOutputStream = ByteArrayOutputStream()
            // Quality 100 keeps the full JPEG quality, so upload size grows with the bitmap and
            // the list length; every image is encoded in memory before any request is sent.
            image.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            val requestBody = byteArray.toRequestBody("image/jpeg".toMediaType())
            "image${i + 1}\"; filename=\"image.jpg" to requestBody
        }.toMap()

    // Titles are numbered by how many non-blank titles came before.
    private fun List<ImageUpload>.toImageTitlePart(): Map<String, RequestBody> {
        // For example, titles ["a", " ", "b"] give imageTitle1=a and imageTitle2=b, so a title key
        // need not share its number with the image it belongs to.
        val parts = HashMap<String, RequestBody>()
        forEach { image ->
            image.title.takeIf { it.isNotBlank() }?.let { title ->
                parts["imageTitle${parts.size + 1}"] = title.toRequestBody(plainTextMediaType)
            }
        }
        return parts
    }

    data class GetAdditionalListItemsParams(
        val categoryId: ConferenceCategoryId,
        val page: Int,
        val pageSize: Int,
    )
}
