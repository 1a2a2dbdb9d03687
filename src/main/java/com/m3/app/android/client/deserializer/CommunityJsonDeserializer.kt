/*
 * Turns community JSON text and org.json objects into model objects. Methods that take a String
 * parse the raw text, unwrap an envelope key such as "category", "topic", "comments" or
 * "permissionsAndVotes", and hand the inner object to a JSONObject-based parser. The array walkers
 * in this class catch JSONException for each element, log it and drop that element. The
 * single-object parsers let JSONException escape, so one bad nested field drops the whole entry
 * that contains it. The class holds no fields, so its methods share no state and can be called in
 * any order.
 */
package com.m3.app.android.client.deserializer

import com.google.common.base.Optional
import com.m3.app.android.client.CommentsWithNewsArticle
import com.m3.app.android.client.CommentList
import com.m3.app.android.model.Category
import com.m3.app.android.model.community.ActivitySummary
import com.m3.app.android.model.community.BlockedUser
import com.m3.app.android.model.community.Comment
import com.m3.app.android.model.community.CommentPermissions
import com.m3.app.android.model.community.CommentSearchResult
import com.m3.app.android.model.community.CommentSearchPage
import com.m3.app.android.model.community.CommentVotes
import com.m3.app.android.model.community.CommunityNewsArticle
import com.m3.app.android.model.community.ImageMeta
import com.m3.app.android.model.community.NicknameList
import com.m3.app.android.model.community.PostableCategory
import com.m3.app.android.model.community.Topic
import com.m3.app.android.model.news.NewsArticlePermissions
import com.m3.app.android.util.DateTimeUtils
import com.m3.app.android.util.Logger
import com.m3.app.android.util.extension.map
import com.m3.app.android.util.extension.optionalObject
import com.m3.app.android.util.extension.optionalString
import com.m3.app.android.util.extension.optionalStringOrNull
import com.m3.app.android.util.extension.toOptional
import com.m3.app.android.util.extension.toStringList
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class CommunityJsonDeserializer {

    // Entries that fail to parse are logged and skipped.
    fun parseTopics(jsonArray: JSONArray): List<Topic> {
        // The result holds only the parsed topics, so its size can be smaller than
        // jsonArray.length().
        val topics = ArrayList<Topic>()
        for (i in 0 until jsonArray.length()) {
            try {
                topics.add(parseTopic(jsonArray.getJSONObject(i)))
            } catch (e: JSONException) {
                Logger.w(e.message, e)
            }
        }
        return topics
    }

    /**
     * Both malformed text and a non-array top level give an empty list rather than an exception.
     * Failures inside single topics are already absorbed by parseTopics.
     */
    fun parseTopicsOrEmpty(jsonArrayString: String): List<Topic> {
        try {
            return parseTopics(JSONArray(jsonArrayString))
        } catch (e: JSONException) {
            Logger.w(e.message, e)
        }
        return emptyList()
    }

    /**
     * A comment missing any required key is logged and left out. For example, three entries where
     * the second lacks "postedAt" give a two-item list.
     */
    fun parseComments(jsonArray: JSONArray): List<Comment> {
        val comments = ArrayList<Comment>()
        for (i in 0 until jsonArray.length()) {
            try {
                val comment = parseCommentObject(jsonArray.getJSONObject(i))
                comments.add(comment)
            } catch (e: JSONException) {
                Logger.w(e.message, e)
            }
        }
        return comments
    }

    /**
     * org.json getInt also accepts numeric strings and truncates doubles, so "3" or 3.7 both
     * become 3. A missing key throws.
     */
    @Throws(JSONException::class)
    fun parseCommentVotes(jsonObject: JSONObject): CommentVotes {
        return CommentVotes(
            recommendations = jsonObject.getInt("recommendationCount"),
            agreements = jsonObject.getInt("oppositionCount"),
            reports = jsonObject.getInt("complaintCount")
        )
    }

    /**
     * Every key is read with a throwing getter, so an entry without "nicknameId" fails the call.
     */
    fun parseBlockedUser(jsonObject: JSONObject): BlockedUser {
        return BlockedUser(
            nickname = jsonObject.getString("nickname"),
            id = jsonObject.getInt("nicknameId")
        )
    }

    @Throws(JSONException::class)
    fun parseNewsArticlePermissions(jsonObject: JSONObject): NewsArticlePermissions {
        return NewsArticlePermissions(
            isReplyOk = jsonObject.getBoolean("replyOk")
        )
    }

    /**
     * "createdAt" is required. "lastCommentedAt" may be absent or null, which becomes an empty
     * Optional; otherwise it goes through DateTimeUtils.parse and is wrapped.
     */
    @Throws(JSONException::class)
    fun parseTopic(jsonObject: JSONObject): Topic {
        return Topic(
            id = jsonObject.getInt("id"),
            title = jsonObject.getString("title"),
            createdAt = DateTimeUtils.parse(jsonObject.getString("createdAt")),
            lastCommentedAt = jsonObject
                .optionalStringOrNull("lastCommentedAt")
                ?.let { DateTimeUtils.parse(it) }
                .toOptional(),
            commentCount = jsonObject.getInt("commentCount"),
            viewCount = jsonObject.getInt("viewCount"),
            0
        )
    }

    /**
     * All six flags are required booleans. The first missing one throws, and no partial object is
     * built.
     */
    @Throws(JSONException::class)
    fun parseCommentPermissions(jsonObject: JSONObject): CommentPermissions {
        return CommentPermissions(
            isReplyOk = jsonObject.getBoolean("replyOk"),
            isCancelOk = jsonObject.getBoolean("cancelOk"),
            isRecommendOk = jsonObject.getBoolean("recommendOk"),
            isOppositionOk = jsonObject.getBoolean("opposeOk"),
            isComplaintOk = jsonObject.getBoolean("complainOk"),
            isBlockOk = jsonObject.getBoolean("blockOk")
        )
    }

    /**
     * Expects the nested "permissions" and "votes" objects on the same entry, for example
     * {"permissions":{...},"votes":{...}}. Either one missing fails the whole pair.
     */
    @Throws(JSONException::class)
    fun parseCommentPermissionsAndVotes(jsonObject: JSONObject): Pair<CommentPermissions, CommentVotes> {
        return parseCommentPermissions(jsonObject.getJSONObject("permissions")) to
            parseCommentVotes(jsonObject.getJSONObject("votes"))
    }

    /**
     * Used by parseCommentObject, so a bad image entry removes only that image and keeps the
     * comment.
     */
    fun parseImageMetas(jsonArray: JSONArray): List<ImageMeta> {
        val imageMetas = ArrayList<ImageMeta>()
        for (i in 0 until jsonArray.length()) {
            try {
                val imageMeta = parseImageMeta(jsonArray.getJSONObject(i))
                imageMetas.add(imageMeta)
            } catch (e: JSONException) {
                Logger.w(e.message, e)
            }
        }
        return imageMetas
    }

    @Throws(JSONException::class)
    fun parseImageMeta(jsonObject: JSONObject): ImageMeta {
        return ImageMeta(
            id = jsonObject.getInt("id"),
            width = jsonObject.getInt("width"),
            height = jsonObject.getInt("height")
        )
    }

    /**
     * Invalid top-level text throws from the JSONArray constructor. A bad category entry is logged
     * at error level and skipped, while the others are kept.
     */
    @Throws(JSONException::class)
    fun parseCategories(jsonArrayString: String): List<Category<Topic>> {
        val jsonArray = JSONArray(jsonArrayString)
        val categories = ArrayList<Category<Topic>>()
        for (i in 0 until jsonArray.length()) {
            try {
                categories.add(parseCategory(jsonArray.getJSONObject(i)))
            } catch (e: JSONException) {
                Logger.e(e)
            }
        }
        return categories
    }

    /**
     * apply discards the return value of setItems so the chain keeps the builder. Topics inside
     * the category are parsed leniently, but a missing "topics" array fails the whole category.
     * The two permission flags are stored as extras under the literal keys shown.
     */
    @Throws(JSONException::class)
    private fun parseCategory(jsonObject: JSONObject): Category<Topic> {
        return Category.Builder<Topic>()
            .setId(jsonObject.getInt("id"))
            .setName(jsonObject.getString("name"))
            .setShortName(jsonObject.getString("shortName"))
            .apply { setItems(parseTopics(jsonObject.getJSONArray("topics"))) }
            .setIsReadableMore(jsonObject.getBoolean("readableMore"))
            .putExtra("topicCreationAllowedKey", jsonObject.getBoolean("topicPostAllowed"))
            .putExtra("imagePostAllowedKey", jsonObject.getBoolean("imagePostAllowed"))
            .build()
    }

    /**
     * Invalid text throws JSONException from the JSONObject constructor.
     */
    fun parseComment(jsonObjectString: String): Comment {
        return parseCommentObject(JSONObject(jsonObjectString))
    }

    /**
     * Votes and permissions are left at their default construction here. This class parses them
     * separately in parsePermissionsAndVotesMap, keyed by comment id. "sourceTitle" may be
     * missing, but "sourcePostNumber" is required, so a comment without it is rejected.
     */
    @Throws(JSONException::class)
    fun parseCommentObject(jsonObject: JSONObject): Comment {
        // A true "blocked" maps to JoinedBlocked and false maps to NonBlocked. The separate
        // blocked field below is always set to false no matter what this flag says.
        val blockStatus = jsonObject.getBoolean("blocked")
            .let { if (it) Comment.BlockStatus.JoinedBlocked else Comment.BlockStatus.NonBlocked }
        return Comment(
            id = jsonObject.getInt("id"),
            postNumber = jsonObject.getInt("postNumber"),
            title = jsonObject.getString("title"),
            authorName = jsonObject.getString("authorName"),
            authorId = jsonObject.getInt("nicknameId"),
            body = jsonObject.getString("body"),
            images = parseImageMetas(jsonObject.getJSONArray("images")),
            viewCount = jsonObject.getInt("viewCount"),
            postedAt = DateTimeUtils.parse(jsonObject.getString("postedAt")),
            votes = CommentVotes(),
            permissions = CommentPermissions(),
            blockStatus = blockStatus,
            blocked = false,
            sourceTitle = jsonObject.optionalStringOrNull("sourceTitle"),
            sourcePostNumber = jsonObject.getInt("sourcePostNumber")
        )
    }

    @Throws(JSONException::class)
    fun parseBlockedUsers(jsonArrayString: String): List<BlockedUser> {
        // Each element is handed to parseBlockedUser through the map extension on JSONArray.
        return JSONArray(jsonArrayString)
            .map { parseBlockedUser(it) }
    }

    @Throws(JSONException::class)
    fun parseCategoryResponse(jsonObjectString: String): Category<Topic> {
        // Expects an envelope like {"category":{...}}. A missing "category" key throws.
        val jsonObject = JSONObject(jsonObjectString).getJSONObject("category")
        return parseCategory(jsonObject)
    }

    @Throws(JSONException::class)
    fun parseTopicResponse(jsonObjectString: String): Topic {
        // Expects an envelope like {"topic":{...}}.
        val jsonObject = JSONObject(jsonObjectString).getJSONObject("topic")
        return parseTopic(jsonObject)
    }

    @Throws(JSONException::class)
    fun parseNickname(jsonObjectString: String): Optional<String> {
        // Reads "nickname" through the optionalString extension and does not throw when that key
        // is absent.
        return JSONObject(jsonObjectString).optionalString("nickname")
    }

    @Throws(JSONException::class)
    fun parseNicknameList(jsonObjectString: String): NicknameList {
        val jsonObject = JSONObject(jsonObjectString)
        // "nicknames" is required. "defaultNickname" is read through the optionalString extension
        // and does not fail the call when it is missing.
        return NicknameList(
            nicknames = jsonObject
                .getJSONArray("nicknames")
                .toStringList(),
            defaultNickname = jsonObject
                .optionalString("defaultNickname")
        )
    }

    @Throws(JSONException::class)
    fun parseCommentsWithNewsArticle(jsonObjectString: String): CommentsWithNewsArticle {
        val jsonObject = JSONObject(jsonObjectString)
        // The "comments" array is required, and individual bad comments are skipped.
        val jsonArrayComments = jsonObject.getJSONArray("comments")

        return CommentsWithNewsArticle(
            comments = parseComments(jsonArrayComments),
            newsArticle = jsonObject
                .optionalObject("newsArticle")
                ?.let { parseNewsArticle(it) }
                .toOptional()
        )
    }

    @Throws(JSONException::class)
    fun parseNewsArticle(articleObject: JSONObject) = with(articleObject) {
        CommunityNewsArticle(
            id = getInt("id"),
            title = getString("title"),
            publisherName = getString("publisher"),
            body = getString("body"),
            publishedAt = DateTimeUtils.parse(getString("publishedAt")),
            permissions = parseNewsArticlePermissions(getJSONObject("permissions"))
        )
    }

    @Throws(JSONException::class)
    fun parseCommentList(jsonObjectString: String): CommentList {
        // Expects an envelope like {"comments":[...]}. The comments are parsed leniently, as in
        // parseComments.
        val jsonArray = JSONObject(jsonObjectString).getJSONArray("comments")
        return CommentList(
            comments = parseComments(jsonArray)
        )
    }

    @Throws(JSONException::class)
    fun parsePermissionsAndVotesMap(jsonObjectString: String): Map<Int, Pair<CommentPermissions, CommentVotes>> {
        // A missing "permissionsAndVotes" array throws. Individual entries are parsed below.
        val jsonArray = JSONObject(jsonObjectString).getJSONArray("permissionsAndVotes")
        return (0 until jsonArray.length())
            .mapNotNull {
                try {
                    val jsonObject = jsonArray.getJSONObject(it)
                    val id = jsonObject.getInt("commentId")
                    id to parseCommentPermissionsAndVotes(jsonObject)
                } catch (e: JSONException) {
                    Logger.e(e)
                    null
                }
            }.toMap()
    }

    @Throws(JSONException::class)
    fun parsePostableCategories(jsonArrayString: String): List<PostableCategory> {
        // Each element goes to parsePostableCategory through the map extension on JSONArray.
        return JSONArray(jsonArrayString).map { parsePostableCategory(it) }
    }

    fun parsePostableCategory(jsonObject: JSONObject): PostableCategory {
        return PostableCategory(
            id = jsonObject.getInt("id"),
            name = jsonObject.getString("name"),
            isImagePostAllowed = jsonObject.getBoolean("imagePostAllowed")
        )
    }

    @Throws(JSONException::class)
    fun parseCommentSearchPage(jsonObjectString: String): CommentSearchPage {
        val jsonObject = JSONObject(jsonObjectString)
        return CommentSearchPage(
            totalHits = jsonObject.getLong("totalHits"),
            results = parseCommentSearchResults(jsonObject.getJSONArray("commentWithSearchHighlights"))
        )
    }

    /**
     * A malformed result is logged at error level and omitted, so the list can be shorter than the
     * array it came from.
     */
    fun parseCommentSearchResults(jsonArray: JSONArray): List<CommentSearchResult> {
        return (0 until jsonArray.length()).mapNotNull {
            try {
                parseCommentSearchResult(jsonArray.getJSONObject(it))
            } catch (e: JSONException) {
                Logger.e(e)
                null
            }
        }
    }

    @Throws(JSONException::class)
    fun parseCommentSearchResult(jsonObject: JSONObject): CommentSearchResult {
        return CommentSearchResult(
            topic = parseTopic(jsonObject.getJSONObject("topic")),
            highlight = jsonObject.getString("highlight"),
            comment = parseCommentObject(jsonObject.getJSONObject("comment"))
        )
    }

    /**
     * All ten counters are required. The first missing key throws, and no partial summary is
     * returned.
     */
    @Throws(JSONException::class)
    fun parseActivitySummary(jsonObjectString: String): ActivitySummary {
        val jsonObject = JSONObject(jsonObjectString)
        return ActivitySummary(
            postedCount = jsonObject.getInt("postedMessagesCount"),
            recommendsCount = jsonObject.getInt("recommendedCount"),
            agreementsCount = jsonObject.getInt("oppositionsAndComplaintsCount"),
            agreedCount = jsonObject.getInt("opposedCount"),
            defamationComplaintsCount = jsonObject.getInt("defamationComplaintsCount"),
            privacyComplaintsCount = jsonObject.getInt("privacyComplaintsCount"),
            illegalComplaintsCount = jsonObject.getInt("illegalComplaintsCount"),
            immoralComplaintsCount = jsonObject.getInt("immoralComplaintsCount"),
            vandalComplaintsCount = jsonObject.getInt("vandalComplaintsCount"),
            otherComplaintsCount = jsonObject.getInt("otherComplaintsCount")
        )
    }

}
