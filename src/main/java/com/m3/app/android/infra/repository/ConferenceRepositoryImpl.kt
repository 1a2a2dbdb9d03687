/*
 * Serves conference data by turning the conference and community APIs' JSON into domain models,
 * and by keeping read-comment records in a local DAO and the category list in CacheStorage. Each
 * public method wraps its work in runCatchingCancellable, so callers get a Result instead of an
 * exception, while coroutine cancellation still propagates. Loading a topic's comments fans out in
 * stages: the topic and the comment page are requested concurrently, and then permission batches
 * are requested for the returned comment ids before the two are merged. Posting methods build
 * multipart bodies from plain text fields, the session cookie header and JPEG-encoded images.
 */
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
import com.m3.app.android.domain.conference.ConferenceAbuseType
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceListItem
import com.m3.app.android.domain.conference.model.ConferenceQuestionType
import com.m3.app.android.domain.conference.model.ConferenceThemePickupId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.domain.conference.model.CommentRequest
import com.m3.app.android.domain.conference.model.ConferenceAdditionalItems
import com.m3.app.android.domain.conference.model.ConferenceSearchResults
import com.m3.app.android.domain.conference.model.TopicComments
import com.m3.app.android.domain.conference.model.VoteRequest
import app.image.ImageFile
import app.util.convert.toJavaUri
import com.m3.app.android.domain.braviro.model.BraviRoArticleId
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoPaperId
import com.m3.app.android.domain.conference.model.ConferenceArticle
import com.m3.app.android.domain.conference.model.ConferenceArticleId
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentPermission
import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.domain.conference.model.ConferenceDiseaseId
import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.android.domain.conference.model.ConferenceTopic
import kotlinx.coroutines.async
import com.m3.app.android.infra.local.CacheStorage
import app.core.createCache
import app.core.toAppException
import dao.ConferenceReadCommentDao
import conferencecomment.ConferenceReadCommentEntity
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import api.conference.ConferenceTopicJson
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.session.PersistentCookieManager

/**
 * Collaborators are two remote APIs, the read-comment DAO, a key-value CacheStorage for
 * categories, and a cookie manager whose header value is sent as the sid field of every post.
 */
internal class ConferenceRepositoryImpl(
    private val conferenceService: ConferenceApi,
    private val communityService: CommunityApi,
    private val conferenceReadCommentDao: ConferenceReadCommentDao,
    private val cacheStorage: CacheStorage,
    private val persistCookieManager: PersistentCookieManager,
) : ConferenceRepository {
    /**
     * Every plain text form field and image title in the posting methods is encoded with this
     * media type.
     */
    private val plainTextMediaType = "text/plain; charset=utf-8".toMediaType()

    /**
     * Fetcher for the full category list, keyed by Unit because the request takes no arguments.
     */
    private val getAllCategoriesStore by createCache<Unit, List<ConferenceCategory>> {
        val response = conferenceService.getAll()
        response.categories.map { categoryJson ->
            ConferenceCategory(
                id =
                    when (categoryJson.id) {
                        // Server ids 1, 2 and 3 map to the fixed categories; any other id, for
                        // example 7, becomes Other(7) and keeps its number.
                        1 -> ConferenceCategoryId.Top
                        2 -> ConferenceCategoryId.New
                        3 -> ConferenceCategoryId.Ranking
                        else -> ConferenceCategoryId.Other(categoryJson.id)
                    },
                name = categoryJson.name,
                shortName = categoryJson.shortName,
                readableMore = categoryJson.readableMore,
                nextPageNum = 2,
                items = categoryJson.topics.map { it.toListItem() },
            )
        }
    }

    /**
     * Fetcher for further topic pages, keyed by category, page and page size together.
     */
    private val getAdditionalListItemsStore by
        createCache<GetAdditionalListItemsParams, ConferenceAdditionalItems> { params ->
            val result =
                conferenceService.getTopics(params.categoryId.value, params.page, params.pageSize)
            // For example, with pageSize 20, 20 returned topics give hasNext true, while 13 give
            // false.
            ConferenceAdditionalItems(
                items = result.topics.map { it.toListItem() },
                // A full page means more items may follow.
                hasNext = result.topics.size == params.pageSize,
            )
        }

    /**
     * Delegates to the category fetcher, and any failure it raises becomes a Result.Failure.
     */
    override suspend fun getAllCategories(): Result<List<ConferenceCategory>> {
        return runCatchingCancellable {
            getAllCategoriesStore.get(Unit)
        }
    }

    /**
     * Builds the topic-posting form data through postTopicItem, which runs three requests
     * concurrently.
     */
    override suspend fun getPostTopicItem(): Result<VoteRequest> {
        return runCatchingCancellable {
            postTopicItem()
        }
    }

    /**
     * The ids are sent as one comma-separated string, so ids 12 and 34 become "12,34".
     */
    override suspend fun sendCommentViewLog(ids: Set<ConferenceCommentId>): Result<Unit> {
        return runCatchingCancellable {
            conferenceService.postViewRecord(
                ids.joinToString(",", transform = { it.value.toString() }),
            )
        }
    }

    /**
     * Only the locally stored read-comment records are removed; the category entry in CacheStorage
     * is left in place.
     */
    override suspend fun clearCache() {
        conferenceReadCommentDao.deleteAll()
    }

    /**
     * Writes to the same CacheStorage key that getAllCategoriesCache reads and reload deletes.
     */
    override suspend fun updateCategoriesCache(categories: List<ConferenceCategory>) {
        cacheStorage.save(CacheStorage.Key.ConferenceCategories, categories)
    }

    /**
     * Returns null when nothing has been saved under the categories key, or after reload has
     * deleted it.
     */
    override suspend fun getAllCategoriesCache(): List<ConferenceCategory>? {
        return cacheStorage.get<List<ConferenceCategory>>(CacheStorage.Key.ConferenceCategories)
    }

    /**
     * Deleting the key makes the next getAllCategoriesCache call return null until
     * updateCategoriesCache saves again.
     */
    override suspend fun reload() {
        cacheStorage.delete(CacheStorage.Key.ConferenceCategories)
    }

    override suspend fun search(
        searchWords: String,
        start: Int,
        length: Int,
    ): Result<ConferenceSearchResults> {
        return runCatchingCancellable {
            // hasNextPage is true whenever this page returned any result, and the last positional
            // argument is start plus one, so a call with start 0 passes 1.
            conferenceService.searchComments(searchWords, start, length).run {
                ConferenceSearchResults(
                    searchWords = searchWords,
                    totalHit = totalHits,
                    hasNextPage = commentSearchResults.isNotEmpty(),
                    topics = commentSearchResults.map { it.toSearchResult() },
                    start + 1,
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
            loadCommentListItem(topicId, page, length)
        }
    }

    override suspend fun getPostReplyItem(id: Int): Result<CommentRequest> =
        runCatchingCancellable {
            // The per-comment nickname is tried first and treated as already registered; community
            // nicknames are requested only when it is null.
            val response = conferenceService.getNickname(id)
            CommentRequest(
                nicknameState =
                    response.nickname?.let { NicknameState.Using(Nickname(it, true)) }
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
            // Each distinct category, page and size combination forms its own params key.
            getAdditionalListItemsStore.get(GetAdditionalListItemsParams(categoryId, page, length))
        }

    override suspend fun postReply(
        topicId: Int,
        commentId: Int,
        nickname: Nickname,
        text: String,
        images: List<ImageFile>,
    ): Result<Unit> =
        runCatchingCancellable {
            // Image parts and title parts are both numbered from the image's position, so image2
            // and imageTitle2 describe the same picture.
            val imagePart = images.toImageParts()
            val titlePart = images.toImageTitlePart()
            // Every text field goes as a text/plain part, and the sid field carries the current
            // cookie header.
            conferenceService.postReply(
                serviceId = "1032".toRequestBody(plainTextMediaType),
                source = "exampleapp_android".toRequestBody(plainTextMediaType),
                sid = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                topicId = topicId.toString().toRequestBody(plainTextMediaType),
                commentId = commentId.toString().toRequestBody(plainTextMediaType),
                title = "".toRequestBody(plainTextMediaType),
                body = text.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                alreadyRegistered = nickname.isRegistered.toString().toRequestBody(plainTextMediaType),
                parts = imagePart,
                extraParts = titlePart,
            )
        }

    /**
     * Unlike postReply, this sends no images and no comment id, and alertMail is always "false".
     */
    override suspend fun postReplyToArticle(
        topicId: Int,
        nickname: Nickname,
        text: String,
    ): Result<Unit> =
        runCatchingCancellable {
            conferenceService.postReplyArticle(
                serviceId = "1032".toRequestBody(plainTextMediaType),
                source = "exampleapp_android".toRequestBody(plainTextMediaType),
                sid = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                topicId = topicId.toString().toRequestBody(plainTextMediaType),
                body = text.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                alertMail = "false".toRequestBody(plainTextMediaType),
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

    /**
     * Counts the read-comment rows stored for this topic in the local DAO.
     */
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
            // Each id becomes one entity paired with the topic id, so the set {5, 9} for topic 3
            // stores two rows, both with topic 3.
            conferenceReadCommentDao.insertAll(ArrayList(ids.map { ConferenceReadCommentEntity(it.value, topicId) }))
        }
    }

    override suspend fun reportComplaint(
        commentId: Int,
        reason: ConferenceAbuseType,
        additionalInfo: String,
    ): Result<Unit> =
        runCatchingCancellable {
            // The when has no else branch, so a new ConferenceAbuseType fails to compile
            // until it is given a server string.
            val reason =
                when (reason) {
                    ConferenceAbuseType.THIRDPARTY -> "THIRDPARTY"
                    ConferenceAbuseType.PRIVACY -> "PRIVACY"
                    ConferenceAbuseType.PATIENT_INFO -> "PATIENT_INFO"
                    ConferenceAbuseType.ILLEGAL -> "ILLEGAL"
                    ConferenceAbuseType.DISREPUTE -> "DISREPUTE"
                    ConferenceAbuseType.NUISANCE -> "NUISANCE"
                    ConferenceAbuseType.OTHER -> "OTHER"
                }
            // The strings sent are exactly the enum constant names, one for each constant.
            conferenceService.postAbuse(commentId, reason, additionalInfo)
        }

    override suspend fun postTopic(
        nickname: Nickname,
        topic: String,
        question: String,
        images: List<ImageFile>,
        categoryId: Int,
        type: ConferenceQuestionType,
        isAnonymous: Boolean,
        themePickupId: ConferenceThemePickupId?,
    ): Result<Unit> =
        runCatchingCancellable {
            val imagePart = images.toImageParts()
            val titlePart = images.toImageTitlePart()
            // When themePickupId is null the field is passed as null rather than as an encoded
            // body.
            val pickupTheme = themePickupId?.value?.toString()?.toRequestBody(plainTextMediaType)
            // er and resident are each "true" only for their own question type, so any other type
            // sends "false" for both; diseaseIds carries categoryId and alertMail carries
            // isAnonymous.
            conferenceService.postTopic(
                serviceId = "1032".toRequestBody(plainTextMediaType),
                source = "exampleapp_android".toRequestBody(plainTextMediaType),
                sid = persistCookieManager.getCookieHeader().toRequestBody(plainTextMediaType),
                title = topic.toRequestBody(plainTextMediaType),
                body = question.toRequestBody(plainTextMediaType),
                nickname = nickname.value.toRequestBody(plainTextMediaType),
                alreadyRegistered = nickname.isRegistered.toString().toRequestBody(plainTextMediaType),
                er = (type == ConferenceQuestionType.Er).toString().toRequestBody(plainTextMediaType),
                resident =
                    (type == ConferenceQuestionType.Resident)
                        .toString()
                        .toRequestBody(plainTextMediaType),
                diseaseIds = categoryId.toString().toRequestBody(plainTextMediaType),
                alertMail = isAnonymous.toString().toRequestBody(plainTextMediaType),
                themePickupId = pickupTheme,
                parts = imagePart,
                extraParts = titlePart,
            )
        }

    // Rethrows cancellation; any other failure becomes a Result.Failure.
    private inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
        try {
            // Catching Throwable here would otherwise swallow coroutine cancellation, so the next
            // clause must stay ahead of the general one.
            Result.Success(block())
        } catch (e: CancellationException) {
            // Rethrowing lets the enclosing coroutine finish cancelling instead of reporting a
            // failure.
            throw e
        } catch (e: Throwable) {
            Result.Failure(e.toAppException())
        }

    /**
     * Maps a topic JSON to a list row: answerCount becomes commentCount and imageId is wrapped
     * only when present.
     */
    private fun ConferenceTopicJson.toListItem() =
        ConferenceListItem(
            id = ConferenceTopicId(id),
            title = title,
            commentCount = answerCount,
            lastCommentedAt = lastCommentedAt,
            viewCount = viewCount,
            0,
            imageId = imageId?.let(::ConferenceImageId),
        )

    /**
     * Produces a map from part key to JPEG body, and the key puts a filename fragment after the
     * 1-based name, so the first image is image1 with filename image.jpg.
     */
    private fun List<ImageFile>.toImageParts() =
        mapIndexed { i, image ->
            val byteArrayOutputStream = ByteArrayOutputStream()
            // When the bitmap is null, compress is skipped and the part is sent with an empty byte
            // array.
            image.bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            val requestBody = byteArray.toRequestBody("image/jpeg".toMediaType())
            "image${i + 1}\"; filename=\"image.jpg" to requestBody
        }.toMap()

    // Titles are numbered by the position of their image in the list.
    private fun List<ImageFile>.toImageTitlePart(): Map<String, RequestBody> {
        // For example, titles ["a", " ", "b"] give imageTitle1=a and imageTitle3=b, so a title key
        // shares its number with the image it belongs to.
        val parts = HashMap<String, RequestBody>()
        // Blank titles are skipped, so the map can hold fewer entries than there are images.
        forEachIndexed { i, image ->
            image.title.takeIf { it.isNotBlank() }?.let { title ->
                parts["imageTitle${i + 1}"] = title.toRequestBody(plainTextMediaType)
            }
        }
        return parts
    }

    /**
     * A data class, so two params with equal fields compare equal and act as the same key.
     */
    data class GetAdditionalListItemsParams(
        val categoryId: ConferenceCategoryId,
        val page: Int,
        val pageSize: Int,
    )

    /**
     * Stages: the topic and the comment page load concurrently, then permission batches are
     * requested once the comment ids are known, and the topic is awaited last.
     */
    private suspend fun loadCommentListItem(topicId: Int, page: Int, pageSize: Int) = coroutineScope {
        /**
         * The topic request runs while comments and permissions are being fetched, and it is
         * awaited only when the topic model is built.
         */
        val topicJsonDeferred = async { topicJsonDeferred(topicId) }
        val commentsDeferred = async { commentsJsonDeferred(topicId, page, pageSize) }

        /**
         * Permissions depend on the comment ids, so this await must come before the batches are
         * started.
         */
        val commentsJson = commentsDeferred.await()
        val commentIds = commentsJson.comments.map { it.id }
        // Permissions are requested in batches of at most 200 comment ids.
        val permissionsDeferred = commentIds.chunked(200).map { partialCommentIds ->
            async {
                // For example, 450 ids form batches of 200, 200 and 50, each sent concurrently as
                // a comma-separated list; an empty comment list starts no batch.
                permissionJsonList(partialCommentIds.joinToString(","))
            }
        }

        /**
         * Batch results are flattened in batch order into one list that is searched for each
         * comment.
         */
        val permissionsJson = permissionsDeferred.map { it.await().permissions }.flatten()
        /**
         * A comment with no matching permission entry is dropped, so the result can hold fewer
         * comments than the server returned.
         */
        val comments = commentsJson.comments.mapNotNull { commentJson ->
            val commentPermissionJson = permissionsJson.find { it.commentId == commentJson.id }
                ?: return@mapNotNull null

            ConferenceComment(
                id = ConferenceCommentId(commentJson.id),
                number = commentJson.postNumber,
                title = commentJson.title,
                message = commentJson.body,
                authorName = commentJson.authorName,
                postedAt = commentJson.postedAt,
                imageIds = commentJson.images.map { ConferenceImageId(it.id) },
                links = commentJson.links.map { ConferenceLink(it.title, it.url.toJavaUri()) },
                helpfulCount = commentJson.recommendationCount,
                permission = ConferenceCommentPermission(
                    allowsToHelpful = commentPermissionJson.recommendOk,
                    allowsToInappropriate = commentPermissionJson.complainOk,
                    allowsToComplainReport = commentPermissionJson.abuseReportOk,
                    allowsToReply = commentPermissionJson.replyOk,
                    allowsToDelete = commentPermissionJson.deleteOk,
                )
            )
        }
        /**
         * A failed topic request surfaces here, after the comments have already been built.
         */
        val topicJson = topicJsonDeferred.await()
        /**
         * The article id wins when it is nonzero, and 0 counts as absent on both fields; for
         * example, article 0 and paper 5 give Paper(5), and both 0 give null.
         */
        val topicItemId = topicJson.braviRoArticleId?.let { if (it == 0) null else BraviRoItemId.Article(BraviRoArticleId(it)) }
            ?: topicJson.braviRoPaperId?.takeIf { it != 0 }?.let { BraviRoItemId.Paper(BraviRoPaperId(it)) }
        /**
         * The article, and with it the BraviRo link, is present only when thesisId is non-null.
         */
        val topic = ConferenceTopic(
            id = ConferenceTopicId(topicJson.id),
            themePickup = topicJson.themePickup?.let {
                ConferenceThemePickup(
                    id = ConferenceThemePickupId(it.id),
                    title = it.title,
                    type = it.pickupTypeName,
                    url = it.url.toJavaUri()
                )
            },
            title = topicJson.title,
            totalViewCount = topicJson.viewCount,
            diseases = topicJson.diseaseCategories.map { ConferenceDisease(ConferenceDiseaseId(it.id), it.name) },
            article = topicJson.thesisId?.let { thesisId ->
                ConferenceArticle(
                    id = ConferenceArticleId(thesisId),
                    title = topicJson.thesisTitle,
                    message = topicJson.thesisSummary,
                    braviRoItemId = topicItemId,
                )
            }
        )
        /**
         * hasMore compares the count after dropped comments against pageSize, and page is returned
         * as the next page to request.
         */
        TopicComments(
            topic = topic,
            comments = comments,
            hasMore = comments.size == pageSize,
            page = page + 1,
        )
    }

    /**
     * Despite the name, this suspends until the comment page arrives; the async wrappers in the
     * callers provide the concurrency.
     */
    private suspend fun commentsJsonDeferred(
        topicId: Int,
        page: Int,
        pageSize: Int,
    ) = conferenceService.getComments(topicId = topicId, page = page, size = pageSize)

    private suspend fun diseasesJsonDeferred() = conferenceService.getDiseases()

    private suspend fun nicknameJsonDeferred() = communityService.getNicknames()

    /**
     * Takes the comma-joined id string built by loadCommentListItem.
     */
    private suspend fun permissionJsonList(it: String) =
        conferenceService.getCommentPermissions(it)

    private suspend fun specialtyCategoryJsonDeferred() = conferenceService.getSpecialtyCategory()

    private suspend fun topicJsonDeferred(topicId: Int) =
        conferenceService.getTopic(topicId)

    /**
     * Requests nicknames, diseases and the user's specialty concurrently, then combines them into
     * the posting form.
     */
    private suspend fun postTopicItem(): VoteRequest = coroutineScope {
        val nicknameJsonDeferred = async { nicknameJsonDeferred() }
        val diseasesJsonDeferred = async { diseasesJsonDeferred() }
        val specialtyCategoryJsonDeferred = async { specialtyCategoryJsonDeferred() }

        // Disease order follows the server response, and defaultDiseaseIndex refers to positions
        // in this list.
        val diseases = diseasesJsonDeferred
            .await()
            .diseases
            .map { ConferenceDisease(id = ConferenceDiseaseId(it.id), name = it.name) }
        // Index of the specialty's disease in the list, or null when it is not listed
        val defaultIndex = specialtyCategoryJsonDeferred.await()
            .specialtyCategory
            ?.let { specialtyCategory ->
                diseases.indexOfFirst { it.id.value == specialtyCategory.diseaseId }.let { index -> if (index == -1) null else index }
            }

        // Passing the index as null when no specialty exists or its disease is missing lets the
        // caller skip preselecting a disease; for example, ids [3, 7, 9] with specialty disease 7
        // give index 1.
        VoteRequest(
            nicknameState = nicknameJsonDeferred.await().toNicknameState(),
            diseases = diseases,
            defaultDiseaseIndex = defaultIndex,
        )
    }
}
