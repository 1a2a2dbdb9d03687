/*
 * Implements the community repository by calling the community API, mapping its JSON into domain
 * and UI models, and keeping per-device state about which comments were read. Read paths for
 * categories, topics, highlight topics, a single topic and comment pages go through keyed caches
 * built with createCache and read with the Store get extension. Other operations call the API
 * directly, and some load several requests concurrently inside coroutineScope. Each public call
 * returns the domain Result type: failures become Result.Failure through toAppException, while
 * CancellationException is rethrown so that coroutine cancellation still propagates. Unread counts
 * come from the local read-comment DAO, and the category list can also be saved to and read back
 * from CacheStorage.
 */
package com.m3.app.android.infra.repository

import android.graphics.Bitmap
import app.api.CommunityApi
import com.m3.app.android.domain.common.Nickname
import com.m3.app.android.domain.common.Result
import com.m3.app.android.domain.community.CommunityRepository
import com.m3.app.android.domain.community.model.CommunityCategory
import com.m3.app.android.domain.community.model.CommunityCategoryId
import com.m3.app.android.domain.community.model.CommunityListItem
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.domain.community.model.CommunityCommentPermission
import com.m3.app.android.domain.community.model.CommunityCommentVote
import com.m3.app.android.domain.community.model.CommunityHighlightTopic
import com.m3.app.android.domain.community.model.CommunityImageMeta
import com.m3.app.android.domain.community.model.CommunityNewsArticle
import com.m3.app.android.domain.community.model.CommunityPostCampaignId
import com.m3.app.android.domain.community.model.CommunityTopic
import com.m3.app.android.domain.community.model.CommunityTopicId
import com.m3.app.android.domain.community.model.ComplaintReportReason
import com.m3.app.android.domain.community.model.ReplySource
import com.m3.app.android.infra.local.CacheStorage
import app.session.PersistentCookieManager
import app.core.createCache
import app.core.toAppException
import dao.CommunityReadCommentDao
import app.community.ui.CommentsAndNewsArticle
import app.community.ui.CommunityAdditionalListItems
import app.community.ui.CommunityMyPageItem
import app.community.ui.CommunityPostReplyItem
import app.community.ui.CommunityPostTopicItem
import app.community.ui.CommunitySearchResult
import java.io.ByteArrayOutputStream
import java.util.concurrent.CancellationException
import app.community.json.CommunityCategoryJsonAdapter
import app.community.json.CommunityTopicJsonSerializer
import app.community.json.PostTopicResponseJson
import app.community.json.CommunityPermissionsAndVotesContainerJson
import app.community.ui.CommunityPostableCategoryItem
import androidx.datastore.preferences.core.stringPreferencesKey
import com.m3.app.android.domain.common.NicknameId
import com.m3.app.android.domain.common.NicknameState
import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.domain.community.model.CommunityPostNumber
import communitycomment.CommentTopicKey
import kotlinx.coroutines.async
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import logging.AppLog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.mobilenativefoundation.store.store5.impl.extensions.get
import com.m3.app.android.infra.api.json as appJson

/**
 * Holds the API client, the read-comment DAO, the key-value cache storage, the dispatcher used for
 * DAO calls, and the cookie manager whose cookie header is sent as the sid of post requests.
 */
internal class CommunityRepositoryImpl(
    private val communityService: CommunityApi,
    private val communityReadCommentDao: CommunityReadCommentDao,
    private val cacheStorage: CacheStorage,
    private val ioCoroutineDispatcher: CoroutineDispatcher,
    private val persistCookieManager: PersistentCookieManager,
) : CommunityRepository {
    /**
     * The key is Unit, so a single entry holds the whole category list. The API body is turned
     * back into a string and decoded with a custom adapter. Each embedded topic gets an unread
     * count, which costs one DAO query per topic, run one after another.
     */
    private val getAllCategoriesStore by createCache { _: Unit ->
        appJson.decodeFromString(CommunityCategoryJsonAdapter, communityService.getAll().toString())
            .map { category ->
                CommunityCategory(
                    id = CommunityCategoryId.create(category.id),
                    name = category.name,
                    shortName = category.shortName,
                    readableMore = category.readableMore,
                    2,
                    topics = category.topics.map { topic ->
                        topic.toDomain().withUnreadCount()
                    },
                )
            }
    }

    /**
     * Keyed by topic id. A highlight without createdAt is dropped through the labelled return from
     * mapNotNull, and a missing title becomes an empty string, so the result can be shorter than
     * the server list.
     */
    private val getHighlightTopicsStore by createCache { topicId: CommunityTopicId ->
        communityService.getHighlightTopics(topicId.value)
            .highlightTopics.mapNotNull { json ->
                CommunityHighlightTopic(
                    id = CommunityTopicId(json.id),
                    title = json.title ?: "",
                    commentCount = json.commentCount,
                    viewCount = json.viewCount,
                    createdDate = (json.createdAt ?: return@mapNotNull null),
                )
            }
    }

    /**
     * Keyed by category, page and page size, so each page is cached separately. readableMore is
     * true only when a full page came back: with pageSize 20, 20 items give true and 13 give
     * false. When the total is an exact multiple of the page size, the following request returns
     * an empty page.
     */
    private val getTopicsStore by createCache { key: GetTopicsParams ->
        appJson.decodeFromString(
            CommunityTopicJsonSerializer,
            communityService.getTopics(key.categoryId.value, key.page, key.pageSize).toString(),
        )
            .map { json ->
                json.toDomain().withUnreadCount()
            }
            .let { items ->
                CommunityAdditionalListItems(
                    items = items,
                    readableMore = items.size == key.pageSize,
                )
            }
    }

    /**
     * Maps the topic JSON into the domain topic, replacing a null title with an empty string.
     */
    private val getTopicStore by createCache { topicId: CommunityTopicId ->
        communityService.getTopic(topicId.value).topic.run {
            // Inside run, id, viewCount, commentCount and title are the properties of the response
            // topic.
            CommunityTopic(
                id = CommunityTopicId(id),
                viewCount = viewCount,
                commentCount = commentCount,
                title = title ?: "",
            )
        }
    }

    /**
     * Loads one page of comments, then fetches votes and permissions for exactly those ids. The
     * two requests run in sequence because the second depends on the ids from the first.
     */
    private val getCommentsAndNewsArticleParamsStore by createCache { param: GetCommentsAndNewsArticleParams ->
        val response = communityService.getComments(param.topicId.value, param.page, param.pageSize)
        // Ids are taken in page order; the permissions call splits them into requests of 200.
        val commentIds = response.comments.map { it.id }
        // An empty page gives no ids, so no permission requests are made and the result is an
        // empty list.
        val permissionsAndVotesJsonList = getCommentPermissionsJsonList(commentIds)
        // Merges all chunk responses into one list, so a comment is found in it whatever chunk it
        // was requested in.
        val permissions = permissionsAndVotesJsonList.flatMap { it.permissionsAndVotes }
        // Each comment is matched by a linear search over the merged list. When an id appears more
        // than once, only the first entry counts.
        val comments = response.comments.mapNotNull { comment ->
            val votes = permissions.firstOrNull { it.commentId == comment.id }?.votes
                ?.let { CommunityCommentVote(it.recommendationCount, it.oppositionCount, it.complaintCount) }
            // This local name shadows the merged list for the rest of the lambda, so from here on
            // permissions is the single comment's permission object.
            val permissions = permissions.firstOrNull { it.commentId == comment.id }?.permissions
            // A comment is kept only when both its vote counts and its permissions were returned.
            // For example, if 30 comments load and 2 have no entry, 28 are returned.
            if (votes == null || permissions == null) {
                // The existing Japanese note says the comment is ignored when its vote and
                // permission information cannot be fetched.
                return@mapNotNull null // 投票権限情報が取得できなかった場合は無視する
            }
            // The permission flags map one to one onto the domain fields: recommend is agree,
            // oppose is disagree, complain is reporting as inappropriate, and cancel is delete.
            CommunityComment(
                id = CommunityCommentId(comment.id),
                number = CommunityPostNumber(comment.postNumber),
                title = comment.title,
                message = comment.body,
                nicknameId = NicknameId(comment.nicknameId),
                authorName = comment.authorName,
                postedAt = comment.postedAt,
                images = comment.images.map { CommunityImageMeta(CommunityImageId(it.id), it.width, it.height) },
                isBlocked = comment.blocked,
                vote = votes,
                permission = CommunityCommentPermission(
                    allowsToReply = permissions.replyOk,
                    allowsToAgree = permissions.recommendOk,
                    allowsToDisagree = permissions.opposeOk,
                    allowsToInappropriate = permissions.complainOk,
                    allowsToDelete = permissions.cancelOk,
                    allowsToBlock = permissions.blockOk,
                ),
                replySource = comment.sourceTitle?.let {
                    // A reply source exists only when the source title is present. Its post number
                    // is taken from sourcePostNumber as is.
                    ReplySource(CommunityPostNumber(comment.sourcePostNumber), it)
                },
            )
        }
        // The news article is optional. It becomes null when the response has none or when any
        // required field is missing.
        val newsArticle = response.newsArticle
            ?.run {
                // A local val named permissions is in scope here and would shadow the article's
                // own property, so this.permissions is written to reach the article's field.
                if (title == null || body == null || publisher == null || publishedAt == null || this.permissions == null) {
                    // One missing field discards the whole article instead of filling it with
                    // defaults.
                    null
                } else {
                    // Replies to the article are allowed according to the article's own replyOk
                    // flag.
                    CommunityNewsArticle(id, title, body, publisher, publishedAt, this.permissions.replyOk)
                }
            }
        // The comments are copied into an ArrayList, which is the list type the result class is
        // given.
        CommentsAndNewsArticle(ArrayList(comments), newsArticle)
    }

    /**
     * Permissions and votes of the comments, one response per 200 ids; the caller flatMaps over
     * the responses.
     */
    private suspend fun getCommentPermissionsJsonList(commentIds: List<Int>): List<CommunityPermissionsAndVotesContainerJson> {
        // With 450 ids the requests carry 200, 200 and 50 ids. If any one of them fails,
        // coroutineScope cancels the others and rethrows the failure.
        return coroutineScope {
            // Requests run concurrently, 200 comment ids per request; results keep the chunk order
            commentIds
                .chunked(200)
                .map {
                    // Each chunk is sent as a single comma-separated id string.
                    async {
                        // With ids 5, 8 and 13 the argument is "5,8,13".
                        communityService.getCommentPermissionsAndVotes(it.joinToString(","))
                    }
                }.map { it.await() }
        }
    }

    /**
     * Loads the data for the new-topic form: the user's nickname state and the categories the user
     * may post to.
     */
    private suspend fun loadPostTopicItem(): CommunityPostTopicItem = coroutineScope {
        // Both requests start before either is awaited, so they run concurrently.
        val nicknameResponse = async { communityService.getNicknames() }
        // Each postable category also says whether image posts are allowed in it.
        val postableCategoriesResponse = async { communityService.getPostableCategories() }
        // Awaiting the nickname first does not delay the category request, which is already
        // running.
        CommunityPostTopicItem(
            nicknameState = nicknameResponse.await().toNicknameState(),
            postableCategoryItems = ArrayList(
                postableCategoriesResponse.await().map {
                    // Category ids go through CommunityCategoryId.create, the same factory used
                    // for the full category list.
                    CommunityPostableCategoryItem(
                        id = CommunityCategoryId.create(it.id),
                        name = it.name,
                        allowsToPostImage = it.imagePostAllowed
                    )
                },
            ),
        )
    }

    /**
     * Loads the reply form data. The nickname and the category for the given id are fetched
     * concurrently, and a third request follows only when no nickname is set yet.
     */
    private suspend fun loadPostReplyItem(topicId: Int): CommunityPostReplyItem = coroutineScope {
        // This request returns the nickname already tied to the given id, if one exists.
        val nicknameJsonDeferred = async {
            communityService.getNickname(topicId)
        }
        // The category decides whether image attachments are allowed in the reply.
        val categoryContainerJsonDeferred = async {
            communityService.getCategory(topicId)
        }
        // Both deferreds are awaited before branching, so the category is available in both
        // branches.
        val nicknameJson = nicknameJsonDeferred.await()
        // Only the category object inside the container is used.
        val category = categoryContainerJsonDeferred.await().category
        // A null nickname sends the code to the second branch.
        val nickname = nicknameJson.nickname
        // When a nickname already exists it is used as is and marked as registered, the true flag.
        if (nickname != null) {
            // Image permission comes from the category in both branches.
            CommunityPostReplyItem(
                nicknameState = NicknameState.Using(Nickname(nickname, true)),
                isAvailablePostImage = category.imagePostAllowed,
            )
        } else {
            // This request runs only when no nickname was found, after the first two requests have
            // finished.
            val nicknames = communityService.getNicknames()
            // The nickname list is converted with the same toNicknameState mapping used by the
            // new-topic form.
            CommunityPostReplyItem(
                nicknameState = nicknames.toNicknameState(),
                isAvailablePostImage = category.imagePostAllowed,
            )
        }
    }

    /**
     * Builds the my-page screen from the activity summary and the list of blocked users.
     */
    private suspend fun loadMyPageItem(): CommunityMyPageItem = coroutineScope {
        // Both requests start before either is awaited, so the two loads run concurrently; a
        // failure in either propagates out of this function.
        val activitySummaryDeferred = async { communityService.getActivitySummary() }
        // This request starts right after the summary request, before anything is awaited.
        val blockedUsersDeferred = async { communityService.getBlockedUsers() }
        // The summary is awaited first, but the blocked-users request keeps running in the
        // meantime.
        val activitySummary = activitySummaryDeferred.await()
        // Both results are needed before the screen item can be built.
        val blockedUsers = blockedUsersDeferred.await()
        // with makes the summary's count fields directly visible for the mapping below.
        with(activitySummary) {
            // Each complaint category count is mapped onto its own field. For example, vandal
            // complaints become trollCount and illegal complaints become contraventionCount.
            CommunityMyPageItem(
                postedCount = postedMessagesCount,
                agreedCount = recommendedCount,
                disagreeCount = opposedCount,
                defamationCount = defamationComplaintsCount,
                privacyCount = privacyComplaintsCount,
                contraventionCount = illegalComplaintsCount,
                publicOrderCount = immoralComplaintsCount,
                trollCount = vandalComplaintsCount,
                otherCount = otherComplaintsCount,
                blockedUsers = ArrayList(
                    blockedUsers.map {
                        // Every entry here is already blocked, so it is not marked unblocked.
                        CommunityMyPageItem.BlockedUser(
                            id = NicknameId(it.nicknameId),
                            nickname = it.nickname,
                            isUnblocked = false,
                        )
                    },
                ),
            )
        }
    }

    /**
     * One plain-text UTF-8 media type is shared by every text field of the multipart post
     * requests.
     */
    private val mediaType = "text/plain; charset=utf-8".toMediaType()

    /**
     * Turns bitmaps into JPEG multipart parts, numbered from 1 in list order. No images give an
     * empty map.
     */
    private fun buildImageParts(images: List<Bitmap>): Map<String, RequestBody> {
        return images.mapIndexed { index, image ->
            val baos = ByteArrayOutputStream()
            // Quality 100 is the highest JPEG quality, so files are as large as the compression
            // allows.
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            // The whole compressed image is held in memory as a byte array before it is sent.
            val byteArray = baos.toByteArray()
            // Each image part uses the image/jpeg media type instead of the shared text type.
            val requestBody = byteArray.toRequestBody("image/jpeg".toMediaType())
            // The part name also carries the file name of the Content-Disposition header.
            "image${index + 1}\"; filename=\"image.jpg" to requestBody
        }.toMap()
    }

    /**
     * Posts a reply to a comment as a multipart request. Every text value, including the booleans,
     * is sent as a plain-text part.
     */
    override suspend fun postReplyToComment(commentId: Int, nickname: Nickname, body: String, images: List<Bitmap>, isAutoPaging: Boolean): Result<Unit> =
        runCatching {
            // Booleans are sent as the strings "true" or "false". The cookie header from the
            // cookie manager is sent as the sid field.
            communityService.postCommentToComment(
                serviceId = "1032".toRequestBody(mediaType),
                source = "m3comapp_android".toRequestBody(mediaType),
                sid = persistCookieManager.getCookieHeader().toRequestBody(mediaType),
                commentId = commentId.toString().toRequestBody(mediaType),
                body = body.toRequestBody(mediaType),
                nickname = nickname.value.toRequestBody(mediaType),
                alreadyRegistered = nickname.isRegistered.toString().toRequestBody(mediaType),
                subscriptionEnabled = isAutoPaging.toString().toRequestBody(mediaType),
                parts = buildImageParts(images),
            )
            // Success is returned only if the post call returned without throwing.
            Result.Success(Unit)
        }.getOrElse { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) }

    /**
     * Posts a reply to a news article with plain arguments instead of multipart parts, so it
     * cannot carry images.
     */
    override suspend fun postReplyToNewsArticle(
        newsArticleId: Int,
        nickname: Nickname,
        body: String,
        isAutoPaging: Boolean,
    ): Result<Unit> = runCatching {
        // The title is always sent empty; the reply text goes in body.
        communityService.postCommentToNewsArticle(
            sid = persistCookieManager.getCookieHeader(),
            newsArticleId = newsArticleId,
            title = "",
            body = body,
            nickname = nickname.value,
            alreadyRegistered = nickname.isRegistered,
            subscriptionEnabled = isAutoPaging
        )
        // The failure handling below matches the other methods: cancellation is rethrown and other
        // errors are wrapped.
        Result.Success(Unit)
    }.getOrElse { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) }

    /**
     * Saves the category list under the fixed categories key. Any Exception is logged and not
     * rethrown, so callers get no sign of failure.
     */
    override suspend fun updateCategoriesCache(categories: List<CommunityCategory>) {
        // Exceptions from the save are caught and logged below.
        try {
            // The same key is used by clearCategoriesCache and getAllCategoriesCache.
            val key = CacheStorage.Key.CommunityCategories
            // This goes through CacheStorage, unlike getAllCategoriesCache, which reads the
            // DataStore directly.
            cacheStorage.save(key, categories)
        } catch (e: Exception) {
            // The error is logged; the method then returns normally.
            AppLog.error(e)
        }
    }

    /**
     * Unlike the update method this has no try-catch, so a failure in delete reaches the caller.
     */
    override suspend fun clearCategoriesCache() {
        // Deletes the categories entry by the shared key.
        cacheStorage.delete(CacheStorage.Key.CommunityCategories)
    }

    /**
     * Reads the single cached category list. runCatching also catches CancellationException, so
     * fold rethrows it to keep coroutine cancellation working and wraps every other error.
     */
    override suspend fun getAllCategories(): Result<List<CommunityCategory>> =
        runCatching { getAllCategoriesStore.get(Unit) }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Returns the category list stored on the device, or null when nothing is stored or reading or
     * decoding fails.
     */
    override suspend fun getAllCategoriesCache(): List<CommunityCategory>? {
        // Any Exception while reading or decoding is logged, and the method returns null.
        try {
            // The key name also serves as the name of the preferences key below.
            val key = CacheStorage.Key.CommunityCategories
            // Reads the first preferences snapshot once and looks up the string stored under the
            // key's name.
            val content = cacheStorage.dataStore.data.first()[stringPreferencesKey(key.name)]

            // A missing entry skips decoding and ends with null.
            if (content != null) {
                // Decodes with the default Json instance, not the API's appJson, into a list of
                // domain categories.
                return Json.decodeFromString<List<CommunityCategory>>(content)
            }
        } catch (e: Exception) {
            // Decoding errors end up here and also result in null.
            AppLog.error(e)
        }

        // Reached when nothing is stored or when reading failed.
        return null
    }

    /**
     * Wraps the concurrent new-topic form load in the shared Result mapping.
     */
    override suspend fun getPostTopicItem(): Result<CommunityPostTopicItem> =
        runCatching { loadPostTopicItem() }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Sends one view record for all given ids, joined with commas. An empty set sends an empty
     * string.
     */
    override suspend fun sendCommentViewLog(commentIds: Set<CommunityCommentId>): Result<Unit> =
        runCatching<Unit> {
            // The order follows the Set's iteration order.
            communityService.postCommentViewRecord(commentIds.map { it.value }.joinToString(","))
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Stores one read record for each comment id, together with its topic, on the IO dispatcher.
     * These records drive the unread counts.
     */
    override suspend fun addReadComments(topicId: Int, commentIds: Set<CommunityCommentId>) {
        // The insert runs on the injected dispatcher instead of the caller's context.
        withContext(ioCoroutineDispatcher) {
            // With ids {4, 9} in topic 7, two keys are inserted: (4, 7) and (9, 7).
            communityReadCommentDao.insertAll(ArrayList(commentIds.map { CommentTopicKey(id = it.value, topicId = topicId) }))
        }
    }

    /**
     * Removes every read record, so later unread counts equal the full comment counts.
     */
    override suspend fun clearReadComments() {
        // Unlike the insert and the count, this DAO call is not moved onto the IO dispatcher.
        communityReadCommentDao.deleteAll()
    }

    /**
     * Searches comments for one page. readableMore is true whenever the page had any hits, so the
     * last request is the one that comes back empty.
     */
    override suspend fun search(keyword: String, page: Int, pageSize: Int): Result<CommunitySearchResult> =
        runCatching {
            // The result also carries page + 1 as the next page to request: a request for page 2
            // returns 3.
            communityService.searchComments(keyword, page, pageSize)
                .let { result ->
                    CommunitySearchResult(
                        query = keyword,
                        totalCount = result.totalHits,
                        readableMore = result.commentWithSearchHighlights.isNotEmpty(),
                        items = result.commentWithSearchHighlights.map { item ->
                            item.toSearchResult()
                        },
                        page + 1,
                    )
                }
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Reports a comment, sending the reason's key and the free text body.
     */
    override suspend fun reportInappropriateComment(commentId: Int, reason: ComplaintReportReason, body: String): Result<Unit> =
        runCatching<Unit> {
            // runCatching<Unit> fixes the result type to Unit whatever the API call returns.
            communityService.postAbuse(commentId, reason.key, body)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Highlights are cached by topic id, and the id is wrapped before the lookup.
     */
    override suspend fun getHighlightTopics(topicId: Int): Result<List<CommunityHighlightTopic>> =
        runCatching { getHighlightTopicsStore.get(CommunityTopicId(topicId)) }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Passes the given id into the reply form loader, which uses it for both the nickname and
     * category requests.
     */
    override suspend fun getPostReplyItem(commentId: Int): Result<CommunityPostReplyItem> =
        runCatching { loadPostReplyItem(commentId) }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Deleting a comment is done through the API's cancel call for that comment.
     */
    override suspend fun deleteComment(commentId: Int): Result<Unit> =
        runCatching<Unit> {
            // Any response body is ignored; only success or an exception matters.
            communityService.cancelComment(commentId)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Blocks the user by passing the id of one of their comments.
     */
    override suspend fun blockUser(commentId: Int): Result<Unit> =
        runCatching<Unit> {
            // The id sent is a comment id, not a user id.
            communityService.postBlockedUser(commentId)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Posts a new topic as a multipart request and returns the id of the created topic from the
     * response.
     */
    override suspend fun postTopic(
        categoryId: CommunityCategoryId,
        nickname: Nickname,
        title: String,
        content: String,
        images: List<Bitmap>,
        isTwitter: Boolean,
        campaignId: CommunityPostCampaignId?
    ): Result<CommunityTopicId> =
        runCatching<PostTopicResponseJson> {
            // The campaign part is null when no campaign id is given. isTwitter is sent as the
            // subscriptionEnabled field.
            communityService.postTopic(
                serviceId = "1032".toRequestBody(mediaType),
                source = "m3comapp_android".toRequestBody(mediaType),
                sid = persistCookieManager.getCookieHeader().toRequestBody(mediaType),
                topicGroupId = categoryId.value.toString().toRequestBody(mediaType),
                title = title.toRequestBody(mediaType),
                body = content.toRequestBody(mediaType),
                nickname = nickname.value.toRequestBody(mediaType),
                campaignId = campaignId?.value?.toString()?.toRequestBody(mediaType),
                alreadyRegistered = nickname.isRegistered.toString().toRequestBody(mediaType),
                subscriptionEnabled = isTwitter.toString().toRequestBody(mediaType),
                parts = buildImageParts(images),
            )
        }.fold(
            onSuccess = {
                Result.Success(CommunityTopicId(it.topic.id))
            },
            onFailure = {
                if (it is CancellationException) throw it else Result.Failure(it.toAppException())
            }
        )

    /**
     * Unlike blockUser, unblocking takes a user id, which matches the nickname ids listed on the
     * my-page screen.
     */
    override suspend fun unblockUser(userId: Int): Result<Unit> =
        runCatching<Unit> {
            // Removes that user from the blocked list.
            communityService.deleteBlockedUser(userId)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Wraps the concurrent my-page load in the shared Result mapping.
     */
    override suspend fun getMyPageItem(): Result<CommunityMyPageItem> =
        runCatching { loadMyPageItem() }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * A single topic is cached by its id.
     */
    override suspend fun getTopic(topicId: Int): Result<CommunityTopic> =
        runCatching { getTopicStore.get(CommunityTopicId(topicId)) }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Pages of comments are cached by topic, page and page size, so asking again for the same page
     * reads the existing entry.
     */
    override suspend fun getCommentsAndNewsArticle(topicId: Int, page: Int, pageSize: Int): Result<CommentsAndNewsArticle> =
        runCatching {
            // A new params object equals an earlier one when all three fields match, so it finds
            // the same cache entry.
            getCommentsAndNewsArticleParamsStore.get(
                GetCommentsAndNewsArticleParams(
                    topicId = CommunityTopicId(topicId),
                    page = page,
                    pageSize = pageSize
                )
            )
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Fetches votes and permissions for one comment, with no chunking.
     */
    override suspend fun getCommentVoteAndPermission(commentId: Int): Result<Pair<CommunityCommentVote, CommunityCommentPermission>> =
        runCatching {
            // The single id is sent as the whole comma-separated list.
            val response = communityService.getCommentPermissionsAndVotes(commentId.toString())
            // first() throws when the response list is empty, and that error becomes a
            // Result.Failure.
            response.permissionsAndVotes.first().run {
                // A missing votes object throws here and is also turned into a failure, whereas
                // the page loader just drops such a comment.
                val votes = votes!!
                val vote = CommunityCommentVote(
                    votes.recommendationCount,
                    votes.oppositionCount,
                    votes.complaintCount,
                )
                // Missing permissions likewise turn into a failure.
                val permissions = permissions!!
                // The same flags as for a page of comments: cancel is deleting one's own comment.
                vote to CommunityCommentPermission(
                    allowsToReply = permissions.replyOk,
                    allowsToAgree = permissions.recommendOk,
                    allowsToDisagree = permissions.opposeOk,
                    allowsToInappropriate = permissions.complainOk,
                    allowsToDelete = permissions.cancelOk,
                    allowsToBlock = permissions.blockOk,
                )
            }
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) }
        )

    /**
     * Records one view of the news article with the given id.
     */
    override suspend fun sendNewsArticleViewLog(id: Int): Result<Unit> =
        runCatching<Unit> {
            // Only success or an exception is reported back.
            communityService.postNewsArticleViewRecord(id)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Agreeing on a comment sends a recommend request.
     */
    override suspend fun agreeComment(commentId: Int): Result<Unit> =
        runCatching<Unit> {
            // The response body is ignored.
            communityService.postRecommend(commentId)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Disagreeing on a comment sends an oppose request.
     */
    override suspend fun disagreeComment(commentId: Int): Result<Unit> =
        runCatching<Unit> {
            // The response body is ignored.
            communityService.postOppose(commentId)
        }.fold(
            onSuccess = { Result.Success(it) },
            onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
        )

    /**
     * Loads one page of topics in a category through the cached topics store. Each page and page
     * size has its own entry.
     */
    override suspend fun getAdditionalListItems(
        categoryId: CommunityCategoryId,
        page: Int,
        pageSize: Int
    ): Result<CommunityAdditionalListItems> =
        runCatching { getTopicsStore.get(GetTopicsParams(categoryId, page, pageSize)) }
            .fold(
                onSuccess = { Result.Success(it) },
                onFailure = { if (it is CancellationException) throw it else Result.Failure(it.toAppException()) },
            )

    /**
     * Counts this device's read records for a topic on the IO dispatcher. withUnreadCount relies
     * on this count.
     */
    override suspend fun getReadCommentsCount(topicId: Int) =
        withContext(ioCoroutineDispatcher) { communityReadCommentDao.countByTopicId(topicId) }

    /** The topic with the count of its comments not read on this device. */
    private suspend fun CommunityListItem.withUnreadCount(): CommunityListItem =
        copy(unreadCount = (commentCount - getReadCommentsCount(id.value)).coerceAtLeast(0))

    /**
     * Cache key for comment pages. Data class equality over all three fields decides which
     * requests share an entry.
     */
    data class GetCommentsAndNewsArticleParams(
        val topicId: CommunityTopicId,
        val page: Int,
        val pageSize: Int,
    )

    /**
     * Cache key for topic pages. A different pageSize makes a separate entry even for the same
     * category and page.
     */
    data class GetTopicsParams(
        val categoryId: CommunityCategoryId,
        val page: Int,
        val pageSize: Int,
    )
}
