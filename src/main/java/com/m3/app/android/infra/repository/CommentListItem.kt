package com.m3.app.android.infra.repository

import convert.toJavaUri
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.conference.model.ConferenceArticle
import com.m3.app.android.domain.conference.model.ConferenceComment
import com.m3.app.android.domain.conference.model.ConferenceCommentPermission
import com.m3.app.android.domain.conference.model.ConferenceDisease
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.domain.conference.model.ConferenceLink
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.android.domain.conference.model.ConferenceTopic
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import paging.TopicComments

/**
 * Loads one page of comments for a topic together with the topic itself; the topic and comment
 * requests run concurrently inside one coroutine scope, so a failure in any of them cancels the
 * rest.
 */
internal suspend fun ConferenceRepositoryImpl.loadCommentListItem(topicId: Int, page: Int, pageSize: Int) = coroutineScope {
    val topicJsonDeferred = async { topicJsonDeferred(topicId) }
    val commentsDeferred = async { commentsJsonDeferred(topicId, page, pageSize) }

    // Permission requests need the comment ids, so they can only start once the comments page has
    // arrived.
    val commentsJson = commentsDeferred.await()
    val commentIds = commentsJson.comments.map { it.commentId }
    // Permissions are requested in batches of at most 200 comment ids.
    val permissionsDeferred = commentIds.chunked(200).map { partialCommentIds ->
        async {
            // Ids are sent as one comma-separated string per batch, e.g. 450 ids become three
            // requests of 200, 200 and 50.
            permissionJsonList(partialCommentIds.joinToString(","))
        }
    }

    // Batch results are merged in batch order; each comment is matched against the whole merged
    // list.
    val permissionsJson = permissionsDeferred.map { it.await().permissions }.flatten()
    // A comment with no matching permission entry is dropped, so the list can be shorter than the
    // page returned.
    val comments = commentsJson.comments.mapNotNull { commentJson ->
        val commentPermissionJson = permissionsJson.find { it.commentId == commentJson.commentId }
            ?: return@mapNotNull null

        ConferenceComment(
            commentId = commentJson.commentId,
            postNumber = commentJson.postNumber,
            title = commentJson.title,
            body = commentJson.body,
            authorName = commentJson.authorName,
            postedAt = commentJson.postedAt,
            imageList = commentJson.images.map { ConferenceImageId(it.imageId) },
            linkList = commentJson.links.map { ConferenceLink(it.title, it.url.toJavaUri()) },
            recommendationCount = commentJson.recommendationCount,
            permission = ConferenceCommentPermission(
                isRecommendOk = commentPermissionJson.recommendOk,
                isComplainOk = commentPermissionJson.complainOk,
                isAbuseReportOk = commentPermissionJson.abuseReportOk,
                isReplyOk = commentPermissionJson.replyOk,
                isDeleteOk = commentPermissionJson.deleteOk,
            )
        )
    }
    val topicJson = topicJsonDeferred.await()
    // An id of 0 counts as absent; the article id wins over the paper id when both are non-zero.
    val topicItemId = topicJson.braviRoArticleId?.let { if (it == 0) null else BraviRoItemId.Article(it) }
        ?: topicJson.braviRoPaperId?.takeIf { it != 0 }?.let { BraviRoItemId.Paper(it) }
    val topic = ConferenceTopic(
        topicId = topicJson.id,
        themePickUp = topicJson.themePickup?.let {
            ConferenceThemePickup(
                id = it.id,
                title = it.title,
                pickupType = it.pickupTypeName,
                url = it.url.toJavaUri()
            )
        },
        title = topicJson.title,
        totalViewCount = topicJson.viewCount,
        diseaseList = topicJson.diseaseCategories.map { ConferenceDisease(it.id, it.name) },
        article = topicJson.thesisId?.let { thesisId ->
            ConferenceArticle(
                id = thesisId,
                title = topicJson.thesisTitle,
                summary = topicJson.thesisSummary,
                topicItemId = topicItemId,
            )
        }
    )
    // A next page is assumed whenever the kept comments fill the page, so dropped comments can end
    // paging early.
    TopicComments(
        topic = topic,
        comments = comments,
        isHasNext = comments.size == pageSize
    )
}
